/*
 * Reads a location from JSON as its site id and a list of organization ids. The list is null when
 * the JSON does not include it.
 */
package com.ralvenex.collaboration.models.assignmentstaff.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationById {

    @SerializedName("Organizations")
    private List<Integer> mOrganizations;

    @SerializedName("SiteId")
    private Integer mSiteId;

    public List<Integer> getOrganizations() {
        return mOrganizations;
    }

    public Integer getSiteId() {
        return mSiteId;
    }
}
