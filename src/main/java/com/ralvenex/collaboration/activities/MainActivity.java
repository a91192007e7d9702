/*
 * Hosts the main screen. It opens the login screen when no user is logged in; otherwise it shows a
 * MuteSettingsFragment in the fragments container and wires up connectivity, login and logout
 * events. Local broadcasts for login and logout either set the loggedIn flag or end the session.
 * onResume combines that flag with the stored login state to decide whether to leave for the login
 * screen, and the resumed flag decides how a logout is handled. Between onStart and onStop the
 * activity observes StatusObservable, which shows or hides the container and reports logouts.
 */
package com.ralvenex.collaboration.activities;

import injection.BaseDaggerActivity;

import session.ComponentProvider;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.feed.FeedUtils;
import app.feed.RealmStorage;
import app.patient.ui.MuteSettingsFragment;
import app.resources2.AppLayouts;
import app.resources2.ViewIds;
import app.subscription.di.MainViewModel;

import com.ralvenex.collaboration.AscomCollaborationPatientApplication;
import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.ShareIntentHelper;
import com.ralvenex.uniteoneappexperiencelibrary.utils.AppStatus;
import com.ralvenex.uniteoneappexperiencelibrary.utils.NavigationUtils;
import com.ralvenex.uniteoneappexperiencelibrary.utils.StatusObservable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import network.ConnectivityReceiver;

import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

public class MainActivity extends BaseDaggerActivity implements ConnectivityReceiver.ConnectivityListener, Observer {

    private static final String TAG = MainActivity.class.getName();

    /**
     * Set by the login broadcast and reset once onResume has opened the login screen.
     */
    private boolean loggedIn = false;
    /**
     * True between onResume and onPause; the logout receiver reads it to choose between tearing
     * down the task and opening the login screen.
     */
    private boolean resumed;
    private FrameLayout fragmentsContainer;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private MainViewModel viewModel;
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loggedIn = true;
            Log.d(TAG, "loginBroadcastReceiver received");
        }
    };
    private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "logoutBroadcastReceiver received");
            if (!resumed) {
                finishAndRemoveTask();
                // When the activity is not resumed, the task is closed and both local data and
                // session data are cleared; when it is resumed, only the login screen is opened
                // and nothing is cleared here.
                RealmStorage.clearAllData(context, true);
                AppUtils.clearSessionData(context);
            } else {
                FeedUtils.openLoginScreen(MainActivity.this);
            }
        }
    };

    private void addMainFragment() {
        MuteSettingsFragment fragment = new MuteSettingsFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        NavigationUtils.applyCustomAnimations(ft);
        // replace rather than add, so repeated calls leave a single fragment; this tag must match
        // the one reloadFragmentIfVisible looks up.
        ft.replace(ViewIds.fragments_container, fragment, "MainFragmentViewPager");
        ft.commit();
    }

    private void reloadFragmentIfVisible() {
        FragmentManager fm = getSupportFragmentManager();
        MuteSettingsFragment mainFragmentViewPager = (MuteSettingsFragment) fm.findFragmentByTag("MainFragmentViewPager");

        // Nothing happens when the fragment is absent or not visible.
        if (mainFragmentViewPager != null &&
                mainFragmentViewPager.isVisible()) {
            mainFragmentViewPager.checkEhrAvailability();
        }
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // Only a reconnect triggers work; losing the connection is ignored.
        if (isConnected) {
            reloadFragmentIfVisible();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request code 2 with RESULT_OK clears the session before the login screen opens; any
        // other result is ignored.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                CommonSharedPreferencesManager.getInstance(this).clearUserSession();
                FeedUtils.openLoginScreen(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots and non-secure displays; the server test
        // environment skips it.
        if (!CommonSharedPreferencesManager.getInstance(this).isServerTestEnvironment()) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(AppLayouts.activity_main);

        // Looked up before the login check, so update can still toggle the container when onCreate
        // returns early.
        fragmentsContainer = findViewById(ViewIds.fragments_container);

        // On this early return the view model, the main fragment, share-intent handling and both
        // broadcast receivers are not set up.
        if (!AppUtils.isUserLoggedIn(this)) {
            FeedUtils.openLoginScreen(this);
            return;
        }

        viewModel = new ViewModelProvider(this, viewModelFactory).get(MainViewModel.class);

        AppUtils.registerConnectionListener(this, CommonSharedPreferencesManager.getInstance(this).isClaimCollaborationLicensed());

        addMainFragment();

        ShareIntentHelper.INSTANCE.handleShareIntent(this.getIntent(), false);

        new Intent()
                .setComponent(
                        new ComponentName(
                                "com.ralvenex.collaboration_chat",
                                "com.ralvenex.collaboration_chat.activities.ChatActivity"));
        // Both receivers stay registered until onDestroy, so logout and login broadcasts are seen
        // even while the activity is paused.
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver,
                new IntentFilter("com.ralvenex.collaborate.user_logged_out"));
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver,
                new IntentFilter("com.ralvenex.collaborate.user_logged_in"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
        ShareIntentHelper.INSTANCE.clearAttachment();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // The listener slot in ConnectivityReceiver is static, so it is cleared here to keep
        // reconnect callbacks from reaching a paused activity.
        AscomCollaborationPatientApplication.getInstance().setConnectivityListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        AscomCollaborationPatientApplication.getInstance().setConnectivityListener(this);
        // The activity stays only when a user is logged in and no login broadcast has arrived
        // since the last resume. Example: logged in with loggedIn false returns here; logged out,
        // or logged in with loggedIn true, opens the login screen.
        if (AppUtils.isUserLoggedIn(this) && !loggedIn) {
            return;
        }
        loggedIn = false;
        FeedUtils.openLoginScreen(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with deleteObserver in onStop, so update runs only while the activity is started.
        StatusObservable.Companion.getInstance().addObserver(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatusObservable.Companion.getInstance().deleteObserver(this);
    }

    /**
     * Each touch or key event is passed to the application through ComponentProvider; the cast
     * relies on the application class implementing that interface.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        ((ComponentProvider) getApplication()).onUserActivity();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof AppStatus) {
            // The visibility in AppStatus drives the container directly: GONE removes it from the
            // layout and VISIBLE restores it.
            if (((AppStatus) data).isVisible()) {
                fragmentsContainer.setVisibility(View.VISIBLE);
            } else {
                fragmentsContainer.setVisibility(View.GONE);
            }
        } else if (data instanceof String) {
            // Other strings are ignored; only this logout action shows the logged-out message.
            if (data.equals("com.ralvenex.unitecommonservicesapp.user_logged_out")) {
                AppUtils.showLoggedOutMessage(this);
            }
        }
    }
}
