package app.presentation;

import com.ralvenex.collaboration.models.patient.PatientLocationObject;

/**
 * Represents a listener for the changes done with the patient
 * location.
 */
public interface PatientLocationListener {
    /**
     * Only the new location object is passed; the previous location is not given.
     */
    void onPatientLocationChanged(PatientLocationObject patientLocationObject);
}
