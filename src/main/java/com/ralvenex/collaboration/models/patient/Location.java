/*
 * Serializable entry of a patient's Locations list, pairing a numeric id with a type string.
 * Patient scans these entries by type. mLocation has no SerializedName, so Gson fills it only from
 * a JSON key spelled "mLocation".
 */
package com.ralvenex.collaboration.models.patient;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Location implements Serializable {
    /**
     * Boxed, so a missing Id stays null.
     */
    @SerializedName("Id") private Integer mId;
    @SerializedName("Type") private String mType;

    private String mLocation;

    public Integer getmId() {
        return mId;
    }

    public String getmLocation() {
        return mLocation;
    }

    public String getmType() {
        return mType;
    }

    public void setmId(Integer mId) {
        this.mId = mId;
    }

    public void setmLocation(String mLocation) {
        this.mLocation = mLocation;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }
}
