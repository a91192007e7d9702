/*
 * Read-only Gson holder for one allergy: description, severity and type strings, plus a list of
 * reaction strings. It has no setters, so its values come only from deserialization. It is
 * Serializable because Patient, which is Serializable, keeps a list of it.
 */
package com.ralvenex.collaboration.models.patient;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Allergy implements Serializable {

    /**
     * Every field is null when its JSON key is absent; mReactions may also arrive as an empty
     * list.
     */
    @SerializedName("Description") private String mDescription;
    @SerializedName("Reactions") private List<String> mReactions;
    @SerializedName("Severity") private String mSeverity;
    @SerializedName("Type") private String mType;

    public String getDescription() {
        return mDescription;
    }

    public List<String> getReactions() {
        return mReactions;
    }

    public String getSeverity() {
        return mSeverity;
    }

    public String getType() {
        return mType;
    }
}
