/*
 * Serializable, read-only note with text and a last-modified time, which is kept as the raw JSON
 * string and is not parsed.
 */
package com.ralvenex.collaboration.models.patient;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocalNote implements Serializable {

    @SerializedName("LastModifiedTime") private String mLastModifiedTime;
    @SerializedName("Text") private String mText;

    public String getLastModifiedTime() {
        return mLastModifiedTime;
    }

    public String getText() {
        return mText;
    }
}
