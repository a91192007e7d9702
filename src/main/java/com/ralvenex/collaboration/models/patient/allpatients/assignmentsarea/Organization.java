/*
 * Models an organization read from JSON and stored by Realm keyed by its Id, linking to an
 * optional Site and a list of Locations. extractLocationsIds reduces that list to the plain ids of
 * its entries.
 */
package com.ralvenex.collaboration.models.patient.allpatients.assignmentsarea;

import com.ralvenex.collaboration.models.organizations.Locations;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class Organization extends RealmObject {

    /**
     * Realm primary key, so Id values must be unique among stored organizations.
     */
    @PrimaryKey
    @SerializedName("Id")
    private Integer id;
    @SerializedName("ParentName")
    private String parentName;
    @SerializedName("Name")
    private String name;
    @SerializedName("Timestamp")
    private String timestamp;
    /**
     * ParentId and ParentName are separate values from the JSON; nothing here keeps them
     * consistent with a parent Organization object.
     */
    @SerializedName("ParentId")
    private Integer parentId;
    @SerializedName("Kind")
    private String kind;
    @SerializedName("Site")
    private Site site;
    /**
     * Stays null when nothing sets it, which extractLocationsIds treats the same as an empty list.
     */
    @SerializedName("Locations")
    private RealmList<Locations> locations;
    @SerializedName("Comment")
    private String comment;

    public String getComment() {
        return comment;
    }

    public Integer getId() {
        return id;
    }

    public String getKind() {
        return kind;
    }

    public RealmList<Locations> getLocations() {
        return locations;
    }

    public String getName() {
        return name;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public Site getSite() {
        return site;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setLocations(RealmList<Locations> locations) {
        this.locations = locations;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setSite(Site site) {
        this.site = site;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns ids in list order, skipping null entries and entries whose id is null; for locations
     * with ids 3, null and 7 the result is [3, 7]. A null or empty list gives a zero-length array,
     * never null, so callers can iterate without checking.
     */
    public Integer[] extractLocationsIds() {
        if (locations == null || locations.isEmpty()) {
            return new Integer[0];
        }
        List<Integer> ids = new ArrayList<>();
        for (Locations l : locations) {
            if (l != null && l.getId() != null) {
                ids.add(l.getId());
            }
        }
        return ids.toArray(new Integer[0]);
    }
}
