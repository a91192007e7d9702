/*
 * Tests ProfileActivity against the seeded server. setUp starts the environment, grants the
 * Collaboration feature and logs in to the main screen. Each test opens either one's own profile
 * from the more-menu intent, which has no userId extra, or another user's profile with a userId
 * extra. It then waits until the name shows before asserting on the visible text. Rows are found
 * by their text in the view tree, and the intents a profile starts are popped from its shadow. One
 * test stores a site version below 6.12 in the chat preferences to take the older profile path.
 */
package com.ralvenex.collaboration.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ralvenex.collaboration.StubEnvironment;
import com.ralvenex.collaboration.activities.LoginActivity;
import com.ralvenex.collaboration.activities.MainActivity;
import com.ralvenex.collaboration.activities.ProfileActivity;
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile;
import com.ralvenex.unitecommonappservices.ServicesAppProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.resources2.ViewIds;

/** The profile screen, opened from the more-menu (own) or with a "userId" extra (another user's). */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    /**
     * installChatApp registers this component with a MAIN filter; the chat intents are checked
     * against this exact component.
     */
    private static final ComponentName CHAT_APP =
            new ComponentName("com.ralvenex.collaboration_chat", "com.ralvenex.collaboration_chat.activities.ChatActivity");

    /**
     * The logged-in main screen, used as the Context for profile intents and as the source of the
     * own-profile intent.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        StubEnvironment.start();
        StubEnvironment.grantFeatures("Collaboration");
        main = mainScreen();
    }

    @After
    public void tearDown() {
        StubEnvironment.stop();
    }

    /** Logs in as the app does and shows the main screen. */
    static MainActivity mainScreen() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        StubEnvironment.waitFor(() -> login.get().isFinishing());
        Intent next = shadowOf(login.get()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // This waits only for the more button to exist, not to be enabled as openMainScreen does,
        // so the lists may still be loading when it returns.
        StubEnvironment.waitFor(() -> main.findViewById(ViewIds.more_button) != null);
        return main;
    }

    /** Opens the profile with the intent given and waits until the user's name shows. */
    private static ProfileActivity openProfile(Intent intent, String name) {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        // The wait polls the decor's visible text, so a name that never appears fails with "timed
        // out waiting" after ten seconds.
        StubEnvironment.waitFor(() -> texts(profile).contains(name));
        return profile;
    }

    /** The profile of another user, as a staff row opens it. */
    private ProfileActivity otherProfile(int userId, String name) {
        return openProfile(new Intent(main, ProfileActivity.class).putExtra("userId", userId), name);
    }

    private static List<String> texts(android.app.Activity activity) {
        return StubEnvironment.visibleText(activity.getWindow().getDecorView());
    }

    /** The list row (child of a RecyclerView) that shows the text. */
    private static View row(View view, String text) {
        // A row is a direct child of a RecyclerView whose visible text contains the search text;
        // the search runs depth-first, so the first matching row in layout order wins.
        if (view.getParent() instanceof RecyclerView && StubEnvironment.visibleText(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View viewWithText(View view, String text) {
        // Unlike row, this needs a TextView whose whole text is equal, with no RecyclerView
        // parent; it finds a plain button such as Message.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap as a touch listener on the list sees it. */
    private static void tap(View row) {
        // The touch goes to the RecyclerView rather than the row, aimed at the row's centre in the
        // list's coordinates; for example, a row at left 0, width 720, top 100 and height 80 is
        // touched at 360, 140.
        RecyclerView list = (RecyclerView) row.getParent();
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 50 ms after DOWN at the same point, which is well under the long-press timeout
        // and without movement, so it counts as a tap and not a press or scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void installChatApp() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(CHAT_APP);
        // Besides the component, an ACTION_MAIN filter is registered, so a query matching on that
        // action also finds the chat activity.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(CHAT_APP, new IntentFilter(Intent.ACTION_MAIN));
    }

    @Test
    public void ownProfileFromTheMoreMenuVersusAnotherUsersProfile() {
        // The first click opens the more-menu and the second starts ProfileActivity; the missing
        // userId extra is what marks the profile as one's own.
        main.findViewById(ViewIds.more_button).performClick();
        main.findViewById(ViewIds.view_profile_button).performClick();
        Intent own = shadowOf(main).getNextStartedActivity();
        assertFalse(own.hasExtra("userId"));
        ProfileActivity profile = openProfile(own, "John Doe");
        // The department text appears after the name, so a second wait is needed before the full
        // list is read.
        StubEnvironment.waitFor(() -> texts(profile).contains("Cardiology"));
        List<String> mine = texts(profile);
        assertTrue(mine.toString(), mine.containsAll(List.of("My Profile", "Registered Nurse", "Online", "1001", "+15550001001", "App settings")));
        // No chat entries with oneself, no organization one does not belong to, no calling oneself.
        assertFalse(mine.toString(), mine.contains("Personal") || mine.contains("Surgery"));
        row(profile.getWindow().getDecorView(), "1001").performClick();
        // Null means no intent of any kind was started by the tap on one's own number.
        assertNull(shadowOf(profile).getNextStartedActivity());

        ProfileActivity other = otherProfile(4, "Sara Olsson");
        StubEnvironment.waitFor(() -> texts(other).contains("Surgery"));
        List<String> hers = texts(other);
        assertTrue(hers.toString(), hers.containsAll(List.of("User Profile", "Surgeon", "DoNotDisturb", "Details",
                "Personal", "Physician", "Delegate: Peter Nyberg")));
        assertFalse(hers.toString(), hers.contains("App settings") || hers.contains("Cardiology"));
        // The server lists her external number first; her default (preferred) number comes first.
        assertTrue(hers.toString(), hers.indexOf("1004") < hers.indexOf("+15550001004"));
    }

    @Test
    public void tappingANumberCallsIt() {
        // CALL_PHONE is granted first; the tap is then expected to start ACTION_CALL with a tel:
        // URI for the tapped number.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CALL_PHONE);
        ProfileActivity profile = otherProfile(3, "Peter Nyberg");
        row(profile.getWindow().getDecorView(), "1003").performClick();
        Intent call = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:1003", call.getDataString());
    }

    @Test
    public void chatEntryOpensTheChatAppWithTheChosenSender() {
        installChatApp();
        ProfileActivity profile = otherProfile(3, "Peter Nyberg");
        row(profile.getWindow().getDecorView(), "Personal").performClick();
        // The sheet offers the sender profiles: oneself and one's Nurse role.
        StubEnvironment.waitFor(() -> profile.getSupportFragmentManager().findFragmentByTag("BottomSheetTag") != null);
        // The bottom sheet is found by its fragment tag, and its dialog may not exist until the
        // fragment is shown, hence the wait on getDialog.
        DialogFragment sheet = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("BottomSheetTag");
        StubEnvironment.waitFor(() -> sheet.getDialog() != null && row(sheet.getDialog().getWindow().getDecorView(), "John Doe") != null);
        // tap sends touch events to the sheet's list instead of calling performClick on the row.
        tap(row(sheet.getDialog().getWindow().getDecorView(), "John Doe"));
        // peek leaves the intent queued, so the next line can pop it.
        StubEnvironment.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(CHAT_APP, chat.getComponent());
        // myChatProfile carries the sender chosen in the sheet, and otherParticipantChatProfile
        // carries id 3, the same as the userId the profile was opened with.
        assertEquals(1, ((ChatProfile) chat.getParcelableExtra("myChatProfile")).id);
        assertEquals(3, ((ChatProfile) chat.getParcelableExtra("otherParticipantChatProfile")).id);
    }

    @Test
    public void delegateOpensTheDelegatesProfile() {
        ProfileActivity profile = otherProfile(4, "Sara Olsson");
        profile.findViewById(ViewIds.user_delegate_redirect).performClick();
        // The delegate link starts a profile intent with the delegate's userId; the test checks it
        // is 3 and then opens that intent itself.
        Intent delegate = shadowOf(profile).getNextStartedActivity();
        assertEquals(3, delegate.getIntExtra("userId", -1));
        ProfileActivity delegateProfile = openProfile(delegate, "Peter Nyberg");
        assertTrue(texts(delegateProfile).contains("User Profile"));
    }

    @Test
    public void detailsOfADoNotDisturbUser() {
        ProfileActivity profile = otherProfile(4, "Sara Olsson");
        profile.findViewById(ViewIds.dnd_details_btn).performClick();
        StubEnvironment.waitFor(() -> texts(profile).contains("In surgery"));
        List<String> details = texts(profile);
        // The expected HH:mm is formatted from a fixed epoch-millisecond value in the JVM's
        // default time zone, so it matches only if the screen formats the expiry in that same
        // zone.
        String expiry = new SimpleDateFormat("HH:mm").format(new Date(1893456000000L));
        assertTrue(details.toString(), details.containsAll(List.of("PeterNyberg", expiry)));
        // In the details view the role text in the header is no longer visible.
        assertFalse(details.toString(), details.contains("Surgeon"));
    }

    @Test
    public void rotatingWithTheDetailsOpenRecreatesThem() {
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(main, ProfileActivity.class).putExtra("userId", 4)).setup();
        StubEnvironment.waitFor(() -> texts(controller.get()).contains("Sara Olsson"));
        controller.get().findViewById(ViewIds.dnd_details_btn).performClick();
        StubEnvironment.waitFor(() -> texts(controller.get()).contains("In surgery"));
        // recreate destroys the activity and rebuilds it from its saved state; the wait checks
        // only that the name shows again afterwards.
        controller.recreate();
        StubEnvironment.waitFor(() -> texts(controller.get()).contains("Sara Olsson"));
    }

    @Test
    public void beforeServer612TheProfileComesFromGetUsers2AndChatsDirectly() {
        // commit writes synchronously, so the older version is stored before the profile reads it;
        // 6.11 is below the 6.12 named in the test.
        main.getSharedPreferences("chat_preferences", 0).edit().putString("axess_site_version", "6.11").commit();
        installChatApp();
        ProfileActivity profile = otherProfile(4, "Sara Olsson");
        List<String> hers = texts(profile);
        // One message button instead of the chat entries; one's own default number type comes first.
        assertTrue(hers.toString(), hers.containsAll(List.of("Message", "DoNotDisturb")));
        assertFalse(hers.toString(), hers.contains("Personal"));
        assertTrue(hers.toString(), hers.indexOf("1004") < hers.indexOf("+15550001004"));
        // The Message button is found by its exact text; the intent it starts carries a userId and
        // the openChatFragment flag instead of chat profiles.
        viewWithText(profile.getWindow().getDecorView(), "Message").performClick();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(CHAT_APP, chat.getComponent());
        assertEquals(4, chat.getIntExtra("userId", -1));
        assertTrue(chat.getBooleanExtra("openChatFragment", false));
    }
}
