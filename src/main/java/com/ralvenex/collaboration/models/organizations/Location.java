/*
 * Plain Gson holder for three fields of a location as seen from the organization side: current
 * organization id, name and parent id. Unlike the Realm-stored Location in the locations package,
 * which shares its simple name, this one is not persisted.
 */
package com.ralvenex.collaboration.models.organizations;

import com.google.gson.annotations.SerializedName;

public class Location {
    /**
     * The import decides which of the Location classes with this simple name a caller gets.
     */
    @SerializedName("CurrentOrganization") private Integer currentOrganization;
    @SerializedName("Name") private String name;
    @SerializedName("ParentId") private Integer parentId;

    public Location() {
    }

    public Integer getCurrentOrganization() {
        return currentOrganization;
    }

    public String getName() {
        return name;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setCurrentOrganization(Integer currentOrganization) {
        this.currentOrganization = currentOrganization;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }
}
