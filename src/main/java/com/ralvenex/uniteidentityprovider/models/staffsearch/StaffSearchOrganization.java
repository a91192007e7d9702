/*
 * Gson reads id and name from the "Id" and "Name" keys, and the two-argument constructor builds
 * one in code instead.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import io.realm.RealmObject;

/**
 * An organization as staff search reports it. Kept in Realm inside UserOrganizationsAndAssignments.
 */
public class StaffSearchOrganization extends RealmObject implements Serializable {
    /**
     * Boxed, so a missing "Id" key reads back as null, not 0.
     */
    @SerializedName("Id")
    private Integer id;
    @SerializedName("Name")
    private String name;

    /**
     * Realm needs this no-argument constructor to create its managed copies.
     */
    public StaffSearchOrganization() {
    }

    public StaffSearchOrganization(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
