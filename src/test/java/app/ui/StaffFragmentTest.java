/*
 * Robolectric tests of the patient detail Staff tab, with the collaboration license claim switched
 * on after login. staffTab selects tab 1 and waits for its layout, and otherStaffRow finds a row
 * in the other-staff list by its text. The presence test reaches into the stub server's user
 * records by reflection and changes one. It then advances the main looper by the configured
 * refresh interval to see the icon change. Each test starts the stub, and tearDown stops it.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.DrawableIds;
import app.resources2.ViewIds;

import com.google.gson.JsonObject;
import com.ralvenex.collaboration.StubEnvironment;
import com.ralvenex.collaboration.activities.PatientDetailActivity;
import com.ralvenex.collaboration.activities.PatientScreens;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Staff tab of the patient detail screen (licensed: the staff feed is the patient's). */
@RunWith(RobolectricTestRunner.class)
public class StaffFragmentTest {

    @Before
    public void setUp() {
        StubEnvironment.start();
        PatientScreens.login();
        // Set in setUp before any screen opens, so every test sees the licensed feed that the
        // class comment describes.
        CommonSharedPreferencesManager.getInstance(PatientScreens.context()).setClaimCollaborationLicensed(true);
    }

    @After
    public void tearDown() {
        StubEnvironment.stop();
    }

    /** The Staff tab, shown and loaded. */
    static View staffTab(PatientDetailActivity activity) {
        // Selects the tab first, then fetches page 1 and waits until staff_layout is VISIBLE, so
        // callers get a loaded tab.
        PatientScreens.selectTab(activity, 1);
        View staff = PatientScreens.page(activity, 1);
        StubEnvironment.waitFor(() -> staff.findViewById(ViewIds.staff_layout).getVisibility() == View.VISIBLE);
        return staff;
    }

    /** The row of the named user in the other-staff list. */
    static View otherStaffRow(View staff, String name) {
        RecyclerView list = staff.findViewById(ViewIds.other_staff);
        // Only rows the RecyclerView has laid out are children, so a row scrolled off screen is
        // not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Substring match: "Lisa Quist" finds the row showing "Lisa Quist, RN", and the first
            // matching row wins.
            if (PatientScreens.text(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        // The message carries all of the list's text, so a failed lookup shows what was there.
        throw new AssertionError("no row " + name + " in " + PatientScreens.text(list));
    }

    @Test
    public void staffTabShowsAssignedStaffByRoleAttendingPhysiciansAndPersistentSubscribers() {
        View staff = staffTab(PatientScreens.openAnna());

        // Roles of the active shift at Bed 101-A, the patient's doctors, then the persistent
        // subscribers of the patient's chat (Maria Lind's plain subscription is left out).
        assertEquals(Arrays.asList("Nurse", "John Doe, RN", "Physician", "Maria Lind, MD",
                        "Attending physicians", "Maria Lind", "Other staff", "LQ", "Lisa Quist, RN"),
                StubEnvironment.visibleText(staff));
    }

    @Test
    public void mutedSubscriberRowOffersOnlyTheMoreActions() {
        View staff = staffTab(PatientScreens.open(PatientScreens.rowIntent("MRN1002", "Carl Dahl", "Bed 101-B", 302)));

        // Sara Olsson's subscription is not persistent, so only Peter and Tom are listed.
        assertEquals(2, ((RecyclerView) staff.findViewById(ViewIds.other_staff)).getChildCount());
        View tom = otherStaffRow(staff, "Tom Persson, AN");
        // Tom's muted row shows the no-messages mark and the more menu and hides message and call;
        // Peter's row below is the reverse.
        assertEquals(View.VISIBLE, tom.findViewById(ViewIds.no_messages).getVisibility());
        assertEquals(View.VISIBLE, tom.findViewById(ViewIds.more_items).getVisibility());
        assertEquals(View.GONE, tom.findViewById(ViewIds.message_button).getVisibility());
        assertEquals(View.GONE, tom.findViewById(ViewIds.call_button).getVisibility());
        View peter = otherStaffRow(staff, "Peter Nyberg, RN");
        assertEquals(View.GONE, peter.findViewById(ViewIds.no_messages).getVisibility());
        assertEquals(View.GONE, peter.findViewById(ViewIds.more_items).getVisibility());
        assertEquals(View.VISIBLE, peter.findViewById(ViewIds.message_button).getVisibility());
        assertEquals(View.VISIBLE, peter.findViewById(ViewIds.call_button).getVisibility());
    }

    @Test
    public void unknownLocationStillShowsTheTabWithEmptyLists() {
        // Location 999 is unknown to the stub, yet the tab still loads, with the spinner gone and
        // no other-staff rows.
        View staff = staffTab(PatientScreens.open(PatientScreens.rowIntent("MRN1001", "Anna Berg", "", 999)));

        assertEquals(View.GONE, staff.findViewById(ViewIds.progress_bar_layout).getVisibility());
        assertEquals(0, ((RecyclerView) staff.findViewById(ViewIds.other_staff)).getChildCount());
    }

    @SuppressWarnings("unchecked")
    private static JsonObject serverUser(int id) throws ReflectiveOperationException {
        java.lang.reflect.Field server = StubEnvironment.class.getDeclaredField("server");
        server.setAccessible(true);
        Object stub = server.get(null);
        java.lang.reflect.Field backend = stub.getClass().getDeclaredField("backend");
        backend.setAccessible(true);
        Object state = backend.get(stub);
        java.lang.reflect.Field users = state.getClass().getDeclaredField("users");
        users.setAccessible(true);
        // Returns the object held in the backend's map, so changes to it alter the record the stub
        // backend holds from then on.
        return ((Map<Integer, JsonObject>) users.get(state)).get(id);
    }

    private static int availabilityIcon(View row) {
        // Reads back the resource id the drawable was created from, so it can be compared with
        // DrawableIds.
        return shadowOf(((ImageView) row.findViewById(ViewIds.availability_status_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void presenceIsRefreshedOnTheInterval() throws Exception {
        View staff = staffTab(PatientScreens.openAnna());
        assertEquals(DrawableIds.ic_online_small, availabilityIcon(otherStaffRow(staff, "Lisa Quist")));

        // Changes user 6, the Lisa Quist row checked here, on the server only; the screen keeps
        // the old state until the next presence refresh.
        serverUser(6).addProperty("AvailabilityInfo", 9);
        int interval = CommonSharedPreferencesManager.getInstance(PatientScreens.context()).getUserPresenceRefreshInterval();
        // Advances the main looper to one second short of the interval (for example 29000 ms for a
        // 30000 ms interval), so no refresh should have run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(interval - 1000));
        // An always-true condition lets StubEnvironment.waitFor run once before the unchanged icon
        // is checked.
        StubEnvironment.waitFor(() -> true);
        assertEquals(DrawableIds.ic_online_small, availabilityIcon(otherStaffRow(staff, "Lisa Quist")));

        // The last 1000 ms reaches the full interval, so the refresh fires and fetches the changed
        // availability.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Waits for the icon to turn offline rather than checking once, since the refreshed
        // presence arrives asynchronously.
        StubEnvironment.waitFor(() -> availabilityIcon(otherStaffRow(staff, "Lisa Quist")) == DrawableIds.ic_offline_small);
    }
}
