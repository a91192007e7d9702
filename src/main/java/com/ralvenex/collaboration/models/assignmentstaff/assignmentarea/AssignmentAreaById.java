/*
 * Reads an assignment area from JSON as its id plus the organization it belongs to, which in turn
 * nests the site.
 */
package com.ralvenex.collaboration.models.assignmentstaff.assignmentarea;

import com.google.gson.annotations.SerializedName;

public class AssignmentAreaById {

    @SerializedName("Id")
    private Integer mId;

    @SerializedName("Organization")
    private Organization mOrganization;

    public Integer getId() {
        return mId;
    }

    public Organization getOrganization() {
        return mOrganization;
    }

}
