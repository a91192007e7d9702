/*
 * Ends the local user session when either of the two UNITE common services packages is
 * uninstalled, but not when it is only replaced by an update. If a user is logged in, it clears
 * session preferences, Realm data, caches and session data. It then tells in-app receivers about
 * the logout, refreshes the feed widget and opens the login screen.
 */
package com.ralvenex.collaboration.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvenex.collaboration.activities.LoginActivity;
import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;

import app.feed.FeedUtils;
import app.feed.RealmStorage;
import logging.Logger;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Objects;

/**
 * Receive the uninstall event of UNITE services app.
 */
public class EventPackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // A null action throws NullPointerException. PACKAGE_REMOVED counts only when
        // EXTRA_REPLACING is false, so an app update is ignored, while PACKAGE_FULLY_REMOVED
        // passes on its own.
        if ((Objects.requireNonNull(intent.getAction()).equals(Intent.ACTION_PACKAGE_REMOVED) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) || (Intent.ACTION_PACKAGE_FULLY_REMOVED).equalsIgnoreCase(intent.getAction())) {
            // The data string has the form package:<name> and is compared with both package names
            // ignoring case.
            if (Objects.requireNonNull(intent.getDataString()).equalsIgnoreCase("package:com.ralvenex.unitecommonservicesapp")
                    || intent.getDataString().equalsIgnoreCase("package:com.ralvenex.unitecommonservicesapp.private")) {
                Logger.d("EventPackageReceiver", "onReceive" + intent.getAction() + " " + intent.getDataString());
                if (AppUtils.isUserLoggedIn(context)) {
                    //clear user preferences
                    CommonSharedPreferencesManager.getInstance(context).clearUserSession();
                    // Passes true here, while the logout broadcast handled in
                    // LoginBroadcastReceiver passes false.
                    RealmStorage.clearAllData(context, true);
                    AppUtils.clearCaches(context);
                    AppUtils.clearSessionData(context);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.ralvenex.collaborate.user_logged_out"));
                    //refresh feed widget
                    FeedUtils.sendWidgetUpdate(context);
                    AppUtils.startActivityClearTop(context, LoginActivity.class);
                }
            }
        }
    }
}
