/*
 * Tests PatientDetailActivity opened as a patient-list row tap opens it, after setUp has run a
 * full login through PatientScreens. The set of tabs depends on the collaboration-licence and EHR
 * flags in the shared preferences and on whether the row carries a patient. addUsers clicks the
 * chat tab's add-user button, checks the picker intent, builds ContactsActivity with the chosen
 * users and passes its result back through receiveResult. Each adding test then reads the outcome
 * from the latest toast, and one also checks the Staff tab of a newly opened screen.
 */
package com.ralvenex.collaboration.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.resources2.ViewIds;

import com.ralvenex.collaboration.StubEnvironment;
import com.ralvenex.collaboration_chat.activities.ContactsActivity;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.uniteidentityprovider.models.StaffDirectorySelectedUser;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatientDetailActivityTest {

    @Before
    public void setUp() {
        StubEnvironment.start();
        PatientScreens.login();
    }

    @After
    public void tearDown() {
        StubEnvironment.stop();
    }

    /**
     * StubEnvironment.start clears this singleton's instance for each test, so flags set through
     * it apply only to the current test.
     */
    private static CommonSharedPreferencesManager prefs() {
        return CommonSharedPreferencesManager.getInstance(PatientScreens.context());
    }

    @Test
    public void unlicensedScreenShowsHeaderAndInfoAndStaffTabsAndBackReturns() {
        PatientDetailActivity activity = PatientScreens.openAnna();

        assertEquals("Anna Berg", PatientScreens.text(activity.findViewById(ViewIds.patient_name)));
        assertEquals("Bed 101-A", PatientScreens.text(activity.findViewById(ViewIds.patient_location)));
        assertEquals(Arrays.asList("Info", "Staff"), PatientScreens.tabTitles(activity));

        activity.findViewById(ViewIds.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void licensedScreenAddsTheChatTab() {
        // The flag is set before the screen opens because the tab list is read from the screen
        // once it has been created.
        prefs().setClaimCollaborationLicensed(true);
        PatientDetailActivity activity = PatientScreens.openAnna();

        assertEquals(Arrays.asList("Info", "Staff", "Chats"), PatientScreens.tabTitles(activity));
    }

    @Test
    public void locationWithoutPatientShowsTheEhrAlertOnItsSecondTab() {
        prefs().setClaimCollaborationLicensed(true);
        prefs().setEhrIntegrationAvailable(true);
        // A null patient id leaves out the patientId and patientName extras, so the screen has no
        // patient header and no Info tab: with licence and EHR set the tabs are Staff and Chats,
        // and index 1 is Chats.
        PatientDetailActivity activity = PatientScreens.open(PatientScreens.rowIntent(null, null, "Bed 102-A", 303));

        assertEquals(View.GONE, activity.findViewById(ViewIds.patient_name).getVisibility());
        assertEquals(Arrays.asList("Staff", "Chats"), PatientScreens.tabTitles(activity));
        PatientScreens.selectTab(activity, 1);

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(PatientScreens.text(dialog.getWindow().getDecorView()).contains("Chats are not available"));
    }

    /** Opens the chat app's contact picker from the chat tab and hands its result back. */
    private PatientDetailActivity addUsers(StaffDirectorySelectedUser... users) {
        prefs().setClaimCollaborationLicensed(true);
        // Registers ContactsActivity in the package manager so that the picker intent started by
        // the add-user click resolves.
        PatientScreens.installChatApp("ContactsActivity");
        PatientDetailActivity activity = PatientScreens.openAnna();
        // Index 2 is Chats on a licensed screen with a patient, whose tabs are Info, Staff and
        // Chats.
        PatientScreens.selectTab(activity, 2);
        View addUser = activity.findViewById(ViewIds.add_user_to_chat);
        assertEquals(View.VISIBLE, addUser.getVisibility());
        addUser.performClick();

        // The started-for-result record keeps the intent with its request code, and receiveResult
        // later uses that same intent to route the picker's result to the matching request.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.ralvenex.collaboration_chat.activities.ContactsActivity", picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra("SelectUserToAddToPatientChat", false));
        // The users are handed to ContactsActivity.select before the picker activity is built, and
        // its result code and result intent are then read from its shadow.
        ContactsActivity.select(users);
        Activity contacts = Robolectric.buildActivity(ContactsActivity.class, picker).setup().get();
        shadowOf(activity).receiveResult(picker, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        return activity;
    }

    @Test
    public void addedUserIsSubscribedToThePatientChat() {
        addUsers(new StaffDirectorySelectedUser("Peter", "Nyberg", 3));

        // String.valueOf turns a missing toast (null) into the text "null", so the wait keeps
        // polling instead of throwing NullPointerException.
        StubEnvironment.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Peter Nyberg"));
        // The Staff tab of a newly opened screen lists the new subscriber.
        PatientDetailActivity again = PatientScreens.openAnna();
        // Page 1 is the Staff tab of the new screen, and its list loads asynchronously, hence the
        // wait.
        StubEnvironment.waitFor(() -> PatientScreens.text(PatientScreens.page(again, 1)).contains("Peter Nyberg"));
    }

    @Test
    public void sessionRestoredFromTheServicesAppStillAddsUsers() {
        // The local session is cleared and the Collaboration feature is granted in the services
        // app, and the toast wait below checks that adding a user still succeeds.
        prefs().clearUserSession();
        StubEnvironment.grantFeatures("Collaboration");
        addUsers(new StaffDirectorySelectedUser("Peter", "Nyberg", 3));

        StubEnvironment.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Peter Nyberg"));
    }

    @Test
    public void userTheServerRefusesGetsTheForbiddenMessage() {
        addUsers(new StaffDirectorySelectedUser("Lisa", "Quist", 6));

        // equals compares the whole toast text, so any added or missing wording fails the wait.
        StubEnvironment.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast())
                .equals("Lisa Quist cannot be added to the patient chat"));
    }
}
