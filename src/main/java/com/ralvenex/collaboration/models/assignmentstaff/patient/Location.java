/*
 * Reads a patient location from JSON as an id and a type string, and both are null when missing.
 */
package com.ralvenex.collaboration.models.assignmentstaff.patient;

import com.google.gson.annotations.SerializedName;

public class Location {

    @SerializedName("Id")
    private Integer mId;

    @SerializedName("Type")
    private String mType;

    public Integer getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }
}
