/*
 * Gson model for one entry of an assignments-by-id response. The LocationId key maps to an Integer
 * and EventLevels to a list of EventLevel objects; each stays null when the JSON lacks its key.
 */
package com.ralvenex.collaboration.models.patient.allpatients.assignmentsbyid;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Assignment {

    @SerializedName("LocationId")
    private Integer locationId;
    @SerializedName("EventLevels")
    private List<EventLevel> eventLevels = null;

    public Integer getLocationId() {
        return locationId;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

}
