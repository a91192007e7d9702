/*
 * Pairs an event id with a level, read from and written to JSON as EventId and Level.
 */
package com.ralvenex.collaboration.models.assignmentstaff.assignmentarea;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CatchNet {

    /**
     * These boxed Integer fields stay null when the JSON omits them, rather than defaulting to
     * zero.
     */
    @Expose
    @SerializedName("EventId")
    private Integer eventId;

    @Expose
    @SerializedName("Level")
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
