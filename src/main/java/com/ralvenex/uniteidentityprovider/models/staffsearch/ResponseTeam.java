/*
 * Gson fills the four strings from the PascalCase keys in the annotations. There are no setters,
 * so each value comes only from parsing, and a key missing from the JSON leaves its getter
 * returning null.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A response team of a team assignment: group, role and the location it covers.
 */
public class ResponseTeam implements Serializable {
    @SerializedName("GroupName")
    private String groupName;
    @SerializedName("RoleName")
    private String roleName;
    @SerializedName("ParentName")
    private String parentName;
    @SerializedName("LocationName")
    private String locationName;

    public String getGroupName() {
        return groupName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getParentName() {
        return parentName;
    }

    public String getLocationName() {
        return locationName;
    }
}
