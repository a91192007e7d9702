/*
 * Handles login and logout broadcasts from the common services app. On logout it clears session,
 * caches and Realm data, notifies in-app receivers, refreshes the widget and resets
 * ExperienceManager. On login it makes sure Realm is configured and checks whether the session is
 * new. It then stores the session and feature flags and resets the API client. For a new session
 * only, it saves features and parameters, announces the login and starts IntegrationsLoader with
 * this receiver as its LoginView. onRefresh relies on the Context saved by the latest onReceive.
 */
package com.ralvenex.collaboration.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.uniteidentityprovider.AuthConfigReader;
import com.ralvenex.uniteidentityprovider.models.ApplicationParameters;
import com.ralvenex.uniteoneappexperiencelibrary.utils.ExperienceManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Objects;

import app.collaboration.ApiClientProvider;
import app.collaboration.IntegrationsLoader;
import app.resources2.DatabaseRealmConfig;
import app.feed.Defaults;
import app.feed.FeedUtils;
import app.feed.RealmStorage;
import app.feed.StorageCleaner;
import logging.Logger;
import app.login.view.LoginView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Receive login and logout info from common app services and perform initialization of realm etc.
 */
public class LoginBroadcastReceiver extends BroadcastReceiver implements LoginView {

    public static final String TAG = LoginBroadcastReceiver.class.toString();
    /**
     * Context of the most recent onReceive, kept so that onRefresh, called later through the
     * LoginView interface, has one to use; it is null until the first broadcast with an action
     * arrives.
     */
    private Context appContext;

    /**
     * Scans the Axess parameters for the presence refresh interval key and stores the value in
     * milliseconds; if the key appears more than once, the last entry wins.
     */
    private void applyPresenceRefreshInterval(Context context, ArrayList<ApplicationParameters> parcelableArrayListSystemParameters) {
        for (ApplicationParameters parameter : parcelableArrayListSystemParameters) {
            if (parameter.getKey().equals("com.ralvenex.unitecommonservicesapp.user_presence_refresh_interval")) {
                // The value is in seconds: "30" gives 30 * 1000 = 30000 ms. A non-numeric value
                // throws NumberFormatException out of onReceive, and values above 2147483 overflow
                // int.
                int milliseconds = Integer.parseInt(parameter.getValue()) * 1000;
                CommonSharedPreferencesManager.getInstance(context).setUserPresenceRefreshInterval(milliseconds);
            }
        }
    }

    @Override
    public void onRefresh() {
        FeedUtils.refreshFeed(appContext, null, Boolean.TRUE, false);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(TAG, "LoginBroadcastReceiver got intent with action: " + intent.getAction());
        // A switch on a null String throws NullPointerException, so broadcasts without an action
        // stop here.
        if (intent.getAction() == null) {
            return;
        }

        // Saved before either branch so that the IntegrationsLoader started below, and any later
        // onRefresh, gets this broadcast's Context.
        appContext = context;
        switch (intent.getAction()) {
            case "com.ralvenex.unitecommonservicesapp.user_logged_out":
                //1. clear user session, app state and caches
                CommonSharedPreferencesManager.getInstance(context).clearUserSession();
                AppUtils.clearSessionData(context);
                AppUtils.clearCaches(context);
                //2. clear stored data
                RealmStorage.clearAllData(context, false);
                //3. notify local receivers
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.ralvenex.collaborate.user_logged_out"));
                //4. refresh feed widget
                FeedUtils.sendWidgetUpdate(context);
                // Logout resets ExperienceManager; login initializes it again only when the
                // post-login tasks run.
                ExperienceManager experienceManager = ExperienceManager.getInstance(context);
                experienceManager.reset();
                break;
            case "com.ralvenex.unitecommonservicesapp.user_logIn":
                //initialize realm if it is not configured yet
                if (Realm.getDefaultConfiguration() == null) {
                    AppUtils.initRealm(context, "patient_app.realm", Defaults.SCHEMA_VERSION, new DatabaseRealmConfig());
                }
                boolean runPostLoginProcessingTasks = false;

                /*set runPostLoginProcessingTasks = true : when no user is logged in or the stored session id
                 differs from the received one */
                if (AppUtils.isUserLoggedIn(context)) {
                    String userSessionPref = CommonSharedPreferencesManager.getInstance(context).getSessionId();
                    // Reads the stored session before saveUserSession below overwrites it, so this
                    // check must stay ahead of that call. Stored "A" with received "A" leaves the
                    // flag false; received "B" sets it.
                    if (!userSessionPref.equals(intent.getStringExtra("sessionId"))) {
                        runPostLoginProcessingTasks = true;
                    }
                } else {
                    runPostLoginProcessingTasks = true;
                }

                CommonSharedPreferencesManager.getInstance(context).setMuteNewChats(intent.getBooleanExtra("userMuteSetting", false));
                // When extras are missing, the defaults given here apply: 0 for id and API
                // version, true for showing notification content, false for test environment and
                // for ignoring assigned units, and null for strings.
                CommonSharedPreferencesManager.getInstance(context).saveUserSession(intent.getStringExtra("userName"), intent.getStringExtra("sessionId"), intent.getIntExtra("id", 0), intent.getStringExtra("axess"), intent.getIntExtra("axess_api_version", 0), intent.getStringExtra("axess_site_version"), intent.getStringExtra("axess_unite_ps_version"), intent.getStringExtra("uniteAm"), intent.getStringExtra("sessionToken"), intent.getBooleanExtra("user_show_notification_content", true), intent.getStringExtra("userMessagingCapabilities"), intent.getBooleanExtra("testEnvironment", false), intent.getStringExtra("organizationIdFromOpenIdConnect"), intent.getBooleanExtra("ignoreAssignedUnits", false));

                //get feature flags for collaboration
                try {
                    // If either lookup throws, the exception is printed and login continues; when
                    // the first one throws, the BYOD flag is not updated either.
                    CommonSharedPreferencesManager.getInstance(context).setClaimCollaborationLicensed(AuthConfigReader.isFeatureEnabled(context, "Collaboration"));
                    CommonSharedPreferencesManager.getInstance(context).setByodEnabled(AuthConfigReader.isFeatureEnabled(context, "CollaborationBYOD"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs for every login broadcast, including a repeat for the same session, and
                // only after the new session values are stored.
                ApiClientProvider.reset(context);
                if (runPostLoginProcessingTasks) {
                    // Both preferences are set to true only for a new session, never on a repeated
                    // broadcast for the current one.
                    CommonSharedPreferencesManager.getInstance(context).setMuteStatus(true);
                    CommonSharedPreferencesManager.getInstance(context).setShowNumberOfMutedChats(true);
                    ExperienceManager.getInstance(context).initialize(context);
                    // Both lists start empty and stay empty when their bundle is missing; a bundle
                    // that lacks the inner key of the same name yields null instead.
                    ArrayList systemFeatures = new ArrayList<>();
                    ArrayList<ApplicationParameters> appParameters = new ArrayList<>();
                    Bundle applicationFeaturesBundle = intent.getBundleExtra("applicationFeaturesExtra");
                    if (applicationFeaturesBundle != null)
                        systemFeatures = applicationFeaturesBundle.getParcelableArrayList("applicationFeaturesExtra");
                    Bundle applicationParametersBundle = intent.getBundleExtra("applicationParametersExtra");
                    if (applicationParametersBundle != null)
                        appParameters = applicationParametersBundle.getParcelableArrayList("applicationParametersExtra");

                    // Unlike the two bundles, the Axess parameters are required. A missing extra
                    // throws NullPointerException here, before features are saved and before the
                    // logged-in broadcast goes out.
                    ArrayList<ApplicationParameters> parcelableArrayListSystemParameters = Objects.requireNonNull(intent.getParcelableArrayListExtra("axessParametersExtra"));
                    applyPresenceRefreshInterval(context, parcelableArrayListSystemParameters);

                    //save current user's features and parameters
                    RealmStorage.saveFeaturesAndParameters(context, systemFeatures, appParameters);
                    //notify local receivers
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.ralvenex.collaborate.user_logged_in"));
                    // The loader is not kept; it receives this receiver as its LoginView, together
                    // with the StorageCleaner singleton.
                    new IntegrationsLoader(context, this, StorageCleaner.getInstance());
                }
                break;
            default:
                break;
        }
    }
}
