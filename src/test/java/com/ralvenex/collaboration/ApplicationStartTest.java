/*
 * Checks, in one Robolectric test, what the app's Application has set up by the time a test runs:
 * two notification channels, a connectivity receiver and an event-package receiver registered on
 * the context, the default Realm file, the process-wide crash handler and the static instance
 * accessor. Robolectric creates the Application before the test method, so every assertion reads
 * state its start-up code left behind.
 */
package com.ralvenex.collaboration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;

import androidx.test.core.app.ApplicationProvider;

import com.ralvenex.collaboration.receivers.EventPackageReceiver;
import com.ralvenex.uniteascomlogger.utils.CrashHandler;

import io.realm.Realm;
import network.ConnectivityReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void applicationSetsUpChannelsReceiversRealmAndCrashHandler() {
        AscomCollaborationPatientApplication app = ApplicationProvider.getApplicationContext();

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("service_notification_channel"));
        assertNotNull(notifications.getNotificationChannel("com.ralvenex.collaboration_chat"));
        // Receivers are matched by class only, so this holds whatever intent filter each one was
        // registered with.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(r -> r.broadcastReceiver instanceof ConnectivityReceiver));
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(r -> r.broadcastReceiver instanceof EventPackageReceiver));
        assertEquals("patient_app.realm", Realm.getDefaultConfiguration().getRealmFileName());
        // The default uncaught exception handler is JVM-wide, so this checks that start-up
        // replaced it with a CrashHandler.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertEquals(app, AscomCollaborationPatientApplication.getInstance());
    }
}
