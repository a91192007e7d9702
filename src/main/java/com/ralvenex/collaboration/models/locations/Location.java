/*
 * A Realm-stored and Gson-mapped node in a tree of locations. Each JSON key in capitals fills the
 * matching field, and the Children array nests further Location objects, so one parsed root
 * carries its whole subtree. Every field is exposed through a plain getter and setter. The KIND_
 * constants give string names for kinds, but nothing in this class checks kind against them.
 */
package com.ralvenex.collaboration.models.locations;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Location extends RealmObject {

    /**
     * String values named for the Kind field, compared case-sensitively wherever they are used
     * with String.equals.
     */
    public static final String KIND_BUILDING = "Building";
    public static final String KIND_FLOOR = "Floor";
    public static final String KIND_CORRIDOR = "Corridor";
    public static final String KIND_TOILET = "Toilet";
    public static final String KIND_ROOM = "Room";
    public static final String KIND_BED = "Bed";
    public static final String KIND_DUTY_AREA = "DutyArea";

    /**
     * Realm primary key, so id identifies the stored row; it is boxed and stays null until JSON or
     * setId fills it.
     */
    private @PrimaryKey
    @SerializedName("Id") Integer id;
    /**
     * Links upward to the parent's id, while the locations list links downward, so a node can be
     * reached from either direction.
     */
    @SerializedName("ParentId") private Integer parentId;
    @SerializedName("Name") private String name;
    @SerializedName("Kind") private String kind;
    @SerializedName("ShortDescription") private String shortDescription;
    @SerializedName("Comment") private String comment;
    @SerializedName("ExternalIdentifier") private String externalIdentifier;
    @SerializedName("SiteId") private Integer siteId;
    /**
     * The JSON key "Children" fills the field named locations; as a RealmList the nested nodes are
     * kept as Realm links to other Location rows.
     */
    @SerializedName("Children") private RealmList<Location> locations;
    /**
     * Kept as the raw JSON string; no parsing or time zone handling happens here.
     */
    @SerializedName("Timestamp") private String timestamp;
    @SerializedName("PrimaryOrganization") private Integer primaryOrganization;
    @SerializedName("CurrentOrganization") private Integer currentOrganization;

    /**
     * Realm needs a public no-argument constructor to build instances and proxies, so it must stay
     * even though it is empty.
     */
    public Location() {
    }

    public String getComment() {
        return comment;
    }

    public Integer getCurrentOrganization() {
        return currentOrganization;
    }

    public String getExternalIdentifier() {
        return externalIdentifier;
    }

    public Integer getId() {
        return id;
    }

    public String getKind() {
        return kind;
    }

    /**
     * Returns the children list itself, not a copy, and null when the JSON had no Children key.
     */
    public RealmList<Location> getLocations() {
        return locations;
    }

    public String getName() {
        return name;
    }

    public Integer getParentId() {
        return parentId;
    }

    public Integer getPrimaryOrganization() {
        return primaryOrganization;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCurrentOrganization(Integer currentOrganization) {
        this.currentOrganization = currentOrganization;
    }

    public void setExternalIdentifier(String externalIdentifier) {
        this.externalIdentifier = externalIdentifier;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setLocations(RealmList<Location> locations) {
        this.locations = locations;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setPrimaryOrganization(Integer primaryOrganization) {
        this.primaryOrganization = primaryOrganization;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
