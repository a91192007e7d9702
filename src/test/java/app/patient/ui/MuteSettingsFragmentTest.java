/*
 * Robolectric tests of the main screen: each opens MainActivity through the stub environment,
 * finds the fragment by its tag and reads its two patient pages through pagerAdapter. They check
 * visible text, view visibilities, the next started Intent and server state. Feature grants and
 * ServicesAppProvider flags are set before openMainScreen so the new screen starts with them.
 * Subscription and mute changes are verified by asking the stub server directly through
 * serverSubscription rather than reading the screen.
 */
package app.patient.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import app.resources2.ViewIds;
import app.ui.NotificationSettingsFragment;
import app.ui.PatientListFragment;
import app.ui.SoftwareVersionFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvenex.collaboration.StubEnvironment;
import com.ralvenex.collaboration.activities.MainActivity;
import com.ralvenex.collaboration.activities.ProfileActivity;
import com.ralvenex.unitecommonappservices.ServicesAppProvider;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen (MainActivity with MuteSettingsFragment), reached through login. */
@RunWith(RobolectricTestRunner.class)
public class MuteSettingsFragmentTest {

    @Before
    public void setUp() {
        StubEnvironment.start();
    }

    @After
    public void tearDown() {
        StubEnvironment.stop();
    }

    private static MuteSettingsFragment fragment(MainActivity main) {
        // The cast fails if a fragment of another type holds the tag, and null comes back before
        // the fragment is added.
        return (MuteSettingsFragment) main.getSupportFragmentManager().findFragmentByTag("MainFragmentViewPager");
    }

    /** The visible text of page 0 (My patients) or 1 (All patients). */
    private static List<String> page(MainActivity main, int position) {
        PatientListFragment page = (PatientListFragment) fragment(main).pagerAdapter.getFragmentAt(position);
        return StubEnvironment.visibleText(page.getView());
    }

    /** The list row of page position that shows the name. */
    private static View row(MainActivity main, int position, String name) {
        // The page fragment's root view is the row container; its children are scanned in order
        // and the first whose visible text contains the name is returned.
        ViewGroup list = (ViewGroup) fragment(main).pagerAdapter.getFragmentAt(position).getView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StubEnvironment.visibleText(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not on page " + position);
    }

    /** User 1's subscription to the feed as the server's GetSubscriptions answers it, or null. */
    private static JsonObject serverSubscription(String entityId) {
        try {
            // The URL is the stub.server.url system property with the path appended directly, so
            // the property must end with a slash.
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("stub.server.url")
                    + "MessageFeedService.svc/GetSubscriptions").openConnection();
            connection.setRequestProperty("SessionId", "session-1");
            try (InputStream in = connection.getInputStream()) {
                // The whole body is read, decoded as UTF-8 and parsed as a top-level JSON array;
                // any other top-level value throws IllegalStateException.
                JsonArray subscriptions = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
                for (JsonElement e : subscriptions) {
                    if (e.getAsJsonObject().get("EntityId").getAsString().equals(entityId)) {
                        return e.getAsJsonObject();
                    }
                }
                // No entry with that EntityId gives null, which the tests use to assert that no
                // subscription exists.
                return null;
            }
        } catch (IOException e) {
            // An IOException becomes an AssertionError, so a failed request fails the test with
            // its cause and the helper needs no throws clause.
            throw new AssertionError(e);
        }
    }

    @Test
    public void mainScreenShowsMyAndAllPatientsFromTheServer() {
        MainActivity main = StubEnvironment.openMainScreen().get();

        List<String> tabs = StubEnvironment.visibleText(main.findViewById(ViewIds.tabs));
        // List equality also fixes the tab order.
        assertEquals(List.of("My Patients", "All Patients"), tabs);
        // User 1 is assigned beds 301 and 302; all patients are those of the user's unit.
        List<String> mine = page(main, 0);
        // The page text is the failure message, so a mismatch shows what the page held.
        assertTrue(mine.toString(), mine.containsAll(List.of("Anna Berg", "Carl Dahl")));
        assertFalse(mine.toString(), mine.contains("Eva Falk"));
        List<String> all = page(main, 1);
        assertTrue(all.toString(), all.containsAll(List.of("Anna Berg", "Carl Dahl", "Eva Falk")));
        assertFalse(all.toString(), all.contains("Gustav Holm"));
        // Without the test-environment flag the banner stays hidden; the next test sets it.
        assertEquals(View.GONE, fragment(main).binding.testEnvironmentText.getVisibility());
    }

    @Test
    public void testEnvironmentBannerIsShown() {
        // Set before openMainScreen so the new screen starts with the flag on.
        ServicesAppProvider.setTestEnvironment(true);
        MainActivity main = StubEnvironment.openMainScreen().get();

        assertEquals(View.VISIBLE, fragment(main).binding.testEnvironmentText.getVisibility());
    }

    @Test
    public void searchFiltersTheCurrentPageByNameOrLocation() {
        MainActivity main = StubEnvironment.openMainScreen().get();
        MuteSettingsFragment fragment = fragment(main);

        fragment.binding.searchButton.performClick();
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.toolbar_search).getVisibility());

        // The lowercase keyword matches a capitalised surname, so matching ignores case; the wait
        // is for a non-matching row to drop out.
        fragment.binding.searchEditText.setText("dahl");
        StubEnvironment.waitFor(() -> !page(main, 0).contains("Anna Berg"));
        assertTrue(page(main, 0).contains("Carl Dahl"));

        // Every keyword must match the location, or every keyword the names.
        fragment.binding.searchEditText.setText("room 101-b");
        StubEnvironment.waitFor(() -> !page(main, 0).isEmpty());
        assertTrue(page(main, 0).contains("Carl Dahl"));
        assertFalse(page(main, 0).contains("Anna Berg"));

        // Mixed keywords: one matches a name and one a location, so neither all-location nor
        // all-name holds and the page empties.
        fragment.binding.searchEditText.setText("anna 101-b");
        StubEnvironment.waitFor(() -> page(main, 0).isEmpty());

        // Closing the search restores the unfiltered page and hides the search toolbar.
        fragment.binding.closeButton.performClick();
        StubEnvironment.waitFor(() -> page(main, 0).containsAll(List.of("Anna Berg", "Carl Dahl")));
        assertEquals(View.GONE, main.findViewById(ViewIds.toolbar_search).getVisibility());
    }

    @Test
    public void subscribeThenUnsubscribeOnARowChangesTheServer() {
        StubEnvironment.grantFeatures("Collaboration", "CollaborationBYOD");
        MainActivity main = StubEnvironment.openMainScreen().get();
        // Precondition: the feed MRN1003 starts with no server subscription.
        assertNull(serverSubscription("MRN1003"));

        // The assign button is on the All patients page (position 1); after the click the wait
        // lasts until the patient appears on My patients (position 0).
        View assign = row(main, 1, "Eva Falk").findViewById(ViewIds.assign_button);
        assertEquals(View.VISIBLE, assign.getVisibility());
        assign.performClick();
        StubEnvironment.waitFor(() -> page(main, 0).contains("Eva Falk"));
        JsonObject subscription = serverSubscription("MRN1003");
        assertNotNull(subscription);
        // The subscription created from the row is a persistent one.
        assertTrue(subscription.get("Persistent").getAsBoolean());
        // The assigned patients stay subscribed.
        assertNotNull(serverSubscription("MRN1001"));

        // A second click on the same button unsubscribes, so the button toggles the row's state.
        row(main, 1, "Eva Falk").findViewById(ViewIds.assign_button).performClick();
        // Waiting on both conditions ensures the My page has reloaded, not merely emptied, before
        // the server is checked.
        StubEnvironment.waitFor(() -> page(main, 0).contains("Anna Berg") && !page(main, 0).contains("Eva Falk"));
        assertNull(serverSubscription("MRN1003"));
        assertNotNull(serverSubscription("MRN1001"));
    }

    @Test
    public void muteAllThenSaveMutesEverySubscriptionOnTheServer() {
        StubEnvironment.grantFeatures("Collaboration");
        MainActivity main = StubEnvironment.openMainScreen().get();
        MuteSettingsFragment fragment = fragment(main);
        // Precondition: the server already holds an unmuted subscription for MRN1001.
        assertFalse(serverSubscription("MRN1001").get("Muted").getAsBoolean());
        assertEquals(View.VISIBLE, fragment.binding.muteSettingsFab.getVisibility());

        // The first FAB click enters mute editing and reveals the mute/unmute-all button; tapping
        // that flips its label to the opposite action.
        fragment.binding.muteSettingsFab.performClick();
        assertEquals(View.VISIBLE, fragment.binding.muteUnmuteAll.getVisibility());
        fragment.binding.muteUnmuteAll.performClick();
        assertEquals("Unmute all chats", fragment.binding.muteUnmuteAll.getText().toString());

        // The second FAB click saves; the wait polls the server until MRN1001 is muted, after
        // which MRN1002 is checked directly and the mute-all button is hidden again.
        fragment.binding.muteSettingsFab.performClick();
        StubEnvironment.waitFor(() -> serverSubscription("MRN1001").get("Muted").getAsBoolean());
        assertTrue(serverSubscription("MRN1002").get("Muted").getAsBoolean());
        assertEquals(View.GONE, fragment.binding.muteUnmuteAll.getVisibility());
    }

    @Test
    public void moreMenuButtonsOpenTheirScreens() {
        StubEnvironment.grantFeatures("Collaboration");
        MainActivity main = StubEnvironment.openMainScreen().get();
        MuteSettingsFragment fragment = fragment(main);

        // Choosing a menu item hides the menu, so it is reopened before each button.
        fragment.binding.moreButton.performClick();
        assertEquals(View.VISIBLE, fragment.binding.moreMenuLayout.getVisibility());
        fragment.binding.viewProfileButton.performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, fragment.binding.moreMenuLayout.getVisibility());

        fragment.binding.moreButton.performClick();
        fragment.binding.aboutButton.performClick();
        StubEnvironment.waitFor(() -> true);
        assertTrue(main.getSupportFragmentManager().findFragmentById(ViewIds.fragments_container) instanceof SoftwareVersionFragment);
        // Popping the back stack returns to the main fragment so the next menu item starts from
        // the same screen.
        main.getSupportFragmentManager().popBackStackImmediate();

        fragment.binding.moreButton.performClick();
        assertEquals(View.VISIBLE, fragment.binding.muteSettingsButton.getVisibility());
        fragment.binding.muteSettingsButton.performClick();
        StubEnvironment.waitFor(() -> true);
        assertTrue(main.getSupportFragmentManager().findFragmentById(ViewIds.fragments_container) instanceof NotificationSettingsFragment);
        main.getSupportFragmentManager().popBackStackImmediate();

        fragment.binding.moreButton.performClick();
        assertEquals(View.VISIBLE, fragment.binding.loggerSettingsButton.getVisibility());
        fragment.binding.loggerSettingsButton.performClick();
        StubEnvironment.waitFor(() -> true);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("LogSettingsFragment"));
        // Logout is offered only with the bottom navigation.
        assertEquals(View.GONE, fragment.binding.logoutButton.getVisibility());
    }

    @Test
    public void logoutGoesThroughTheServicesApp() {
        // The services app's main activity is added to the shadow package manager with an
        // ACTION_MAIN filter before the screen opens; the logout Intent is expected to target it.
        ComponentName servicesMain = new ComponentName(StubEnvironment.SERVICES_APP, StubEnvironment.SERVICES_APP + ".activities.MainActivity");
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).addActivityIfNotPresent(servicesMain);
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager())
                .addIntentFilterForActivity(servicesMain, new IntentFilter(Intent.ACTION_MAIN));
        // Bottom navigation is switched on, which makes the logout button visible, where the menu
        // test finds it hidden otherwise.
        ServicesAppProvider.setBottomNavigation(true);
        MainActivity main = StubEnvironment.openMainScreen().get();
        MuteSettingsFragment fragment = fragment(main);

        fragment.binding.moreButton.performClick();
        assertEquals(View.VISIBLE, fragment.binding.logoutButton.getVisibility());
        fragment.binding.logoutButton.performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(servicesMain, next.getComponent());
        assertTrue(next.getBooleanExtra("showLogoutDialog", false));
        // Logout both starts the services app with showLogoutDialog set and finishes this
        // activity.
        assertTrue(main.isFinishing());
    }
}
