/*
 * Holds one patient's link to a location, stored by Realm and mapped to JSON by Gson, with flags
 * for assignment, subscription, muting and which list the entry belongs to. Equality and hashing
 * use only the location id and the patient, so entries that differ only in key or flags still
 * compare equal. If Gson is built to honor @Expose, isMuted and mIsSubscribed are left out of
 * JSON. Realm stores every field except mIsSubscribed, which is @Ignore, so that value lives only
 * in the Java instance.
 */
package com.ralvenex.collaboration.models.patient;

import android.os.Parcel;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.Objects;

public class PatientLocationObject extends RealmObject {

    /**
     * Realm's primary key; the second public constructor does not set it, so it stays null until
     * setPrimaryKey is called.
     */
    @PrimaryKey
    @Expose
    private String primaryKey;

    @Expose
    private Integer mLocationId;

    @Expose
    private String mLocationName;

    @Expose
    private Patient mPatient;

    @Expose
    private boolean mIsAssigned;

    @Ignore
    private boolean mIsSubscribed;

    @Expose
    private boolean isMyPatientObject;

    @Expose
    private boolean isAllPatientObject;

    private boolean isMuted;

    public PatientLocationObject() {
    }

    @SuppressWarnings("unused")
    public PatientLocationObject(String primaryKey, int locationId, String locationName, Patient patient, boolean isMyPatient, boolean isAllPatients) {
        this.mLocationId = locationId;
        this.mLocationName = locationName;
        this.mPatient = patient;
        this.primaryKey = primaryKey;
        this.isMyPatientObject = isMyPatient;
        this.isAllPatientObject = isAllPatients;
    }

    /**
     * Takes an assignment flag but no key, leaving primaryKey null and mIsSubscribed and isMuted
     * false.
     */
    public PatientLocationObject(int locationId, String locationName, Patient patient, boolean isMyPatient, boolean isAllPatients, boolean isAssigned) {
        this.mLocationId = locationId;
        this.mLocationName = locationName;
        this.mPatient = patient;
        this.mIsAssigned = isAssigned;
        this.isMyPatientObject = isMyPatient;
        this.isAllPatientObject = isAllPatients;
    }

    /**
     * Reads an int, a string and two bytes in that order, so the Parcel must have been written in
     * exactly that order; a nonzero byte means true. Patient, key and list flags are not read and
     * stay null or false.
     */
    protected PatientLocationObject(Parcel in) {
        this.mLocationId = in.readInt();
        this.mLocationName = in.readString();
        this.mIsAssigned = in.readByte() != 0;
        this.mIsSubscribed = in.readByte() != 0;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PatientLocationObject that = (PatientLocationObject) o;
        return Objects.equals(mLocationId, that.mLocationId)
                && Objects.equals(mPatient, that.mPatient);
    }

    public boolean isAssigned() {
        return this.mIsAssigned;
    }

    public void setAssigned(boolean assigned) {
        this.mIsAssigned = assigned;
    }

    public boolean isSubscribed() {
        return mIsSubscribed;
    }

    public void setIsSubscribed(boolean isSubscribed) {
        mIsSubscribed = isSubscribed;
    }

    public boolean isMuted() {
        return isMuted;
    }

    public void setMuted(boolean isMuted) {
        this.isMuted = isMuted;
    }

    public boolean isAllPatientObject() {
        return isAllPatientObject;
    }

    public boolean isMyPatientObject() {
        return isMyPatientObject;
    }

    /**
     * Unboxes the Integer field, so it throws NullPointerException when no location id was ever
     * set.
     */
    public int getLocationId() {
        return mLocationId;
    }

    /**
     * String concatenation turns 42 into "42" and a null id into "null" rather than throwing.
     */
    public String getLocationIdString() {
        return mLocationId + "";
    }

    public String getLocationName() {
        return mLocationName;
    }

    public Patient getPatient() {
        return mPatient;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mLocationId, mPatient);
    }

    public void setLocationId(int locationId) {
        this.mLocationId = locationId;
    }

    public void setPatient(Patient patient) {
        this.mPatient = patient;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setMyPatientObject(boolean isMine) {
        this.isMyPatientObject = isMine;
    }

    public void setAllPatientObject(boolean isAllPatient) {
        this.isAllPatientObject = isAllPatient;
    }

}
