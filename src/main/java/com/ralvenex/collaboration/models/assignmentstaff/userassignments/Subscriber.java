/*
 * Holds one subscriber as a user id with muted and persistent flags, mapped to AmUserId, Muted and
 * Persistent in JSON.
 */
package com.ralvenex.collaboration.models.assignmentstaff.userassignments;

import com.google.gson.annotations.SerializedName;

public final class Subscriber {
    @SerializedName("AmUserId")
    private final int amUserId;

    @SerializedName("Muted")
    private final boolean muted;

    @SerializedName("Persistent")
    private final boolean persistent;

    /**
     * All fields are final and there are no setters, so a subscriber's values are fixed once it is
     * built.
     */
    public Subscriber(int amUserId, boolean muted, boolean persistent) {
        this.amUserId = amUserId;
        this.muted = muted;
        this.persistent = persistent;
    }

    public final int getAmUserId() {
        return amUserId;
    }

    public final boolean getMuted() {
        return muted;
    }

    public final boolean getPersistent() {
        return persistent;
    }

}
