/*
 * Static feed helpers: EHR availability read from a shared preferences flag, post-processing of a
 * patient and location sync into Realm, the clear, alert and delete dialogs, a restart at the
 * login screen and a widget update broadcast. handleSyncResult drives the sync path: it filters
 * empty locations out of both maps, builds PatientLocationObjects from all locations, prunes
 * persistent subscriptions that match none of them, then clears and saves the Realm data and
 * broadcasts to the widget. Every method that opens a Realm closes it in a finally block.
 */
package app.feed;

import app.dialogs.FeedDialog;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources2.AppLayouts;
import app.resources2.StringIds;
import app.resources2.ViewIds;

import com.ralvenex.collaboration.activities.LoginActivity;
import com.ralvenex.collaboration.models.chat.FeedMessageEnriched;
import com.ralvenex.collaboration.models.locations.Location;
import com.ralvenex.collaboration.models.patient.Patient;
import com.ralvenex.collaboration.models.patient.PatientLocationObject;
import com.ralvenex.collaboration.widget.AppWidget;
import com.ralvenex.unitecollaboratecommon.models.subscription.Subscription;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.uniteoneappexperiencelibrary.utils.NavigationUtils;

import app.chat.FeedAdapter;

import app.collaboration.FeedActions;
import app.collaboration.PatientLocationSync;

import app.presentation.DataPresenter;
import app.presentation.ProgressView;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class FeedUtils {

    /**
     * Removes map entries for locations that have no patient list and are too broad to keep.
     * Entries with patients, and keys not found in Realm, always stay. With isParent set, such a
     * location is removed only when the map also holds one of its child locations.
     */
    public static void filterMissingLocations(HashMap map, Context context, boolean isParent) {
        Realm realm = RealmStorage.getRealm(context);
        try {
            Iterator<Map.Entry<Integer, List<Patient>>> iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<Integer, List<Patient>> next = iterator.next();

                Location location = (Location)realm.where(Location.class).equalTo("id", next.getKey()).findFirst();

                // Removal applies when the kind is neither Bed nor Room, or when the location has
                // children and is not a Bed. So a Bed always stays, a Room with no children stays,
                // and a Room with children 31 and 32 goes; with isParent it goes only if key 31 or
                // 32 is also in the map.
                if (next.getValue() == null && location != null && (!location.getKind().equals("Bed") && !location.getKind().equals("Room") || location.getLocations().size() != 0 && !location.getKind().equals("Bed"))) {

                    if (!isParent) {
                        // Iterator.remove is used because the map is being iterated.
                        iterator.remove();
                    } else if (containsAnyLocation(map, location.getLocations())) {
                        iterator.remove();
                    }
                }
            }
        } finally {
            realm.close();
        }
    }

    /**
     * Returns 0 only when the flag equals "ehr_is_available"; null or any other value gives 1.
     */
    public static int getEhrStatusCode(Context context) {
        CommonSharedPreferencesManager sharedPreferencesManager = CommonSharedPreferencesManager.getInstance(context);

        String ehrIsAvailable = sharedPreferencesManager.getEhrIntegrationAvailable();

        if ((ehrIsAvailable == null || !ehrIsAvailable.equals("ehr_is_available"))) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Examples: ("Ann", null) gives "Ann", (null, null) gives "", ("Ann", "Lee") gives "Ann Lee".
     * Empty strings count as present, so ("", "Lee") gives " Lee".
     */
    public static String joinNames(String firstName, String lastName) {
        if (firstName == null && lastName == null) {
            return "";
        }

        if (firstName == null) {
            return lastName;
        }

        if (lastName == null) {
            return firstName;
        }

        return firstName + " " + lastName;
    }

    /**
     * Reads the EHR flag the same way as isEhrAvailable and passes it to a new
     * PatientLocationSync, whose load takes unfilteredLocations.
     */
    public static void refreshFeed(Context context,
                                   DataPresenter dataPresenter,
                                   Boolean showErrors,
                                   boolean unfilteredLocations) {

        CommonSharedPreferencesManager sharedPreferencesManager = CommonSharedPreferencesManager.getInstance(context);
        String ehrIsAvailable = sharedPreferencesManager.getEhrIntegrationAvailable();

        boolean ehrAvailable =
                ehrIsAvailable != null
                        && ehrIsAvailable.equals("ehr_is_available");

        PatientLocationSync patientLocationSync =
                new PatientLocationSync(context, dataPresenter, ehrAvailable,
                        false, showErrors);

        patientLocationSync.load(unfilteredLocations);
    }

    /**
     * True only for the exact value "ehr_is_available"; "ehr_is_not_available", any other value
     * and null all give false.
     */
    public static boolean isEhrAvailable(Context context) {
        CommonSharedPreferencesManager sharedPreferencesManager = CommonSharedPreferencesManager.getInstance(context);

        String ehrIsAvailable = sharedPreferencesManager.getEhrIntegrationAvailable();

        if (ehrIsAvailable != null) {
            if (ehrIsAvailable.equals("ehr_is_available")) {
                return true;
            } else if (ehrIsAvailable.equals("ehr_is_not_available")) {
                return false;
            }
        }
        return false;
    }

    /**
     * Linear scan of the installed applications for an exact package name match.
     */
    public static boolean isPackageInstalled(String target, Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> installedPackages = packageManager.getInstalledApplications(0);

        for (ApplicationInfo info : installedPackages) {
            if (info.packageName.equals(target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any child location's id is a key of the map; an empty child list gives false.
     */
    private static boolean containsAnyLocation(HashMap locationMap, RealmList<Location> childLocationList) {
        for (Location location : childLocationList) {
            if (locationMap.keySet().contains(location.getId())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * NEW_TASK with CLEAR_TASK ends the current task, so the login activity starts as the only
     * activity in a fresh task.
     */
    public static void openLoginScreen(Activity activity) {
        Intent restartIntent = new Intent(activity, LoginActivity.class);
        restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        NavigationUtils.startActivity(activity, restartIntent);
    }

    /**
     * Drops persistent subscriptions that match no entry in the patient set, and keeps
     * non-persistent ones as they are. Kind 0 matches a patient id, kind 1 matches a location id
     * compared as a string, and any other kind never matches, so a persistent subscription of that
     * kind is always dropped. For example, a persistent kind 1 subscription for "12" stays only if
     * some entry has location id 12.
     */
    private static void removeUnpersistedSubscriptions(List<Subscription> subscriptions, Set<PatientLocationObject> patients) {
        List<Subscription> subscriptionsToRemove = new ArrayList<>();
        if (subscriptions.size() > 0) {
            subscriptionLoop:
            for (Subscription subscription : subscriptions) {
                if (subscription.getPersistent()) {
                    for (PatientLocationObject patient : patients) {
                        // kind 0: patient subscription, kind 1: location subscription
                        if (subscription.getKind() == 0
                                ? (patient.getPatient() != null && subscription.getEntityId().equals(patient.getPatient().getPatientId()))
                                : (subscription.getKind() == 1 && subscription.getEntityId().equals(Integer.toString(patient.getLocationId())))) {
                            // A match moves straight on to the next subscription, so only
                            // subscriptions with no match reach the removal list.
                            continue subscriptionLoop;
                        }
                    }
                    subscriptionsToRemove.add(subscription);
                }
            }
            // Removal happens after the loop, since removing while iterating the for-each would
            // break it.
            subscriptions.removeAll(subscriptionsToRemove);
        }
    }

    /**
     * The order matters: both maps are filtered before the set is built, so dropped locations
     * never become objects or keep subscriptions alive, and subscriptions are pruned against that
     * filtered set before they are saved. Only allLocations feeds the set; assignedPatients is
     * saved as a map. Stored patient data is cleared before the new data is written, and the
     * widget broadcast is sent last.
     */
    public static void handleSyncResult(List<Subscription> allSubscriptions,
                                        HashMap<Integer, List<Patient>> allLocations,
                                        HashMap<Integer, List<Patient>> assignedPatients,
                                        Context context) {

        filterMissingLocations(allLocations, context, false);
        filterMissingLocations(assignedPatients, context, true);

        Set<PatientLocationObject> patients = buildPatientLocationSet(context, allLocations, false);
        removeUnpersistedSubscriptions(allSubscriptions, patients);

        RealmStorage.clearPatientData(context, true);
        RealmStorage.saveAllSubscriptions(allSubscriptions, context);
        RealmStorage.savePatientLocations(patients, context);

        RealmStorage.saveAssignedPatients(context, assignedPatients);

        sendWidgetUpdate(context);
    }

    /**
     * Confirm calls clearFeed with the id and kind and then dismisses the dialog; cancel only
     * dismisses it.
     */
    public static void showClearFeedDialog(Context context, String id, int kind, FeedActions feedActions) {
        FeedDialog dialog = new FeedDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(AppLayouts.clear_feed_dialog);

        LinearLayout root = dialog.findViewById(ViewIds.rootLayout);
        Button clearBtn = dialog.findViewById(ViewIds.confirm_button);
        Button cancelBtn = dialog.findViewById(ViewIds.cancel_button);

        dialog.attachRootLayout(root);
        clearBtn.setOnClickListener(v -> {
            feedActions.clearFeed(id, kind);
            dialog.dismiss();
        });
        cancelBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Confirm starts progress and dismisses; the cancel listener stops progress only when the
     * dialog is cancelled, since dismiss does not fire OnCancelListener, so after confirm the
     * progress keeps running.
     */
    public static void showAlertDialog(Context context, ProgressView progressView, String text) {
        FeedDialog dialog = new FeedDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(AppLayouts.alert_dialog);

        LinearLayout root = dialog.findViewById(ViewIds.rootLayout);
        TextView textView = dialog.findViewById(ViewIds.text);
        dialog.attachRootLayout(root);
        textView.setText(text);

        Button actionButton = dialog.findViewById(ViewIds.confirm_button);
        actionButton.setOnClickListener(v -> {
            progressView.startProgress();
                dialog.dismiss();
            });
        dialog.show();
        dialog.setOnCancelListener(dialog0 -> progressView.stopProgress());
    }

    /**
     * Confirm hands the message and adapter to deleteMessage and then dismisses; cancel only
     * dismisses.
     */
    public static void showDeleteMessageDialog(Context context, FeedAdapter feedAdapter,
                                               FeedMessageEnriched message, FeedActions feedActions) {
        FeedDialog dialog = new FeedDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(AppLayouts.delete_or_recall_message_dialog);

        LinearLayout root = dialog.findViewById(ViewIds.rootLayout);
        TextView deleteMessagesDialogText = dialog.findViewById(ViewIds.text);
        deleteMessagesDialogText.setText(StringIds.delete_messages_dialog_text);
        Button deleteBtn = dialog.findViewById(ViewIds.confirm_button);
        Button cancelBtn = dialog.findViewById(ViewIds.cancel_button);

        dialog.attachRootLayout(root);
        deleteBtn.setOnClickListener(v -> {
            feedActions.deleteMessage(message, feedAdapter);
            dialog.dismiss();
        });
        cancelBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Each patient becomes an object keyed by location id, "pid" and patient id, e.g. location 12
     * and patient 345 give "12pid345"; a location with no patient list becomes one object keyed
     * "12" that carries the location's full name from Realm and no patient. isParent decides the
     * order of the two trailing flags, true then false or false then true. A null map gives an
     * empty set.
     */
    public static Set buildPatientLocationSet(final Context context, final HashMap<Integer, List<Patient>> groupedPatients, boolean isParent) {
        Realm realm = RealmStorage.getRealm(context);
        try {
            Set<PatientLocationObject> patients = new HashSet<>();

            if (groupedPatients != null) {
                for (Map.Entry<Integer, List<Patient>> entry : groupedPatients.entrySet()) {
                    if (entry.getValue() != null) {
                        for (Patient patient : entry.getValue()) {
                            if (isParent) {
                                patients.add(new PatientLocationObject(entry.getKey() + "pid" + patient.getPatientId(), entry.getKey(), patient.getLocation(), patient, true, false));
                            } else {
                                patients.add(new PatientLocationObject(entry.getKey() + "pid" + patient.getPatientId(), entry.getKey(), patient.getLocation(), patient, false, true));
                            }
                        }
                    } else {
                        if (isParent) {
                            patients.add(new PatientLocationObject(String.valueOf(entry.getKey()), entry.getKey(), RealmStorage.getLocationFullNameFromRealm(realm, entry.getKey()), null, true, false));
                        } else {
                            patients.add(new PatientLocationObject(String.valueOf(entry.getKey()), entry.getKey(), RealmStorage.getLocationFullNameFromRealm(realm, entry.getKey()), null, false, true));
                        }
                    }
                }
            }

            return patients;
        } finally {
            realm.close();
        }
    }

    /**
     * Sends an explicit broadcast to AppWidget with the standard widget update action.
     */
    public static void sendWidgetUpdate(Context context) {
        Intent intent = new Intent(context, AppWidget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        context.sendBroadcast(intent);
    }
}
