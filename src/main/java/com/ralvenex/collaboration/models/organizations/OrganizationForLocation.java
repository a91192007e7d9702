/*
 * Gson target for one organization record. It holds scalar fields plus four nested lists: users,
 * Locations id/name entries, Child entries and device addresses. Unlike the Locations entries it
 * holds, the class does not extend RealmObject. Every list field is null when its JSON key is
 * absent.
 */
package com.ralvenex.collaboration.models.organizations;

import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

import java.util.List;

public class OrganizationForLocation {

    @SerializedName("Comment") private String comment;
    @SerializedName("Kind") private String kind;
    @SerializedName("Timestamp") private String timestamp;
    @SerializedName("SiteId") private Integer siteId;
    /**
     * The class is not a RealmObject, so Realm does not store it directly.
     */
    @SerializedName("Id") @PrimaryKey private Integer id;
    @SerializedName("ParentId") private Integer parentId;
    @SerializedName("Name") private String name;
    /**
     * The JSON key "Users" fills this field; its accessors keep the m prefix as
     * getmUserFromOrganizations and setmUserFromOrganizations.
     */
    @SerializedName("Users") private List<UserFromOrganization> mUserFromOrganizations;
    /**
     * Each element is a Realm object (organizations.Locations), even though this holder is not
     * one.
     */
    @SerializedName("Locations") private List<Locations> locations;
    @SerializedName("Children") private List<Child> children;
    @SerializedName("DeviceAddresses") private List<DeviceAddressFromOrganization> deviceAddresses;

    /**
     * The list getters return the stored list itself, not a copy.
     */
    public List<Child> getChildren() {
        return children;
    }

    public String getComment() {
        return comment;
    }

    public List<DeviceAddressFromOrganization> getDeviceAddresses() {
        return deviceAddresses;
    }

    public Integer getId() {
        return id;
    }

    public String getKind() {
        return kind;
    }

    public List<Locations> getLocations() {
        return locations;
    }

    public String getName() {
        return name;
    }

    public Integer getParentId() {
        return parentId;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public List<UserFromOrganization> getmUserFromOrganizations() {
        return mUserFromOrganizations;
    }

    public void setChildren(List<Child> children) {
        this.children = children;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDeviceAddresses(List<DeviceAddressFromOrganization> deviceAddresses) {
        this.deviceAddresses = deviceAddresses;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setLocations(List<Locations> locations) {
        this.locations = locations;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setmUserFromOrganizations(List<UserFromOrganization> mUserFromOrganizations) {
        this.mUserFromOrganizations = mUserFromOrganizations;
    }
}
