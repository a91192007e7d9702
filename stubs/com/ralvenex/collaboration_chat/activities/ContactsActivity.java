/*
 * Stand-in for the chat app's contact picker (another program), the component
 * com.ralvenex.collaboration_chat/.activities.ContactsActivity that PatientDetailActivity starts
 * for a result to add users to the patient chat. It shows nothing: it returns the users it is
 * given (select) as the "AddedGroupUsers" bundle, RESULT_OK, or RESULT_CANCELED when none.
 */
package com.ralvenex.collaboration_chat.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralvenex.uniteidentityprovider.models.StaffDirectorySelectedUser;

import java.util.ArrayList;
import java.util.Arrays;

public class ContactsActivity extends Activity {

    private static ArrayList<StaffDirectorySelectedUser> selected = new ArrayList<>();

    /** The users the next ContactsActivity returns. */
    public static void select(StaffDirectorySelectedUser... users) {
        selected = new ArrayList<>(Arrays.asList(users));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (selected.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Bundle users = new Bundle();
            users.putParcelableArrayList("AddedGroupUsers", selected);
            setResult(RESULT_OK, new Intent().putExtra("AddedGroupUsers", users));
        }
        finish();
    }
}
