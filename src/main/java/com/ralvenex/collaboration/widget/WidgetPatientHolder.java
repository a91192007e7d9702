package com.ralvenex.collaboration.widget;

import com.ralvenex.collaboration.models.patient.PatientLocationObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide handoff from AppWidget to PatientListViewFactory. It holds null until first set.
 */
abstract class WidgetPatientHolder {
    private static volatile List<PatientLocationObject> patientLocations;

    WidgetPatientHolder() {
    }

    static List<PatientLocationObject> getPatientLocations() {
        return patientLocations;
    }

    static void setPatientLocations(List<PatientLocationObject> list) {
        // Sorts a copy of the caller's list and publishes it once sorted. A null location name
        // makes the sort throw.
        List<PatientLocationObject> sorted = null;
        if (list != null) {
            sorted = new ArrayList<>(list);
            // Keeps the widget list ordered by location name
            Collections.sort(sorted, (object, otherObject) -> object.getLocationName().compareTo(otherObject.getLocationName()));
        }
        patientLocations = sorted;
    }
}
