/*
 * Realm-stored pair of an id and a name read from the JSON keys Id and Name. Despite the plural
 * class name, each instance is one entry, and OrganizationForLocation holds a list of them.
 */
package com.ralvenex.collaboration.models.organizations;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Locations extends RealmObject {

    /**
     * Primary key, so Realm keeps one row per id.
     */
    @PrimaryKey
    @SerializedName("Id") private Integer id;
    @SerializedName("Name") private String name;

    public Locations() {
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
