/*
 * Plays the services app by sending its broadcasts to this package, then checks preferences,
 * Realm, cached files and started activities. loginIntent and logIn are static and
 * package-visible, and the other receiver tests use logIn as their way to obtain a session.
 * Completion of asynchronous work is detected through local broadcasts, watched by flags from
 * localBroadcast and polled with StubEnvironment.waitFor, or by idling the main looper for
 * receivers that work synchronously.
 */
package com.ralvenex.collaboration.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.ralvenex.collaboration.StubEnvironment;
import com.ralvenex.collaboration.activities.LoginActivity;
import com.ralvenex.collaboration.models.applications.Feature;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.uniteidentityprovider.models.ApplicationParameters;
import com.ralvenex.uniteidentityprovider.models.FeatureModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.feed.RealmStorage;

/** The services app's session broadcasts: login, logout, servers, and its own removal. */
@RunWith(RobolectricTestRunner.class)
public class SessionBroadcastsTest {

    /**
     * The action prefix of the services app's broadcasts, also used as the prefix of one axess
     * parameter key.
     */
    private static final String SERVICES = "com.ralvenex.unitecommonservicesapp.";
    private Application app;
    private CommonSharedPreferencesManager prefs;

    @Before
    public void setUp() {
        StubEnvironment.start();
        app = ApplicationProvider.getApplicationContext();
        prefs = CommonSharedPreferencesManager.getInstance(app);
    }

    @After
    public void tearDown() {
        StubEnvironment.stop();
    }

    /** The user_logIn broadcast as the services app sends it for user 1. */
    static Intent loginIntent(Context app) {
        // Both the axess and uniteAm extras point at the stub server, so every request after login
        // goes to the stub.
        String url = System.getProperty("stub.server.url");
        Intent intent = new Intent(SERVICES + "user_logIn").setPackage(app.getPackageName())
                .putExtra("userName", "jdoe").putExtra("sessionId", "session-1").putExtra("id", 1)
                .putExtra("axess", url).putExtra("axess_api_version", 11).putExtra("uniteAm", url)
                .putExtra("axess_site_version", "6.12").putExtra("axess_unite_ps_version", "4.19")
                .putExtra("sessionToken", "token-1").putExtra("userMuteSetting", false);
        // Features and application parameters are each wrapped in a Bundle under the same key as
        // the extra, while the axess parameters travel as a plain parcelable list extra.
        ArrayList<FeatureModel> features = new ArrayList<>();
        features.add(new FeatureModel("com.ralvenex.collaboration:Chat", "Chat", "com.ralvenex.collaboration", true));
        Bundle featureBundle = new Bundle();
        featureBundle.putParcelableArrayList("applicationFeaturesExtra", features);
        ArrayList<ApplicationParameters> parameters = new ArrayList<>();
        parameters.add(new ApplicationParameters("max_attachment_size", "5"));
        Bundle parameterBundle = new Bundle();
        parameterBundle.putParcelableArrayList("applicationParametersExtra", parameters);
        ArrayList<ApplicationParameters> axess = new ArrayList<>();
        // The value "45" is stored as 45 000 ms, which the login test asserts.
        axess.add(new ApplicationParameters(SERVICES + "user_presence_refresh_interval", "45"));
        return intent.putExtra("applicationFeaturesExtra", featureBundle)
                .putExtra("applicationParametersExtra", parameterBundle)
                .putParcelableArrayListExtra("axessParametersExtra", axess);
    }

    static AtomicBoolean localBroadcast(Context app, String action) {
        // The returned flag becomes true once any local broadcast with this action arrives.
        AtomicBoolean got = new AtomicBoolean();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.set(true);
            }
        }, new IntentFilter(action));
        return got;
    }

    private void logIn() {
        logIn(app);
    }

    /** Logs user 1 in through the services app's broadcast; returns once the feed is stored. */
    static void logIn(Context app) {
        // The listener is registered before the login broadcast is sent, so a fast reply cannot be
        // missed.
        AtomicBoolean loggedIn = localBroadcast(app, "com.ralvenex.collaborate.user_logged_in");
        app.sendBroadcast(loginIntent(app));
        StubEnvironment.waitFor(loggedIn::get);
        // The integrations answer refreshes the feed, which stores the user's patients.
        StubEnvironment.waitFor(() -> !RealmStorage.getAllPatientLocations(app).isEmpty());
    }

    @Test
    public void loginBroadcastStoresTheSessionAndRefreshesTheFeed() {
        logIn();
        assertEquals("session-1", prefs.getSessionId());
        assertEquals(1, prefs.getUserId());
        // The 45 s presence interval from the axess parameters is stored in milliseconds: 45 ×
        // 1000 = 45 000.
        assertEquals(45_000, prefs.getUserPresenceRefreshInterval());
        // Exactly the one feature and the "5" parameter from the intent end up in Realm.
        assertEquals(1, RealmStorage.getRealm(app).where(Feature.class).findAll().size());
        assertEquals("5", RealmStorage.getRealm(app).where(
                com.ralvenex.collaboration.models.applications.ApplicationParameter.class).findAll().get(0).getValue());
    }

    @Test
    public void logoutBroadcastWipesTheSessionAndRealm() throws Exception {
        logIn();
        // A file in the cache directory shows that logout also deletes cached captures.
        java.io.File capture = new java.io.File(app.getCacheDir(), "capture.jpg");
        assertTrue(capture.createNewFile());
        AtomicBoolean loggedOut = localBroadcast(app, "com.ralvenex.collaborate.user_logged_out");
        app.sendBroadcast(new Intent(SERVICES + "user_logged_out").setPackage(app.getPackageName()));
        StubEnvironment.waitFor(loggedOut::get);
        // After logout the session id may be either null or empty; both count as no session.
        assertTrue(prefs.getSessionId() == null || prefs.getSessionId().isEmpty());
        assertTrue(RealmStorage.getAllPatientLocations(app).isEmpty());
        assertEquals(0, RealmStorage.getRealm(app).where(Feature.class).findAll().size());
        assertFalse(capture.exists());
        // Logout also broadcasts a widget update aimed at AppWidget.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(i.getAction())
                        && i.getComponent().getClassName().equals(com.ralvenex.collaboration.widget.AppWidget.class.getName())));
    }

    @Test
    public void serversBroadcastStoresTheServerUrls() {
        // The explicit component means only ServersBroadcastReceiver receives it, and both urls
        // are stored verbatim, trailing slash included.
        Intent intent = new Intent().setClassName(app, ServersBroadcastReceiver.class.getName())
                .putExtra("unite_am_server", "https://am.example/").putExtra("axess_server", "https://axess.example/");
        app.sendBroadcast(intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("https://am.example/", prefs.getUniteAmServer());
        assertEquals("https://axess.example/", prefs.getAxessServer());
    }

    private Intent packageEvent(String action, String packageName) {
        // Builds a "package:" Uri in the form that system package broadcasts carry.
        return new Intent(action, Uri.parse("package:" + packageName));
    }

    @Test
    public void removingTheServicesAppLogsOutAndOpensLogin() {
        logIn();
        // Removing the services app ends the session, wipes the patients, and starts LoginActivity
        // from the application context.
        app.sendBroadcast(packageEvent(Intent.ACTION_PACKAGE_REMOVED, StubEnvironment.SERVICES_APP));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(prefs.getSessionId() == null || prefs.getSessionId().isEmpty());
        assertTrue(RealmStorage.getAllPatientLocations(app).isEmpty());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void updatingTheServicesAppKeepsTheSession() {
        logIn();
        // EXTRA_REPLACING set to true marks an update rather than a removal, so the session, the
        // patients and the current screen are all kept.
        app.sendBroadcast(packageEvent(Intent.ACTION_PACKAGE_REMOVED, StubEnvironment.SERVICES_APP)
                .putExtra(Intent.EXTRA_REPLACING, true));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("session-1", prefs.getSessionId());
        assertFalse(RealmStorage.getAllPatientLocations(app).isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void removingAnotherAppKeepsTheSession() {
        logIn();
        // A full removal of some other package is ignored.
        app.sendBroadcast(packageEvent(Intent.ACTION_PACKAGE_FULLY_REMOVED, "com.example.other"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("session-1", prefs.getSessionId());
        assertFalse(RealmStorage.getAllPatientLocations(app).isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
