/*
 * Tests LoginActivity's branches and MainActivity's reaction to the login state, against the
 * server and services-app registration that StubEnvironment starts before each test and stops
 * after it. Robolectric does not follow startActivity, so each test pops the next started intent
 * from an activity's shadow and builds the following activity itself. The cases cover a successful
 * login that stores the session and opens the main screen with its lists, and a missing session
 * that hands off to the services app's login. They also cover a missing services app that shows a
 * dialog, and a main screen without a logged-in user. Local broadcasts for logged-in and
 * logged-out events are tested against a main screen that is already open.
 */
package com.ralvenex.collaboration.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.ralvenex.collaboration.StubEnvironment;
import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecommonappservices.ServicesAppProvider;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        StubEnvironment.start();
    }

    @After
    public void tearDown() {
        StubEnvironment.stop();
    }

    @Test
    public void loginStoresTheSessionAndOpensTheMainScreen() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // waitFor keeps idling the main looper while the server's replies arrive on other threads;
        // login is complete when the activity finishes itself.
        StubEnvironment.waitFor(() -> login.get().isFinishing());

        CommonSharedPreferencesManager prefs = CommonSharedPreferencesManager.getInstance(login.get());
        assertEquals("session-1", prefs.getSessionId());
        // The integrations were loaded from the server (seed: EHR enabled).
        assertEquals("ehr_is_available", prefs.getEhrIntegrationAvailable());
        // grantFeatures is not called in this test, so the services app reports no licensed
        // feature and the claim flag stays false.
        assertFalse(prefs.isClaimCollaborationLicensed());

        Intent next = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // The lists load asynchronously after setup returns, so the test waits for one seeded name
        // before reading all the text.
        StubEnvironment.waitFor(() -> StubEnvironment.visibleText(main.get().getWindow().getDecorView()).contains("Carl Dahl"));
        List<String> text = StubEnvironment.visibleText(main.get().getWindow().getDecorView());
        assertTrue(text.toString(), text.containsAll(List.of("My Patients", "All Patients", "Anna Berg", "Eva Falk")));
    }

    @Test
    public void withoutSessionTheServicesAppLoginIsStarted() {
        // With the provider logged out, LoginActivity starts the services app's own login activity
        // and stays open instead of finishing, which the next asserts check.
        ServicesAppProvider.logOut();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();

        Intent next = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(new ComponentName(StubEnvironment.SERVICES_APP, StubEnvironment.SERVICES_APP + ".activities.LoginActivity"),
                next.getComponent());
        assertFalse(login.get().isFinishing());
        assertFalse(AppUtils.isUserLoggedIn(login.get()));
    }

    @Test
    public void withoutServicesAppNotInstalledIsShown() {
        // Removing the activity that StubEnvironment.start registered makes the services app look
        // uninstalled, so login shows the not-installed dialog and starts nothing.
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).removeActivity(
                new ComponentName(StubEnvironment.SERVICES_APP, StubEnvironment.SERVICES_APP + ".activities.LoginActivity"));
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(login.get().getString(com.ralvenex.uniteidentityprovider.R.string.csa_not_installed),
                shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(login.get()).getNextStartedActivity());
        assertFalse(AppUtils.isUserLoggedIn(login.get()));
    }

    @Test
    public void loggedOutUserOnTheMainScreenIsSentToLogin() {
        // No login ran in this test, so MainActivity finds no logged-in user and starts
        // LoginActivity; the bitmask check confirms FLAG_ACTIVITY_CLEAR_TASK is among the flags.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void loginBroadcastOpensLoginOnTheNextResumeOnly() {
        ActivityController<MainActivity> main = StubEnvironment.openMainScreen();
        LocalBroadcastManager.getInstance(main.get()).sendBroadcast(new Intent("com.ralvenex.collaborate.user_logged_in"));
        // An always-true condition makes waitFor idle the main looper once, which delivers the
        // local broadcast.
        StubEnvironment.waitFor(() -> true);

        // The first pause and resume start LoginActivity, and the second starts nothing, so the
        // pending request is used on one resume only.
        main.pause().resume();
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        main.pause().resume();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void logoutBroadcastInTheForegroundOpensLogin() {
        ActivityController<MainActivity> main = StubEnvironment.openMainScreen();
        // Popping here confirms that no intent is queued yet, so the later assertion sees only
        // what the logout broadcast caused.
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        LocalBroadcastManager.getInstance(main.get()).sendBroadcast(new Intent("com.ralvenex.collaborate.user_logged_out"));
        StubEnvironment.waitFor(() -> true);

        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
