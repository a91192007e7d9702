/*
 * Serializable, read-only Gson holder for a patient's gender, with a Text string and a Type
 * string.
 */
package com.ralvenex.collaboration.models.patient;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Gender implements Serializable {

    @SerializedName("Text") private String mText;
    @SerializedName("Type") private String mType;

    public String getText() {
        return mText;
    }

    public String getType() {
        return mType;
    }
}
