/*
 * Finishes login by reading the user, servers, parameters and features from the auth
 * configuration, storing them locally and then moving on to MainActivity. refreshLoginState picks
 * one of four paths. A user who is already logged in goes straight on through showProgress. A
 * stored session is copied into shared preferences and the loaders are set up. A missing session
 * launches the login flow, and a missing login app shows an error and clears the stored session.
 * onActivityResult and onNewIntent react to results that are delivered back to this screen.
 */
package com.ralvenex.collaboration.activities;

import android.content.Intent;
import android.os.Bundle;

import app.collaboration.ApiClientProvider;
import app.collaboration.IntegrationsLoader;
import app.feed.RealmStorage;
import app.feed.StorageCleaner;
import app.login.BaseLoginActivity;

import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.uniteidentityprovider.AuthConfigReader;
import com.ralvenex.uniteidentityprovider.LoginLauncher;
import com.ralvenex.uniteidentityprovider.R;
import com.ralvenex.uniteidentityprovider.models.UserAndServers;
import com.ralvenex.uniteoneappexperiencelibrary.utils.ExperienceManager;
import com.ralvenex.uniteoneappexperiencelibrary.utils.NavigationUtils;

import app.login.di.LoginComponent;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseLoginActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a cancelled result for request code 1 closes this screen; every other result is
        // left to the base class.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // hasExtra is checked first, so the default of 1 never decides the outcome; only an
        // explicit 0 opens the home screen.
        if (intent.hasExtra("activity_result") && intent.getIntExtra("activity_result", 1) == 0) {
            NavigationUtils.openHome(this);
        }
    }

    @Override
    public void refreshLoginState() {
        // isLoginActivityInstalled is tested on both paths, so a logged-in user without it still
        // takes the else branch and ends in the not-installed error with the session cleared.
        if (AppUtils.isUserLoggedIn(this) && isLoginActivityInstalled()) {
            showProgress(false);
        } else {
            if (isLoginActivityInstalled()) {
                try {
                    UserAndServers userAndServers = AuthConfigReader.readUserAndServers(this);
                    List parameters = AuthConfigReader.readParameters(this);
                    List features = AuthConfigReader.readFeatures(this);
                    // A null user leaves the screen as it is: no session is saved and no login is
                    // launched.
                    if (userAndServers != null) {
                        if (userAndServers.getSessionId() != null) {
                            boolean isCollaborationLicensed = AuthConfigReader.isFeatureEnabled(this, "Collaboration");
                            // The session and the licence flags are stored before the API client
                            // is reset and the loader is created, so those later steps run with
                            // the new session already in preferences.
                            CommonSharedPreferencesManager.getInstance(this).saveUserSession(userAndServers.getUserName(),
                                    userAndServers.getSessionId(),
                                    userAndServers.getId(),
                                    userAndServers.getAxess(),
                                    userAndServers.getAxessApiVersion(),
                                    userAndServers.getAxessSiteVersion(),
                                    userAndServers.getAxessUnitePSVersion(),
                                    userAndServers.getUniteAM(),
                                    userAndServers.getSessionToken(),
                                    userAndServers.getShowNotificationContent(),
                                    userAndServers.getMessagingCapability(),
                                    userAndServers.ismTestEnvironment(),
                                    userAndServers.getOrganizationIdFromOpenIdConnect(),
                                    userAndServers.getIgnoreAssignedUnits());

                            CommonSharedPreferencesManager.getInstance(this).setClaimCollaborationLicensed(isCollaborationLicensed);

                            boolean isByodEnabled = AuthConfigReader.isFeatureEnabled(this, "CollaborationBYOD");
                            CommonSharedPreferencesManager.getInstance(this).setByodEnabled(isByodEnabled);
                            CommonSharedPreferencesManager.getInstance(this).setMuteNewChats(userAndServers.isMuteNewChatsOn());

                            ApiClientProvider.reset(this);
                            controller = new IntegrationsLoader(this, this, getLoginComponent());
                            // The raw lists from AuthConfigReader are copied into ArrayLists for
                            // storage.
                            RealmStorage.saveFeaturesAndParameters(this, new ArrayList<>(features), new ArrayList<>(parameters));

                            ExperienceManager.getInstance(this).initialize(this);
                        } else {
                            LoginLauncher.launch(this);
                        }
                    }
                } catch (Exception ex) {
                    AppUtils.showErrorMessage(this, ex.getMessage());
                }

            } else {
                AppUtils.showErrorMessage(this, getString(R.string.csa_not_installed));
                CommonSharedPreferencesManager.getInstance(this).clearUserSession();
            }
        }
    }

    @Override
    public void showProgress(boolean show) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public LoginComponent getLoginComponent() {
        return StorageCleaner.getInstance();
    }
}
