package com.ralvenex.collaboration.widget;

import com.ralvenex.collaboration.models.patient.PatientLocationObject;

import java.util.Collections;
import java.util.List;

/**
 * Process-wide handoff from AppWidget to PatientListViewFactory. It holds null until first set.
 */
abstract class WidgetPatientHolder {
    private static List<PatientLocationObject> patientLocations;

    WidgetPatientHolder() {
    }

    static List<PatientLocationObject> getPatientLocations() {
        return patientLocations;
    }

    static void setPatientLocations(List<PatientLocationObject> list) {
        // Keeps the caller's list itself and sorts it in place. A null location name makes the
        // sort throw.
        patientLocations = list;
        if (list != null) {
            // Keeps the widget list ordered by location name
            Collections.sort(list, (object, otherObject) -> object.getLocationName().compareTo(otherObject.getLocationName()));
        }
    }
}
