/*
 * Static helpers with no shared state and no call order. One builds content URIs for one provider
 * authority. Some ask the PackageManager whether a package meets a minimum version, or whether any
 * activity can handle an intent or a URI. One shows a one-button message dialog. Each method works
 * only through the Context it is given.
 */
package com.ralvenex.uniteidentityprovider;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public abstract class UniteIdentityHelper {
    /**
     * Appends endPoint unchanged after the fixed authority and slash, so "users" gives a URI
     * ending in "/users". A null endPoint becomes the text "null" through string concatenation.
     */
    public static String buildProviderUri(String endPoint) {
        return "content://com.ralvenex.unitecommonappservices.provider/"+endPoint ;
    }

    public static boolean isPackageVersionAtLeast(Context context, String packageName, int minVersion) {
        // Stays 0 when the package is not installed, so a missing package passes only when
        // minVersion is 0 or below.
        int versionCode = 0;

        try {
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode >= minVersion;
    }

    /**
     * Check whether an application is available that can handle a given intent
     */
    public static boolean hasActivityForIntent(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, the ones an
        // implicit startActivity can reach.
        List<ResolveInfo> appList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return appList.size() > 0;
    }

    public static boolean canOpenUri(Context context, String uri) {
        // Any exception while parsing the string or querying activities is caught and reported as
        // false. A null or empty result is also false.
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            List<ResolveInfo> app = context.getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
            if (app == null) {
                return false;
            } else {
                return !app.isEmpty();
            }
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Does nothing unless context is an Activity. When callLogout is true, context is also cast to
     * FragmentActivity on click.
     */
    public static void showAlertDialog(Context context, String text, boolean callLogout) {
        // Any other context, such as an application context, gets no dialog, because a Dialog
        // needs an activity window.
        if (context instanceof Activity) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The layout must hold views with the ids confirm_button and text; otherwise
            // findViewById returns null and the following calls throw.
            dialog.setContentView(R.layout.alert_dialog);

            Button confirmButton = dialog.findViewById(R.id.confirm_button);
            TextView textMessage = dialog.findViewById(R.id.text);

            textMessage.setText(text);

            // The dialog is dismissed first. With callLogout, the top back-stack entry is then
            // popped, which FragmentManager runs asynchronously and which does nothing on an empty
            // stack.
            confirmButton.setOnClickListener(v -> {
                dialog.dismiss();
                if (callLogout) {
                    ((FragmentActivity) context).getSupportFragmentManager().popBackStack();
                }
            });

            // A finishing activity cannot host a new window, so in that case the dialog is dropped
            // without being shown.
            if (!((Activity)context).isFinishing()){
                dialog.show();
            }
        }
    }
}
