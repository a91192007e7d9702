/*
 * Robolectric tests that open one stub patient's detail screen, switch to its Staff tab, pick an
 * other-staff row by its text and drive that row's buttons. Message and call open a bottom sheet
 * whose list is tapped with synthetic touches, the more button opens an options sheet, and tapping
 * the row opens a profile. Each test starts the stub environment, logs in and sets the
 * collaboration licence claim before any screen opens, and stops the environment afterwards.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.StaffFragment;

import com.ralvenex.collaboration.R;
import com.ralvenex.collaboration.StubEnvironment;
import com.ralvenex.collaboration.activities.PatientDetailActivity;
import com.ralvenex.collaboration.activities.PatientScreens;
import com.ralvenex.collaboration.activities.ProfileActivity;
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Contacting a staff member from a row of the Staff tab. */
@RunWith(RobolectricTestRunner.class)
public class StaffViewHolder2Test {

    /**
     * Set by row(); sheet() and the Intent checks read it, so every test calls row() first.
     */
    private PatientDetailActivity activity;

    @Before
    public void setUp() {
        StubEnvironment.start();
        PatientScreens.login();
        CommonSharedPreferencesManager.getInstance(PatientScreens.context()).setClaimCollaborationLicensed(true);
    }

    @After
    public void tearDown() {
        StubEnvironment.stop();
    }

    /** Carl Dahl's Staff tab: Peter Nyberg (plain) and Tom Persson (muted) are other staff. */
    private View row(String name) {
        activity = PatientScreens.open(PatientScreens.rowIntent("MRN1002", "Carl Dahl", "Bed 101-B", 302));
        PatientScreens.selectTab(activity, 1);
        View staff = PatientScreens.page(activity, 1);
        // Rows are read only once the staff layout is visible, and the RecyclerView is fetched
        // after that wait.
        StubEnvironment.waitFor(() -> staff.findViewById(app.resources2.ViewIds.staff_layout).getVisibility() == View.VISIBLE);
        RecyclerView list = staff.findViewById(app.resources2.ViewIds.other_staff);
        // Only children the RecyclerView has laid out are searched, and the first whose text
        // contains the name is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (PatientScreens.text(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The bottom sheet the row opened, once it is shown. */
    private View sheet() {
        // The sheet lives in the child manager of the activity's first fragment under the tag
        // BottomSheetTag; the lookup returns null until it is added, hence the wait.
        Fragment tabs = activity.getSupportFragmentManager().getFragments().get(0);
        StubEnvironment.waitFor(() -> tabs.getChildFragmentManager().findFragmentByTag("BottomSheetTag") != null);
        DialogFragment sheet = (DialogFragment) tabs.getChildFragmentManager().findFragmentByTag("BottomSheetTag");
        return sheet.requireView();
    }

    /** A tap on the list row at position, as ItemClickTouchListener reads it. */
    private static void tap(RecyclerView list, int position) {
        View child = list.getLayoutManager().findViewByPosition(position);
        // Child left and top are relative to the RecyclerView, so the centre is in the list's own
        // coordinates, as dispatchTouchEvent on the list needs; a child at top 120 with height 80
        // gives y 160.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP event comes 50 ms after DOWN at the same point, so the pair reads as a single tap
        // rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        StubEnvironment.waitFor(() -> true);
    }

    private RecyclerView sheetList() {
        View sheet = sheet();
        RecyclerView list = sheet.findViewById(R.id.voice_numbers_recycler_view);
        // Waits until an adapter is set and every item has a child view, so text() sees the whole
        // list and position 0 is laid out for tap().
        StubEnvironment.waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    @Test
    public void messageChoosesTheSenderProfileAndOpensTheChatApp() {
        PatientScreens.installChatApp("ChatActivity");
        row("Peter Nyberg").findViewById(app.resources2.ViewIds.message_button).performClick();

        // The logged-in user may write as himself or as his Nurse role.
        RecyclerView senders = sheetList();
        assertEquals("Personal|John Doe|Role|Nurse", PatientScreens.text(senders));
        // Position 0 is the personal sender, so this tap writes as the user rather than as the
        // role.
        tap(senders, 0);

        StubEnvironment.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ralvenex.collaboration_chat.activities.ChatActivity", chat.getComponent().getClassName());
        assertTrue(chat.getBooleanExtra("openChatFragment", false));
        assertEquals(1, ((ChatProfile) chat.getParcelableExtra("myChatProfile")).id);
        // The sender profile has id 1 and the recipient id 3, the same id the profile test expects
        // as userId.
        assertEquals(3, ((ChatProfile) chat.getParcelableExtra("otherParticipantChatProfile")).id);
    }

    @Test
    public void callListsTheVoiceNumbersAndDialsTheOneTapped() {
        // The permission is granted before the click, so this covers the path where CALL_PHONE is
        // already held.
        shadowOf((Application) PatientScreens.context()).grantPermissions(Manifest.permission.CALL_PHONE);
        row("Peter Nyberg").findViewById(app.resources2.ViewIds.call_button).performClick();

        RecyclerView numbers = sheetList();
        assertTrue(PatientScreens.text(numbers).contains("1003"));
        tap(numbers, 0);

        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:1003", call.getDataString());
    }

    @Test
    public void moreOffersCallMessageAndNotifySendsTheNotification() {
        row("Tom Persson").findViewById(app.resources2.ViewIds.more_items).performClick();

        View options = sheet();
        assertEquals(View.VISIBLE, options.findViewById(R.id.send_message_user).getVisibility());
        assertEquals(View.VISIBLE, options.findViewById(R.id.notify_user).getVisibility());
        options.findViewById(R.id.notify_user).performClick();

        // String.valueOf turns a missing toast's null into the text "null", so the wait keeps
        // polling instead of throwing.
        StubEnvironment.waitFor(() -> "Notification sent".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void rotatingWithTheMoreSheetOpenRecreatesTheScreen() {
        row("Tom Persson").findViewById(app.resources2.ViewIds.more_items).performClick();
        sheet();
        activity.recreate();
        // Idling the main looper runs the recreation; the test passes if rebuilding the screen
        // with the sheet open throws nothing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void tappingARowOpensTheProfile() {
        row("Peter Nyberg").findViewById(app.resources2.ViewIds.staff_info_layout).performClick();

        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(3, profile.getIntExtra("userId", -1));
    }
}
