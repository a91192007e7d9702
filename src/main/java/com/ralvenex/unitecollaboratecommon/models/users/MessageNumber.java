/*
 * Gson-mapped record of a capability, a no-cache flag and a number, keyed by capitalised JSON
 * names. It has no getters, so its private fields are reached only through serialization or
 * reflection.
 */
package com.ralvenex.unitecollaboratecommon.models.users;

import com.google.gson.annotations.SerializedName;

public class MessageNumber {
    @SerializedName("Capability")
    private String mCapability;
    @SerializedName("NoCache")
    private Boolean mNoCache;
    @SerializedName("Number")
    private String mNumber;

    public MessageNumber() {
    }

    public MessageNumber(String capability, boolean noCache, String number) {
        mCapability = capability;
        mNoCache = noCache;
        mNumber = number;
    }

}
