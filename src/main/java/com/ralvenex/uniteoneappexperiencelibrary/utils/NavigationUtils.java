package com.ralvenex.uniteoneappexperiencelibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentTransaction;

import animation.Animations;

/**
 * Screen changes with the app's one slide transition (in from the left, out to the right).
 */
public abstract class NavigationUtils {

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(activity,
                Animations.from_left_in, Animations.from_right_out).toBundle());
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(Animations.from_left_in, Animations.from_right_out);
    }

    public static void applyCustomAnimations(FragmentTransaction fragmentTransaction) {
        fragmentTransaction.setCustomAnimations(Animations.from_left_in, Animations.from_right_out);
    }

    /** This app's page in the system settings (permissions and so on). */
    public static void openAppSettings(Activity activity) {
        startActivity(activity, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /** Leaves the app for the device's home screen. */
    public static void openHome(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Stores the pin-lock timer state: 1 with lockDue after a clock change, 0 after the timer was
     * reset.
     */
    public static void setTimerState(Context context, int state, boolean lockDue) {
        context.getSharedPreferences("pin_lock", Context.MODE_PRIVATE).edit()
                .putInt("timer_state", state)
                .putBoolean("lock_due", lockDue)
                .apply();
    }
}
