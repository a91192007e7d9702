/*
 * Holds one staff assignment read from JSON: the device address, the real and acting user ids, a
 * level and the event ids it covers.
 */
package com.ralvenex.collaboration.models.assignmentstaff;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Assignment {

    @SerializedName("DeviceAddressId")
    private int mDeviceAddressId;

    /**
     * Gson leaves this null when the JSON has no EventIds field, so callers of getEventIds must
     * handle null.
     */
    @SerializedName("EventIds")
    private List<Integer> mEventIds;

    @SerializedName("Level")
    private int mLevel;

    @SerializedName("RealUserId")
    private int mRealUserId;

    @SerializedName("UserId")
    private int mUserId;

    public int getDeviceAddressId() {
        return mDeviceAddressId;
    }

    public List<Integer> getEventIds() {
        return mEventIds;
    }

    public int getLevel() {
        return mLevel;
    }

    public int getRealUserId() {
        return mRealUserId;
    }

    public int getUserId() {
        return mUserId;
    }
}
