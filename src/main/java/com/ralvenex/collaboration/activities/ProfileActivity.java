/*
 * Shows a user profile in a single fragment, passing along the userId from the intent when the
 * intent has one. onStart opens the login screen unless a session exists and no login broadcast
 * has been seen. While resumed, a restored connection reloads the profile fragment, found by its
 * tag, if it is visible, and a logout broadcast ends the screen and wipes stored data. The login
 * receiver lives from onCreate to onDestroy; the logout receiver and connectivity listener live
 * from onResume to onPause.
 */
package com.ralvenex.collaboration.activities;

import common.BaseSecureActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.feed.FeedUtils;
import app.feed.RealmStorage;
import network.ConnectivityReceiver;
import app.resources2.AppLayouts;
import app.resources2.ViewIds;
import app.ui.UserProfileFragment;

import com.ralvenex.collaboration.AscomCollaborationPatientApplication;
import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.uniteoneappexperiencelibrary.utils.NavigationUtils;

public class ProfileActivity extends BaseSecureActivity implements ConnectivityReceiver.ConnectivityListener {

    /**
     * Set only by loginReceiver and never cleared, so after a login broadcast every later onStart
     * opens the login screen.
     */
    private boolean userLoggedIn = false;

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            userLoggedIn = true;
            Log.d("ProfileActivity", "loginBroadcastReceiver received");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the flag is already set when the base class's onCreate
        // runs.
        applyTestEnvironment(CommonSharedPreferencesManager.getInstance(this).isServerTestEnvironment());
        super.onCreate(savedInstanceState);

        setContentView(AppLayouts.activity_profile);
        showProfileFragment();

        LocalBroadcastManager.getInstance(this)
                .registerReceiver(loginReceiver, new IntentFilter("com.ralvenex.collaborate.user_logged_in"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Returns early only when a session exists and no login broadcast has arrived; every other
        // case sends the user to the login screen.
        if (AppUtils.isUserLoggedIn(this) && !userLoggedIn) {
            return;
        }

        FeedUtils.openLoginScreen(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AscomCollaborationPatientApplication.getInstance().setConnectivityListener(this);

        LocalBroadcastManager
                .getInstance(this)
                .registerReceiver(logoutReceiver, new IntentFilter("com.ralvenex.collaborate.user_logged_out"));
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
        AscomCollaborationPatientApplication.getInstance().setConnectivityListener(null);
    }

    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Starts the login screen before finishing this one, then clears stored Realm data and
            // session data.
            Intent loginIntent = new Intent(ProfileActivity.this, LoginActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            ProfileActivity.this.startActivity(loginIntent);
            NavigationUtils.finishActivity(ProfileActivity.this);
            RealmStorage.clearAllData(context, true);

            AppUtils.clearSessionData(context);
            Log.d("ProfileActivity", "logoutBroadcastReceiver received");
        }
    };

    @Override
    public void onConnectivityChanged(boolean loggedIn) {
        if (loggedIn) {
            // The fragment is reloaded only when it is found under its tag and is currently
            // visible.
            UserProfileFragment userProfileFragment = (UserProfileFragment) getSupportFragmentManager().findFragmentByTag("ProfileFragment");
            if (userProfileFragment != null && userProfileFragment.isVisible()) {
                userProfileFragment.reload();
            }
        }
    }

    private void showProfileFragment() {
        Fragment fragment = new UserProfileFragment();
        Intent intent = getIntent();
        // Without a userId extra the fragment gets no arguments at all.
        if (intent.hasExtra("userId")) {
            Bundle bundle = new Bundle();
            bundle.putInt("userId", getIntent().getIntExtra("userId", -1));
            fragment.setArguments(bundle);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // I use the custom animation
        NavigationUtils.applyCustomAnimations(fragmentTransaction);
        // The tag "ProfileFragment" is what onConnectivityChanged uses to find this fragment.
        fragmentTransaction.replace(ViewIds.fragments_container, fragment, "ProfileFragment");

        // A plain commit is enough here because it runs from onCreate, before any state is saved.
        fragmentTransaction.commit();
    }
}
