/*
 * Gson model for one entry of an assignment's EventLevels list, mapping EventId and Level to
 * nullable Integers. The @Expose marks only matter when the Gson instance is built to exclude
 * fields without @Expose.
 */
package com.ralvenex.collaboration.models.patient.allpatients.assignmentsbyid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventLevel {

    @SerializedName("EventId")
    @Expose
    private Integer eventId;
    @SerializedName("Level")
    @Expose
    private Integer level;

    public Integer getEventId() {
        return eventId;
    }

    public Integer getLevel() {
        return level;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

}
