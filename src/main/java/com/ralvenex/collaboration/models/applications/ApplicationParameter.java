/*
 * Stores one key/value parameter as a Realm record read from JSON as Key and Value. The key is the
 * primary key, so each stored parameter has a distinct key.
 */
package com.ralvenex.collaboration.models.applications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ApplicationParameter extends RealmObject {

    @Expose
    @SerializedName("Key")
    @PrimaryKey
    private String key;

    @Expose
    @SerializedName("Value")
    private String value;

    /**
     * Realm needs this no-argument constructor to create instances when it reads records.
     */
    public ApplicationParameter() {

    }

    public ApplicationParameter(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
