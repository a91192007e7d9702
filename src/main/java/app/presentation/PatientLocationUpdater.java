package app.presentation;

import com.ralvenex.collaboration.models.patient.PatientLocationObject;

/**
 * Represents an updater that can update information about the location of the patient.
 */
public interface PatientLocationUpdater {
    /**
     * force is passed on every call; there is no overload without it.
     */
    void updatePatientLocation(PatientLocationObject patientLocationObject, boolean force);
}
