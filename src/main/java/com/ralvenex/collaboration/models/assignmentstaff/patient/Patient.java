/*
 * Reads a patient from JSON as a list of locations, which is null when Locations is absent.
 */
package com.ralvenex.collaboration.models.assignmentstaff.patient;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Patient {

    @SerializedName("Locations")
    private List<Location> mLocations;

    public List<Location> getLocations() {
        return mLocations;
    }
}
