/*
 * Gson envelope for one batch of location results: the "Result" array of Location nodes plus the
 * counters Index, BatchCount and TotalCount. It is not a Realm object, so only the Location
 * entries it carries can be stored.
 */
package com.ralvenex.collaboration.models.locations;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Locations {
    /**
     * The JSON key "Result" fills the field named location; the getter is getLocations and the
     * setter is setLocation, so search for both names when renaming.
     */
    @SerializedName("Result")
    private List<Location> location;
    /**
     * The counters are boxed, so any key missing from the JSON leaves its field null rather than
     * 0.
     */
    @SerializedName("Index")
    private Integer index;
    @SerializedName("BatchCount")
    private Integer batchCount;
    @SerializedName("TotalCount")
    private Integer totalCount;

    public Integer getBatchCount() {
        return batchCount;
    }

    public Integer getIndex() {
        return index;
    }

    public List<Location> getLocations() {
        return location;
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

    public void setLocation(List<Location> location) {
        this.location = location;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
