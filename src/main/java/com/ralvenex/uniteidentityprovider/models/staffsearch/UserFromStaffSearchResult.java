package com.ralvenex.uniteidentityprovider.models.staffsearch;

import com.ralvenex.unitecollaboratecommon.models.users.User;
import com.google.gson.annotations.SerializedName;

/**
 * One hit of a staff search. The user has the same JSON shape as a GetUsers entry.
 */
public class UserFromStaffSearchResult {
    @SerializedName("User")
    private User user;

    public User getUser() {
        return user;
    }
}
