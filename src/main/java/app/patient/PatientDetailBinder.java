/*
 * Assigns the given ViewModel factory directly to the patient detail activity's viewModelFactory
 * field.
 */
package app.patient;

import androidx.lifecycle.ViewModelProvider;

import com.ralvenex.collaboration.activities.PatientDetailActivity;

public abstract class PatientDetailBinder {
    public static void bindFactory(PatientDetailActivity patientDetailActivity, ViewModelProvider.Factory factory) {
        patientDetailActivity.viewModelFactory = factory;
    }
}
