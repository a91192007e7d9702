/*
 * Covers connectivity handling, the doze-prevention service and background worker, the pin-lock
 * timer broadcasts, and the screen-on restart. setUp only starts the stub environment; the tests
 * that need a session log in themselves. Connectivity is faked by replacing the active network on
 * the ConnectivityManager shadow. Time is advanced in two ways: idling the Robolectric main looper
 * for a set duration for timers and the worker, or waiting real wall-clock time in idleFor where a
 * broadcast's effect must be given a chance to appear.
 */
package com.ralvenex.collaboration.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.ListenableWorker;
import androidx.work.testing.TestListenableWorkerBuilder;

import com.google.common.util.concurrent.ListenableFuture;
import com.ralvenex.collaboration.StubEnvironment;
import com.ralvenex.collaboration.activities.LoginActivity;
import com.ralvenex.collaboration.activities.MainActivity;
import com.ralvenex.collaboration.network.ConnectivityInterceptorWithRetryOnCellularIfFailure.NoConnectionException;
import com.ralvenex.unitecollaboratecommon.services.DozePreventionService;
import com.ralvenex.unitecollaboratecommon.services.ListenableBackgroundWorker;
import com.ralvenex.unitecommonappservices.ServicesAppProvider;
import com.ralvenex.uniteoneappexperiencelibrary.pinlock.receiver.TimerResetReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import app.collaboration.ApiClientProvider;
import app.feed.RealmStorage;
import network.ConnectivityReceiver;
import pinlock.ApplicationComponentHolder;
import screen.wakeup.ScreenOnReceiver;

/** Connectivity, the doze-prevention service and worker, the pin-lock timer and the screen-on restart. */
@RunWith(RobolectricTestRunner.class)
public class ServicesAndConnectivityTest {

    private Application app;

    @Before
    public void setUp() {
        StubEnvironment.start();
        app = ApplicationProvider.getApplicationContext();
    }

    @After
    public void tearDown() {
        StubEnvironment.stop();
    }

    /**
     * Installs a Wi-Fi NetworkInfo whose detailed state and state both follow the flag, with
     * subtype 0 and availability true.
     */
    private void setConnected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /**
     * Waits in real time rather than looper time, polling through StubEnvironment.waitFor until
     * the given number of milliseconds has passed.
     */
    private static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        StubEnvironment.waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void mainScreenReloadsThePatientsOnReconnect() {
        // The feature is granted before LoginActivity starts. The login screen then finishes and
        // names the next activity.
        StubEnvironment.grantFeatures("Collaboration");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        StubEnvironment.waitFor(() -> login.get().isFinishing());
        // MainActivity is built from the intent login actually started, so it receives whatever
        // extras login passed on.
        Intent next = shadowOf(login.get()).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        StubEnvironment.waitFor(() -> !RealmStorage.getMyPatientLocations(app).isEmpty());
        // While resumed, the main screen is installed as ConnectivityReceiver's static listener.
        assertEquals(main.get(), ConnectivityReceiver.listener);

        // Clearing the patients first makes a later reload observable.
        RealmStorage.clearPatientsOrWidgets(true, app);
        setConnected(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Half a second of real time shows that a disconnected broadcast triggers no reload.
        idleFor(500);
        assertTrue(RealmStorage.getMyPatientLocations(app).isEmpty());

        setConnected(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Only the connected broadcast brings the patients back.
        StubEnvironment.waitFor(() -> !RealmStorage.getMyPatientLocations(app).isEmpty());

        main.pause();
        // Pausing the activity clears the static listener, so broadcasts no longer reach it.
        assertNull(ConnectivityReceiver.listener);
    }

    @Test
    public void requestsFailWithNoConnectionExceptionWhileOffline() throws Exception {
        // Logs in so the online request at the end has a session and is answered with 200.
        SessionBroadcastsTest.logIn(app);
        setConnected(false);
        try {
            // While offline, the request throws NoConnectionException from execute instead of
            // returning a response.
            ApiClientProvider.getDefaultInstance(app).getService().getIntegrations().execute();
            fail("request sent while offline");
        } catch (NoConnectionException e) {
            // contains rather than equals lets the exception message carry further text.
            assertTrue(e.getMessage().contains("No internet connection."));
        }
        setConnected(true);
        assertEquals(200, ApiClientProvider.getDefaultInstance(app).getService().getIntegrations().execute().code());
    }

    @Test
    public void dozePreventionServiceRunsInTheForegroundAndStopsItself() {
        ServiceController<DozePreventionService> controller = Robolectric.buildService(DozePreventionService.class,
                new Intent(app, DozePreventionService.class)).create().startCommand(0, 1);
        DozePreventionService service = controller.get();
        android.app.Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("service_notification_channel", notification.getChannelId());
        // dozeTimer is static: it is set while the service runs and cleared when the service stops
        // itself.
        assertNotNull(DozePreventionService.dozeTimer);
        assertFalse(shadowOf(service).isStoppedBySelf());
        // Five seconds of looper time let the timer end, after which the service stops itself and
        // clears the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(DozePreventionService.dozeTimer);
    }

    @Test
    public void backgroundWorkerSucceedsAfterItsWait() throws Exception {
        ListenableWorker worker = TestListenableWorkerBuilder.from(app, ListenableBackgroundWorker.class).build();
        ListenableFuture<ListenableWorker.Result> result = worker.startWork();
        // After 4 s the result is not yet done, and one more second completes it, so the worker's
        // wait ends between 4 and 5 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(result.isDone());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ListenableWorker.Result.success(), result.get());
    }

    @Test
    public void timerResetReceiverResetsThePinLockTimer() {
        // Reads the same "pin_lock" preferences that the pin-lock receivers write.
        SharedPreferences pinLock = app.getSharedPreferences("pin_lock", Context.MODE_PRIVATE);
        ApplicationComponentHolder holder = ApplicationComponentHolder.getInstance();
        long before = holder.getLastActivityTime();
        // Advancing the looper clock by 30 s lets the reset below show up as an exact 30 000 ms
        // difference.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // A time change leaves the last-activity time untouched but sets timer_state to 1 and
        // lock_due to true.
        assertEquals(before, holder.getLastActivityTime());
        assertEquals(1, pinLock.getInt("timer_state", -1));
        assertTrue(pinLock.getBoolean("lock_due", false));

        app.sendBroadcast(new Intent(app, TimerResetReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        // The reset stamps the current looper time: before plus the 30 s advanced above, that is,
        // before + 30 000. It also clears timer_state to 0 and lock_due to false.
        assertEquals(before + 30_000, holder.getLastActivityTime());
        assertEquals(0, pinLock.getInt("timer_state", -1));
        assertFalse(pinLock.getBoolean("lock_due", true));
    }

    @Test
    public void screenOnRestartsTheActivityOnlyWhenUnlocked() {
        // The start intent carries a patientId extra and NEW_TASK, so the restart can be checked
        // for which of these it keeps.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class,
                new Intent(app, AppCompatActivity.class).putExtra("patientId", "MRN1001")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup();
        AppCompatActivity activity = controller.get();
        ScreenOnReceiver receiver = new ScreenOnReceiver(activity);
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);

        shadowOf(keyguard).setKeyguardLocked(true);
        // With the keyguard locked, the receiver neither finishes the activity nor starts another
        // one.
        receiver.onReceive(activity, new Intent(Intent.ACTION_SCREEN_ON));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(keyguard).setKeyguardLocked(false);
        receiver.onReceive(activity, new Intent(Intent.ACTION_SCREEN_ON));
        assertTrue(activity.isFinishing());
        Intent restarted = shadowOf(activity).getNextStartedActivity();
        assertEquals("MRN1001", restarted.getStringExtra("patientId"));
        // The flags equal SINGLE_TOP exactly, so NEW_TASK from the original intent is not carried
        // over, while the patientId extra is.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, restarted.getFlags());
    }
}
