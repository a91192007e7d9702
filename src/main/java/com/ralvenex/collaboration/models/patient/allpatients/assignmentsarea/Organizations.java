/*
 * Wraps one page of organizations from a JSON response, with the list under the "Result" key
 * alongside the BatchCount, TotalCount and Index counters.
 */
package com.ralvenex.collaboration.models.patient.allpatients.assignmentsarea;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Organizations {

    @SerializedName("BatchCount")
    private Integer batchCount;

    @SerializedName("TotalCount")
    private Integer totalCount;

    /**
     * Read from "Result"; returned by getOrganizations but assigned by setOrganizationForLocation,
     * so both names refer to this one list, which is null when the key is absent.
     */
    @SerializedName("Result")
    private List<Organization> mOrganizationForLocation;

    @SerializedName("Index")
    private Integer index;

    public Integer getBatchCount() {
        return batchCount;
    }

    public Integer getIndex() {
        return index;
    }

    public List<Organization> getOrganizations() {
        return mOrganizationForLocation;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setBatchCount(Integer batchCount) {
        this.batchCount = batchCount;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setOrganizationForLocation(List<Organization> organizationForLocation) {
        this.mOrganizationForLocation = organizationForLocation;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
