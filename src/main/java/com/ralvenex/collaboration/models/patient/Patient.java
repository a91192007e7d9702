/*
 * Patient record that Gson reads from JSON and Realm stores. Realm persists only the fields
 * without @Ignore: last name, first name, patient id, id and mLocation. All other parsed data
 * lives only on the in-memory object. Equality and hashing use mId alone. Three lookup methods
 * scan mLocations for the first entry of a given type, and getStatusString turns known status
 * codes into localized text.
 */
package com.ralvenex.collaboration.models.patient;

import android.content.Context;

import app.resources2.StringIds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class Patient extends RealmObject implements Serializable {

    @Expose @SerializedName("LastName") private String mLastName;
    @Expose @SerializedName("FirstName") private String mFirstName;
    @Expose @SerializedName("PatientId") private String mPatientId;
    @Ignore @SerializedName("MiddleName") private String mMiddleName;
    @Ignore @SerializedName("Status") private String mStatus;
    @Ignore @SerializedName("Allergies") private List<Allergy> mAllergies;
    @Ignore @SerializedName("BadgeId") private String mBadgeId;
    @Ignore @SerializedName("BirthDate") private String mBirthDate;
    @Ignore @SerializedName("Diets") private List<String> mDiets;
    @Ignore @SerializedName("Precautions") private List<Precaution> mPrecautions;
    @Ignore @SerializedName("Notes") private List<String> mNotes;
    @Ignore @SerializedName("State") private String mState;
    @Ignore @SerializedName("Doctors") private List<String> mDoctors;
    @Ignore @SerializedName("Gender") private Gender mGender;
    @Ignore @SerializedName("LevelOfCare") private String mLevelOfCare;
    @Ignore @SerializedName("AmbulatoryStates") private List<String> mAmbulatoryStates;
    @Ignore @SerializedName("LocalNotes") private List<LocalNote> mLocalNotes;
    @Ignore @SerializedName("Locations") private List<Location> mLocations;
    @Ignore @SerializedName("AdvancedDirectives") private List<String> mAdvancedDirectives;
    @Ignore @SerializedName("PlannedDischargeTime") private String mPlannedDischargeTime;
    /**
     * Filled from the JSON key "TemporaryLocation"; it is distinct from the "Temporary" entry that
     * getTemporaryLocationIdFromPatient looks for in mLocations.
     */
    @Ignore @SerializedName("TemporaryLocation") private String mTeporaryLocation;

    @SerializedName("Id") private String mId;
    /**
     * A single location string with no SerializedName, set through setLocation; it is separate
     * from the mLocations list.
     */
    @Expose private String mLocation;
    /**
     * Not persisted, and it has no setter in this class.
     */
    @Ignore private String mAdmittedLocation;

    public Patient() {
    }

    /**
     * Leaves mId null, so an instance built here equals only itself, and the temporary location it
     * sets is not persisted.
     */
    public Patient(String mFirstName, String mLastName, String mPatientId, String mTeporaryLocation) {
        this.mFirstName = mFirstName;
        this.mLastName = mLastName;
        this.mPatientId = mPatientId;
        this.mTeporaryLocation = mTeporaryLocation;
    }

    /**
     * Two patients are equal only when both have the same non-null mId; two instances with null
     * ids are unequal unless they are the same object.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Patient patient = (Patient) o;
        return mId != null && mId.equals(patient.mId);
    }

    /**
     * Consistent with equals; a null mId always hashes to 31, since Objects.hash computes 31 * 1 +
     * 0.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mId);
    }

    /**
     * Walks mLocations in list order and returns the id of the first entry typed "Admitted". For
     * example, with entries [Previous/4, Admitted/12], the result is 12. An entry with a null type
     * throws NullPointerException, and so does a match with a null id, because the id is unboxed
     * to int.
     */
    public int getAdmittedLocationIdFromPatient() {
        if(mLocations != null) {
            for (Location location : mLocations) {
                if (location.getmType().equals("Admitted"))
                    return location.getmId();
            }
        }
        // -1 means there is no match, either because the list is null or empty or because no entry
        // has that type.
        return -1;
    }

    public List<String> getAdvancedDirectives() {
        return mAdvancedDirectives;
    }

    public List<Allergy> getAllergies() {
        return mAllergies;
    }

    public List<String> getAmbulatoryStates() {
        return mAmbulatoryStates;
    }

    public String getBadgeId() {
        return mBadgeId;
    }

    public String getBirthDate() {
        return mBirthDate;
    }

    public List<String> getDiets() {
        return mDiets;
    }

    public List<String> getDoctors() {
        return mDoctors;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public Gender getGender() {
        return mGender;
    }

    public String getId() {
        return mId;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getLevelOfCare() {
        return mLevelOfCare;
    }

    public List<LocalNote> getLocalNotes() {
        return mLocalNotes;
    }

    public String getLocation() {
        return mLocation;
    }

    public List<Location> getLocations() {
        return mLocations;
    }

    public String getMiddleName() {
        return mMiddleName;
    }

    public List<String> getNotes() {
        return mNotes;
    }

    public String getPatientId() {
        return mPatientId;
    }

    public String getPlannedDischargeTime() {
        return mPlannedDischargeTime;
    }

    public List<Precaution> getPrecautions() {
        return mPrecautions;
    }

    /**
     * Same scan for type "Previous": with [Previous/4, Admitted/12] it returns 4.
     */
    public int getPriorLocationIdFromPatient() {
        if(mLocations != null) {
            for (Location location : mLocations) {
                if (location.getmType().equals("Previous"))
                    return location.getmId();
            }
        }
        return -1;
    }

    public String getState() {
        return mState;
    }

    public String getStatus() {
        return mStatus;
    }

    /**
     * Calls equals on mStatus, so a null status throws NullPointerException. The four codes are
     * matched case-sensitively and shown as localized strings through StringIds. Any other code,
     * such as "routine" in lower case, is returned unchanged.
     */
    public String getStatusString(Context context) {
        if (mStatus.equals("Routine"))
            return context.getString(StringIds.patient_status_routine);
        else if (mStatus.equals("Emergent"))
            return context.getString(StringIds.patient_status_emergent);
        else if (mStatus.equals("Urgent"))
            return context.getString(StringIds.patient_status_urgent);
        else if (mStatus.equals("NotSet"))
            return context.getString(StringIds.patient_status_not_set);
        else return mStatus;
    }

    /**
     * Same scan for type "Temporary": with [Previous/4, Admitted/12] it returns -1.
     */
    public int getTemporaryLocationIdFromPatient() {
        if(mLocations != null) {
            for (Location location : mLocations) {
                if (location.getmType().equals("Temporary"))
                    return location.getmId();
            }
        }
        return -1;
    }

    public String getTeporaryLocation() {
        return mTeporaryLocation;
    }

    public void setLocation(String location) {
        this.mLocation = location;
    }

    public String getmAdmittedLocation() {
        return mAdmittedLocation;
    }

    /**
     * Replaces the list that all three lookup methods scan.
     */
    public void setmLocations(List<Location> mLocations) {
        this.mLocations = mLocations;
    }
}
