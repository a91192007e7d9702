/*
 * Supplies the rows of the widget's patient list. getCount copies WidgetPatientHolder into a
 * private snapshot, and getViewAt builds each row from that snapshot, so the rows are only as
 * fresh as the last getCount. Each row carries a fill-in intent with patient or location extras,
 * which merges into the PatientDetailActivity template that AppWidget sets on the list.
 */
package com.ralvenex.collaboration.widget;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.feed.FeedUtils;
import app.feed.RealmStorage;
import app.resources2.AppLayouts;
import app.resources2.DrawableIds;
import app.resources2.ViewIds;

import com.ralvenex.collaboration.activities.PatientDetailActivity;
import com.ralvenex.collaboration.models.patient.Patient;
import com.ralvenex.collaboration.models.patient.PatientLocationObject;

import java.util.ArrayList;
import java.util.List;

class PatientListViewFactory implements RemoteViewsService.RemoteViewsFactory {
    private Context context;
    /**
     * Snapshot of the holder taken by getCount; it is null until getCount first runs.
     */
    private List<PatientLocationObject> patientLocations;

    PatientListViewFactory(Context context) {
        this.context = context;
    }

    /**
     * Patient rows send patientId, locationId, the patient's location and the joined name.
     * Location-only rows send locationId and a full name looked up in RealmStorage, with no
     * patient extras. For a location-only row with id 7, the extras are locationId 7 and that
     * stored name.
     */
    private Intent getPatientDetailIntent(PatientLocationObject patientLocationObject) {
        Log.i("AppWidgetListView", "getPatientDetailIntent");
        Intent intent = new Intent(this.context, PatientDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        boolean hasPatient = patientLocationObject.getPatient() != null;
        int locationId = patientLocationObject.getLocationId();
        String patientId = hasPatient ? patientLocationObject.getPatient().getPatientId() : "";
        String patientName = hasPatient ? FeedUtils.joinNames(patientLocationObject.getPatient().getFirstName(), patientLocationObject.getPatient().getLastName()) : "";
        String location = hasPatient ? patientLocationObject.getPatient().getLocation() : RealmStorage.getLocationFullName(this.context, locationId);
        if (hasPatient) {
            intent.putExtra("patientId", patientId);
        }
        intent.putExtra("locationId", locationId);
        intent.putExtra("locationName", location);
        if (hasPatient) {
            intent.putExtra("patientName", patientName);
        }
        return intent;
    }

    @Override // android.widget.RemoteViewsService.RemoteViewsFactory
    public int getCount() {
        // A new snapshot is taken on each call. onDataSetChanged is empty, so this is the only
        // place the factory picks up a newly published list.
        this.patientLocations = new ArrayList();
        if (WidgetPatientHolder.getPatientLocations() != null) {
            this.patientLocations.addAll(WidgetPatientHolder.getPatientLocations());
        }
        Log.i("AppWidgetListView", "getCount: " + this.patientLocations.size() + " request NOT ongoing");
        return this.patientLocations.size();
    }

    @Override // android.widget.RemoteViewsService.RemoteViewsFactory
    public long getItemId(int position) {
        // Row ids are just positions, which shift whenever the snapshot changes; hasStableIds
        // returns false to match.
        return (long) position;
    }

    @Override // android.widget.RemoteViewsService.RemoteViewsFactory
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override // android.widget.RemoteViewsService.RemoteViewsFactory
    public int getViewTypeCount() {
        // getViewAt returns two layouts: the progress row and the patient/location row.
        return 2;
    }

    @Override // android.widget.RemoteViewsService.RemoteViewsFactory
    public RemoteViews getViewAt(int position) {
        Log.i("AppWidgetListView", "getViewAt: " + position);
        List<PatientLocationObject> list = this.patientLocations;
        // A missing or empty snapshot, or a position past its end, yields the progress row instead
        // of throwing. For example, position 3 with a two-item snapshot gives the progress row.
        if (list == null || list.isEmpty() || this.patientLocations.size() <= position) {
            Log.i("AppWidgetListView", "getViewAt: progress");
            return new RemoteViews(this.context.getPackageName(), AppLayouts.progress_bar);
        }
        Patient patient = this.patientLocations.get(position).getPatient();
        PatientLocationObject patientLocationObject = this.patientLocations.get(position);
        Log.i("AppWidgetListView", "getViewAt: patient/location row");
        RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), AppLayouts.patient_widget_view_holder);
        // Patient rows show the location, the name and the patient icon. Location-only rows hide
        // the name and show the stored location name with the grey icon.
        if (patient != null) {
            remoteViews.setTextViewText(ViewIds.patient_location, patient.getLocation());
            remoteViews.setTextViewText(ViewIds.patient_name, FeedUtils.joinNames(patient.getFirstName(), patient.getLastName()));
            remoteViews.setViewVisibility(ViewIds.patient_name, View.VISIBLE);
            remoteViews.setImageViewResource(ViewIds.patient_icon, DrawableIds.patient_icon_new);
        } else {
            remoteViews.setTextViewText(ViewIds.patient_location, patientLocationObject.getLocationName());
            remoteViews.setViewVisibility(ViewIds.patient_name, View.GONE);
            remoteViews.setImageViewResource(ViewIds.patient_icon, DrawableIds.patient_icon_grey_new);
        }
        // The fill-in intent is attached to the row's patient_view, so a tap merges these extras
        // into the list's template intent.
        remoteViews.setOnClickFillInIntent(ViewIds.patient_view, getPatientDetailIntent(patientLocationObject));
        return remoteViews;
    }

    @Override // android.widget.RemoteViewsService.RemoteViewsFactory
    public boolean hasStableIds() {
        return false;
    }

    @Override // android.widget.RemoteViewsService.RemoteViewsFactory
    public void onCreate() {
    }

    @Override // android.widget.RemoteViewsService.RemoteViewsFactory
    public void onDataSetChanged() {
    }

    @Override // android.widget.RemoteViewsService.RemoteViewsFactory
    public void onDestroy() {
    }
}
