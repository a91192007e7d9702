/*
 * Draws the home-screen patient widget and keeps its list in step with stored data. Every
 * broadcast passes through onReceive, which rebuilds the widget's rows from RealmStorage: the
 * user's own patient locations plus unassigned entries matched by persistent subscriptions. It
 * publishes them in WidgetPatientHolder, redraws every widget instance and tells the list to
 * reload. updateAppWidget picks one of three layouts by login and PIN-lock state. The logged-in
 * layout hands its list to ListViewWidgetService, whose factory reads the same holder, so the
 * holder has to be set before notifyAppWidgetViewDataChanged.
 */
package com.ralvenex.collaboration.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import app.feed.RealmStorage;
import app.resources2.AppLayouts;
import app.resources2.StringIds;
import app.resources2.ViewIds;

import com.ralvenex.collaboration.activities.LoginActivity;
import com.ralvenex.collaboration.activities.PatientDetailActivity;
import com.ralvenex.collaboration.models.patient.PatientLocationObject;
import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.uniteidentityprovider.ProviderStrings;
import com.ralvenex.uniteoneappexperiencelibrary.utils.PinLockUtils;

import io.realm.internal.SyncObjectServerFacade;

import java.util.ArrayList;
import java.util.List;

import pinlock.PinLockConfig;

/**
 * The two list fields are filled only in onReceive. Until then they are null, and
 * startActionUpdateWidgets leaves the holder as it is.
 */
public class AppWidget extends AppWidgetProvider {
    /**
     * Every stored patient location, scanned by collectSubscribedPatients for subscription
     * matches. onReceive fills it just before that call; a null list would make the scan throw
     * NullPointerException.
     */
    private List<PatientLocationObject> allPatientLocations;
    /**
     * The widget's rows. The list starts as the user's own patient locations, grows with
     * subscription matches, and is then handed to WidgetPatientHolder.
     */
    private List<PatientLocationObject> widgetPatientLocations;

    /**
     * Only persistent subscriptions count. A null list adds nothing. Matches already marked
     * assigned, or already in the list (same location and patient), are skipped.
     */
    private void collectSubscribedPatients(List<WidgetSubscriptionModel> list) {
        if (list != null) {
            for (WidgetSubscriptionModel widgetSubscriptionModel : list) {
                if (widgetSubscriptionModel.getPersistent()) {
                    int kind = widgetSubscriptionModel.getKind().intValue();
                    // kind 1 subscribes to a location, kind 0 to a patient
                    if (kind == 1) {
                        // One location subscription can add several rows: if three unassigned
                        // entries share that location id string, all three are copied in.
                        for (PatientLocationObject patientLocationObject : this.allPatientLocations) {
                            if (patientLocationObject.getLocationIdString().equals(widgetSubscriptionModel.getEntityId()) && !patientLocationObject.isAssigned() && !this.widgetPatientLocations.contains(patientLocationObject)) {
                                this.widgetPatientLocations.add(new PatientLocationObject(patientLocationObject.getLocationId(), patientLocationObject.getLocationName(), patientLocationObject.getPatient(), patientLocationObject.isMyPatientObject(), patientLocationObject.isAllPatientObject(), false));
                            }
                        }
                    } else if (kind == 0) {
                        for (PatientLocationObject patientLocationObject : this.allPatientLocations) {
                            // Entries without a patient are skipped for patient subscriptions,
                            // because getPatient() returns null for them.
                            if (patientLocationObject.getPatient() != null && patientLocationObject.getPatient().getPatientId().equals(widgetSubscriptionModel.getEntityId()) && !patientLocationObject.isAssigned() && !this.widgetPatientLocations.contains(patientLocationObject)) {
                                this.widgetPatientLocations.add(new PatientLocationObject(patientLocationObject.getLocationId(), patientLocationObject.getLocationName(), patientLocationObject.getPatient(), patientLocationObject.isMyPatientObject(), patientLocationObject.isAllPatientObject(), false));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The checks run in a fixed order, and the first one that fails picks the message: the
     * common-services app is missing, then the license is missing, then the holder is empty or
     * unset. Only the last branch attaches the list adapter, so the list shows only when all three
     * checks pass.
     */
    private static RemoteViews buildLargeWidgetViews(Context context) {
        String tag = "AppWidget";
        Log.i(tag, "getViewForBiggerWidget: ");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), AppLayouts.app_widget_layout_large);
        if (!isCommonServicesInstalled(context)) {
            Log.i(tag, "getViewForBiggerWidget: login app NOT installed");
            remoteViews.setViewVisibility(ViewIds.patient_list, View.GONE);
            remoteViews.setTextViewText(ViewIds.empty_message, context.getString(ProviderStrings.csa_not_installed));
            remoteViews.setViewVisibility(ViewIds.empty_message, View.VISIBLE);
        } else if (!CommonSharedPreferencesManager.getInstance(context).isClaimCollaborationLicensed()) {
            Log.i(tag, "getViewForBiggerWidget: app NOT licensed");
            remoteViews.setViewVisibility(ViewIds.patient_list, View.GONE);
            remoteViews.setTextViewText(ViewIds.empty_message, context.getString(ProviderStrings.not_licensed));
            remoteViews.setViewVisibility(ViewIds.empty_message, View.VISIBLE);
        } else if (WidgetPatientHolder.getPatientLocations() == null || WidgetPatientHolder.getPatientLocations().size() == 0) {
            Log.i(tag, "getViewForBiggerWidget: no patients");
            remoteViews.setTextViewText(ViewIds.empty_message, context.getString(StringIds.no_patients));
            remoteViews.setViewVisibility(ViewIds.patient_list, View.GONE);
            remoteViews.setViewVisibility(ViewIds.empty_message, View.VISIBLE);
        } else {
            Log.i(tag, "getViewForBiggerWidget: other");
            remoteViews.setViewVisibility(ViewIds.patient_list, View.VISIBLE);
            remoteViews.setViewVisibility(ViewIds.empty_message, View.GONE);
            // The rows come from ListViewWidgetService, whose factory copies WidgetPatientHolder
            // in getCount.
            Intent intent = new Intent(context, ListViewWidgetService.class);
            remoteViews.setRemoteAdapter(ViewIds.patient_list, intent);
            // The template must be mutable so each row's fill-in intent can merge its extras into
            // it.
            remoteViews.setPendingIntentTemplate(ViewIds.patient_list, PendingIntent.getActivity(context, 0, new Intent(context, PatientDetailActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        }
        // This runs after every branch above, so tapping the title opens LoginActivity whatever
        // message or list is shown.
        Intent loginIntent = new Intent(context, LoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        remoteViews.setOnClickPendingIntent(ViewIds.title_layout, PendingIntent.getActivity(context, 0, loginIntent, PendingIntent.FLAG_MUTABLE));
        return remoteViews;
    }

    private static RemoteViews buildLoggedOutViews(Context context) {
        Log.i("AppWidget", "getViewForLoggedOutUser: ");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), AppLayouts.app_widget_login);
        Intent intent = new Intent(context, LoginActivity.class);
        remoteViews.setOnClickPendingIntent(ViewIds.login_button, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE));
        return remoteViews;
    }

    private static RemoteViews buildPinLockViews(Context context) {
        Log.i("AppWidget", "getViewForPinLockEnabled: ");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), AppLayouts.app_widget_pin_lock_enabled);
        Intent intent = new Intent(context, LoginActivity.class);
        remoteViews.setOnClickPendingIntent(ViewIds.pin_lock_enabled_text, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE));
        return remoteViews;
    }

    /**
     * Looks for the login activity under two package names and returns true as soon as one
     * resolves. The second name is tried only when the first cannot handle the intent.
     */
    private static boolean isCommonServicesInstalled(Context context) {
        Log.i("AppWidget", "isCommonServicesInstalled: ");
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.ralvenex.unitecommonservicesapp", "com.ralvenex.unitecommonservicesapp.activities.LoginActivity"));
        if (AppUtils.canHandleIntent(context, intent)) {
            return true;
        }
        intent.setComponent(new ComponentName("com.ralvenex.unitecommonservicesapp.private", "com.ralvenex.unitecommonservicesapp.activities.LoginActivity"));
        return AppUtils.canHandleIntent(context, intent);
    }

    /**
     * Redraws each id in turn; an empty array redraws nothing.
     */
    public static void updateAllAppWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.i("AppWidget", "updateAllAppWidget: ");
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * Layout priority: logged out comes before PIN lock, which comes before the full list view.
     * PIN lock needs a config whose lock mode and PIN length are both above zero; for example,
     * lock mode 1 with PIN length 0 still shows the full view.
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        Log.i("AppWidget", "updateAppWidget: ");
        PinLockConfig pinLockConfig = PinLockUtils.getPinLockConfig(context);
        RemoteViews remoteViews;
        if (!AppUtils.isUserLoggedIn(context)) {
            Log.i("AppWidget", "updateAppWidget: user NOT logged in and app is licensed");
            remoteViews = buildLoggedOutViews(context);
        } else if (pinLockConfig != null && pinLockConfig.getLockMode() > 0 && pinLockConfig.getPinLength() > 0) {
            Log.i("AppWidget", "updateAppWidget: pin lock is active");
            remoteViews = buildPinLockViews(context);
        } else {
            Log.i("AppWidget", "updateAppWidget: other");
            remoteViews = buildLargeWidgetViews(context);
        }
        // Sets the whole view tree for this widget id, replacing what was shown before.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * When logged out, every widget is redrawn and the holder is left alone. When logged in, this
     * instance's widgetPatientLocations is published first, once it has been filled.
     */
    public void startActionUpdateWidgets(Context context) {
        String tag = "AppWidget";
        Log.i(tag, "startActionUpdateWidgets: ");
        if (!AppUtils.isUserLoggedIn(context)) {
            Log.i(tag, "startActionUpdateWidgets: user NOT logged in");
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            updateAllAppWidgets(context, appWidgetManager, appWidgetManager.getAppWidgetIds(new ComponentName(context, AppWidget.class)));
            return;
        }
        // The holder sorts a copy of this list.
        if (this.widgetPatientLocations != null) {
            WidgetPatientHolder.setPatientLocations(this.widgetPatientLocations);
        }
        // Uses the application context obtained through SyncObjectServerFacade rather than the
        // context passed in, as onReceive does.
        AppWidgetManager instance = AppWidgetManager.getInstance(SyncObjectServerFacade.getApplicationContext());
        int[] appWidgetIds = instance.getAppWidgetIds(new ComponentName(SyncObjectServerFacade.getApplicationContext(), AppWidget.class));
        updateAllAppWidgets(SyncObjectServerFacade.getApplicationContext(), instance, appWidgetIds);
        // Redrawing alone leaves the list rows as they were. This call makes the host reload the
        // list from the factory, whose getCount copies the holder just published.
        instance.notifyAppWidgetViewDataChanged(appWidgetIds, ViewIds.patient_list);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle bundle) {
        String tag = "AppWidget";
        Log.i(tag, "onAppWidgetOptionsChanged: ");
        // When logged out, only the widget whose options changed is redrawn. When logged in, every
        // widget is redrawn and the list is reloaded.
        if (!AppUtils.isUserLoggedIn(context)) {
            Log.i(tag, "onAppWidgetOptionsChanged: user NOT logged in");
            updateAppWidget(context, appWidgetManager, appWidgetId);
        } else {
            Log.i(tag, "onAppWidgetOptionsChanged: user logged in");
            startActionUpdateWidgets(context);
        }
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, bundle);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The matching provider callback runs here, before the lists below are rebuilt, so it sees
        // the holder's previous contents.
        super.onReceive(context, intent);
        List<PatientLocationObject> myPatientLocations = RealmStorage.getMyPatientLocations(context);
        // A new list is made on each broadcast, so rows from an earlier broadcast never carry
        // over.
        this.widgetPatientLocations = new ArrayList();
        this.widgetPatientLocations.addAll(myPatientLocations);
        this.allPatientLocations = RealmStorage.getAllPatientLocations(context);
        // This must come after allPatientLocations is loaded, because the scan reads it. Matches
        // are appended after the user's own rows.
        collectSubscribedPatients(RealmStorage.getMainSubscriptions(context));
        // The list is published whatever the broadcast's action was. Every widget is then redrawn
        // and the list reloaded, in the same steps as startActionUpdateWidgets.
        WidgetPatientHolder.setPatientLocations(this.widgetPatientLocations);
        AppWidgetManager instance = AppWidgetManager.getInstance(SyncObjectServerFacade.getApplicationContext());
        int[] appWidgetIds = instance.getAppWidgetIds(new ComponentName(SyncObjectServerFacade.getApplicationContext(), AppWidget.class));
        updateAllAppWidgets(SyncObjectServerFacade.getApplicationContext(), instance, appWidgetIds);
        instance.notifyAppWidgetViewDataChanged(appWidgetIds, ViewIds.patient_list);
    }
}
