/*
 * Holds only a site id read from JSON, which is null when the field is absent.
 */
package com.ralvenex.collaboration.models.assignmentstaff.assignmentarea;

import com.google.gson.annotations.SerializedName;

public class Site {

    @SerializedName("Id")
    private Integer mId;

    public Integer getId() {
        return mId;
    }

}
