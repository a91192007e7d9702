package app.patient;

import androidx.lifecycle.g0_2;

import com.ralvenex.collaboration.activities.PatientDetailActivity;

public abstract class PatientDetailBinder {
    public static void bindFactory(PatientDetailActivity patientDetailActivity, g0_2.c_2 factory) {
        // Stores the factory on the activity field as given, with no null check.
        patientDetailActivity.viewModelFactory = factory;
    }
}
