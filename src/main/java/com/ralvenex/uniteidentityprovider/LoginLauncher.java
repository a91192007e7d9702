package com.ralvenex.uniteidentityprovider;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

/**
 * Opens the services app's login screen. The public package is used unless only the private
 * variant is installed; with neither, startActivity throws ActivityNotFoundException.
 */
public abstract class LoginLauncher {
    private static final String LOGIN_ACTIVITY = "com.ralvenex.unitecommonservicesapp.activities.LoginActivity";

    public static void launch(Activity activity) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.ralvenex.unitecommonservicesapp", LOGIN_ACTIVITY));
        if (!UniteIdentityHelper.hasActivityForIntent(activity, intent)) {
            Intent privateIntent = new Intent();
            privateIntent.setComponent(new ComponentName("com.ralvenex.unitecommonservicesapp.private", LOGIN_ACTIVITY));
            if (UniteIdentityHelper.hasActivityForIntent(activity, privateIntent)) {
                intent = privateIntent;
            }
        }
        activity.startActivity(intent);
    }
}
