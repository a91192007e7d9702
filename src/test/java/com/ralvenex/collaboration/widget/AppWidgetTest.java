/*
 * Hosts the home-screen widget under Robolectric and checks what it shows in each state. setUp
 * places the widget. Each test then logs in or not, feeds data in through FeedUtils (either a sync
 * result or a plain update request), and waits until the hosted view shows the expected rows,
 * message or button. Rows are read through the host list's adapter, while row taps go through the
 * widget's own RemoteViews service so that the fill-in extras reach the started intent. Clicks are
 * checked through the next activity the Application was asked to start.
 */
package com.ralvenex.collaboration.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import app.feed.FeedUtils;
import app.resources2.AppLayouts;
import app.resources2.ViewIds;

import com.android.internal.widget.IRemoteViewsFactory;
import com.google.gson.Gson;
import com.ralvenex.collaboration.StubEnvironment;
import com.ralvenex.collaboration.activities.LoginActivity;
import com.ralvenex.collaboration.activities.PatientDetailActivity;
import com.ralvenex.collaboration.models.patient.Patient;
import com.ralvenex.collaboration.receivers.LoginBroadcastReceiver;
import com.ralvenex.unitecollaboratecommon.models.subscription.Subscription;
import com.ralvenex.unitecommonappservices.ServicesAppProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The widget as a launcher hosts it: placed, sent APPWIDGET_UPDATE, its RemoteViews applied. */
@RunWith(RobolectricTestRunner.class)
public class AppWidgetTest {

    private Application app;
    private int widgetId;

    @Before
    public void setUp() {
        StubEnvironment.start();
        app = ApplicationProvider.getApplicationContext();
        // Robolectric places the widget with the large layout and returns its id, which widget()
        // uses later to find the hosted view.
        widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(AppWidget.class, AppLayouts.app_widget_layout_large);
    }

    @After
    public void tearDown() {
        StubEnvironment.stop();
    }

    @Test
    public void listsMyPatientsAndPersistentSubscriptions() {
        StubEnvironment.grantFeatures("Collaboration");
        logIn();
        HashMap<Integer, List<Patient>> all = new HashMap<>();
        // The maps are keyed by location id, and that key comes back as the row's locationId extra
        // (302 for Carl below).
        all.put(302, List.of(patient("2", "MRN1002", "Carl", "Dahl", "Room 302, Ward A")));
        all.put(303, List.of(patient("3", "MRN1003", "Eva", "Falk", "Room 303, Ward A")));
        HashMap<Integer, List<Patient>> mine = new HashMap<>();
        // These are the user's own patients; Anna is listed although no subscription names her.
        mine.put(301, List.of(patient("1", "MRN1001", "Anna", "Berg", "Room 301, Ward A")));
        // Only the subscription with true as its third argument brings its patient in: Carl is
        // listed, Eva (false) is not.
        List<Subscription> subscriptions = new ArrayList<>(List.of(
                new Subscription("MRN1002", 0, true, false),
                new Subscription("MRN1003", 0, false, false)));
        FeedUtils.handleSyncResult(subscriptions, all, mine, app);
        StubEnvironment.waitFor(() -> rows().size() == 2);

        // The own patient comes first, then the subscribed one, each row showing the name and the
        // location string set by patient().
        assertEquals(List.of(List.of("Anna Berg", "Room 301, Ward A"), List.of("Carl Dahl", "Room 302, Ward A")), rows());
        // A row tap fills the template with the row's extras.
        ListView list = widget().findViewById(ViewIds.patient_list);
        // Row 1 must come from the service's views and be laid out before it can be clicked.
        takeRowsThroughTheService(list);
        // Position 1 is Carl Dahl, the second row checked above.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = nextStartedActivity();
        assertEquals(PatientDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("MRN1002", detail.getStringExtra("patientId"));
        assertEquals("Carl Dahl", detail.getStringExtra("patientName"));
        assertEquals(302, detail.getIntExtra("locationId", 0));
        assertEquals("Room 302, Ward A", detail.getStringExtra("locationName"));
        // The title bar opens LoginActivity even while logged in.
        widget().findViewById(ViewIds.title_layout).performClick();
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPatientSubscribedBothDirectlyAndByLocationIsListedOnce() {
        StubEnvironment.grantFeatures("Collaboration");
        logIn();
        HashMap<Integer, List<Patient>> all = new HashMap<>();
        all.put(302, List.of(patient("2", "MRN1002", "Carl", "Dahl", "Room 302, Ward A")));
        // The same patient arrives once by patient id and once through location "302" with second
        // argument 1, yet must be listed only once.
        List<Subscription> subscriptions = new ArrayList<>(List.of(
                new Subscription("MRN1002", 0, true, false),
                new Subscription("302", 1, true, false)));
        FeedUtils.handleSyncResult(subscriptions, all, new HashMap<>(), app);
        StubEnvironment.waitFor(() -> !rows().isEmpty());

        assertEquals(List.of(List.of("Carl Dahl", "Room 302, Ward A")), rows());
    }

    @Test
    public void loggedOutShowsTheLoginButton() {
        FeedUtils.sendWidgetUpdate(app);
        StubEnvironment.waitFor(() -> widget().findViewById(ViewIds.login_button) != null);

        widget().findViewById(ViewIds.login_button).performClick();
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pinLockShowsTheUnlockText() {
        // With pin length 4 the unlock text is shown even though no feature is granted, so the
        // lock is checked ahead of the licence.
        ServicesAppProvider.setPinLock(1, 4);
        logIn();
        FeedUtils.sendWidgetUpdate(app);
        StubEnvironment.waitFor(() -> widget().findViewById(ViewIds.pin_lock_enabled_text) != null);

        widget().findViewById(ViewIds.pin_lock_enabled_text).performClick();
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pinLockWithoutAPinLengthLeavesTheList() {
        // With pin length 0 the lock is skipped and, with no feature granted, the widget says Not
        // licensed as if no lock were set.
        ServicesAppProvider.setPinLock(1, 0);
        logIn();
        FeedUtils.sendWidgetUpdate(app);
        StubEnvironment.waitFor(() -> message().equals(List.of("Not licensed")));
    }

    @Test
    public void servicesAppMissingSaysSo() {
        logIn();
        // Removing the services app's LoginActivity from the package manager is what makes that
        // app look uninstalled.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(StubEnvironment.SERVICES_APP,
                StubEnvironment.SERVICES_APP + ".activities.LoginActivity"));
        FeedUtils.sendWidgetUpdate(app);
        StubEnvironment.waitFor(() -> message().equals(List.of("The companion app is not installed")));
    }

    @Test
    public void notLicensedFromTheStart() {
        logIn();
        FeedUtils.sendWidgetUpdate(app);
        StubEnvironment.waitFor(() -> message().equals(List.of("Not licensed")));
    }

    @Test
    public void emptyListSaysNoPatients() {
        StubEnvironment.grantFeatures("Collaboration");
        logIn();
        // A sync result with no subscriptions and empty maps gives the No patients message rather
        // than an empty list.
        FeedUtils.handleSyncResult(new ArrayList<>(), new HashMap<>(), new HashMap<>(), app);
        StubEnvironment.waitFor(() -> message().equals(List.of("No patients")));
    }

    @Test
    public void refreshesAfterTheSyncAndAfterLogout() {
        StubEnvironment.grantFeatures("Collaboration");
        // Here the rows come from the main screen's own sync against the stub data, not from a
        // hand-built result.
        StubEnvironment.openMainScreen();
        // User 1 is assigned beds 301 and 302 in the seed.
        StubEnvironment.waitFor(() -> rows().equals(List.of(
                List.of("Anna Berg", "Bed 101-A, Room 101, Cardiology"),
                List.of("Carl Dahl", "Bed 101-B, Room 101, Cardiology"))));

        // Delivers the services app's logout broadcast straight to the receiver; the widget must
        // fall back to the login button.
        new LoginBroadcastReceiver().onReceive(app, new Intent("com.ralvenex.unitecommonservicesapp.user_logged_out"));
        StubEnvironment.waitFor(() -> widget().findViewById(ViewIds.login_button) != null);
    }

    /** Logs in as the launcher's LoginActivity does, with the services app's user 1. */
    private void logIn() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        StubEnvironment.waitFor(() -> login.get().isFinishing());
        // Clears the intents the login started, so nextStartedActivity() later returns only what
        // the widget launched.
        shadowOf(app).clearNextStartedActivities();
    }

    /** A patient as the server sends it, with the location name the sync attaches. */
    private static Patient patient(String id, String patientId, String first, String last, String location) {
        // The values are spliced into the JSON unescaped, so they must not contain quotes or
        // backslashes.
        Patient patient = new Gson().fromJson("{\"Id\":\"" + id + "\",\"PatientId\":\"" + patientId
                + "\",\"FirstName\":\"" + first + "\",\"LastName\":\"" + last + "\"}", Patient.class);
        patient.setLocation(location);
        return patient;
    }

    /**
     * Fills the list as the launcher does: through the service's binder, which marks each row a
     * collection item so that its fill-in intent is kept, and lays the rows out.
     */
    private void takeRowsThroughTheService(ListView list) {
        // Binds the widget's RemoteViews service in-process and wraps the returned binder in the
        // factory interface a launcher would use.
        IRemoteViewsFactory factory = IRemoteViewsFactory.Stub.asInterface(
                Robolectric.setupService(ListViewWidgetService.class).onBind(new Intent(app, ListViewWidgetService.class)));
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                try {
                    return factory.getCount();
                } catch (RemoteException e) {
                    // The adapter's signature cannot throw RemoteException, so it fails the test
                    // as an AssertionError.
                    throw new AssertionError(e);
                }
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                try {
                    // Each call asks the factory for a new RemoteViews and inflates it;
                    // convertView is never reused.
                    return factory.getViewAt(position).apply(app, parent);
                } catch (RemoteException e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        });
        // Measuring and laying out at a fixed 600 by 800 makes the ListView create its child
        // views; without this, getChildAt(1) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
    }

    private View widget() {
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
    }

    /** The shown empty-state message, if any. */
    private List<String> message() {
        View message = widget().findViewById(ViewIds.empty_message);
        // A missing message view gives an empty list, so waits that compare against a one-element
        // list keep polling.
        return message == null ? List.of() : StubEnvironment.visibleText(message);
    }

    /** The shown texts of each list row, as the host's ListView builds them. */
    private List<List<String>> rows() {
        List<List<String>> rows = new ArrayList<>();
        ListView list = widget().findViewById(ViewIds.patient_list);
        // A missing, hidden or adapterless list counts as no rows, so waits on rows() keep
        // polling.
        if (list != null && list.getVisibility() == View.VISIBLE && list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                rows.add(StubEnvironment.visibleText(list.getAdapter().getView(i, null, list)));
            }
        }
        return rows;
    }

    private Intent nextStartedActivity() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails with a clear message instead of a NullPointerException at the caller's
        // getComponent().
        assertTrue("an activity was started", intent != null);
        return intent;
    }
}
