/*
 * Helpers shared by the patient-screen tests. login runs LoginActivity until it finishes, and
 * rowIntent builds the extras a row tap sets. open builds PatientDetailActivity and waits until
 * its TabLayout exists, and the remaining helpers read or drive the screen that is shown. Every
 * wait goes through StubEnvironment.waitFor, so callers must have called StubEnvironment.start
 * first.
 */
package com.ralvenex.collaboration.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralvenex.collaboration.StubEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper: logs in through the app's start and opens the patient detail screen as a row tap does. */
public final class PatientScreens {

    private PatientScreens() {
    }

    public static Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    public static void login() {
        // The controller is dropped; callers need only the session that a finished login stores in
        // the shared preferences.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        StubEnvironment.waitFor(() -> login.get().isFinishing());
    }

    /** The extras PatientListFragment puts on a row tap; a null patientId is a location without patient. */
    public static Intent rowIntent(String patientId, String patientName, String locationName, int locationId) {
        Intent intent = new Intent(context(), PatientDetailActivity.class);
        if (patientId != null) {
            intent.putExtra("patientId", patientId);
            intent.putExtra("patientName", patientName);
        }
        intent.putExtra("locationName", locationName);
        intent.putExtra("locationId", locationId);
        // Every row opened through this helper is subscribed and unmuted.
        intent.putExtra("isSubscribed", true);
        intent.putExtra("Muted", false);
        return intent;
    }

    public static PatientDetailActivity open(Intent intent) {
        PatientDetailActivity activity = Robolectric.buildActivity(PatientDetailActivity.class, intent).setup().get();
        // Waiting until the tabs view exists means tabTitles and selectTab find a non-null
        // TabLayout once open returns.
        StubEnvironment.waitFor(() -> activity.findViewById(app.resources2.ViewIds.tabs) != null);
        return activity;
    }

    public static PatientDetailActivity openAnna() {
        return open(rowIntent("MRN1001", "Anna Berg", "Bed 101-A", 301));
    }

    public static List<String> tabTitles(PatientDetailActivity activity) {
        TabLayout tabs = activity.findViewById(app.resources2.ViewIds.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Titles are read from each tab's custom view, so a tab without a custom view would
            // throw NullPointerException here.
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(app.resources2.ViewIds.custom_text);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    public static void selectTab(PatientDetailActivity activity, int index) {
        ViewPager pager = activity.findViewById(app.resources2.ViewIds.viewPager);
        pager.setCurrentItem(index);
        // The always-true wait idles the main looper once, so the page change and its fragment
        // transactions run before the method returns.
        StubEnvironment.waitFor(() -> true);
    }

    /** The view of tab index: the tab fragment's child fragments are created in tab order. */
    public static View page(PatientDetailActivity activity, int index) {
        // The tabs fragment is taken as the activity's first fragment, and the index counts its
        // child fragments in tab order; for example, 1 is Staff on a screen whose tabs are Info
        // and Staff.
        androidx.fragment.app.Fragment tabs = activity.getSupportFragmentManager().getFragments().get(0);
        return tabs.getChildFragmentManager().getFragments().get(index).requireView();
    }

    /** Makes the chat app's component resolvable, as when that app is installed. */
    public static void installChatApp(String activityName) {
        ComponentName component = new ComponentName("com.ralvenex.collaboration_chat",
                "com.ralvenex.collaboration_chat.activities." + activityName);
        // Only the component is added, with no intent filter, so it resolves when named
        // explicitly.
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(component);
    }

    public static String text(View root) {
        // The texts are joined into one string for contains checks; for example, texts "A" and "B"
        // give "A|B".
        return String.join("|", StubEnvironment.visibleText(root));
    }
}
