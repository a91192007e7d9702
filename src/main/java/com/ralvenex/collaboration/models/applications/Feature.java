/*
 * Describes one feature as a Realm record holding an id, a receiver and a licensed flag, read from
 * JSON as Id, Receiver and licensed.
 */
package com.ralvenex.collaboration.models.applications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Feature extends RealmObject {

    @PrimaryKey
    private String featurePrimaryKey;

    @Expose
    @SerializedName("Id")
    private String id;

    @Expose
    @SerializedName("Receiver")
    private String receiver;

    /**
     * This field has no serialized name, so Gson's default naming uses the field name, licensed,
     * as its JSON key.
     */
    @Expose
    private boolean licensed;

    /**
     * Realm uses this no-argument constructor when it creates instances.
     */
    public Feature() {
    }

    public Feature(String featurePrimaryKey, String id, String receiver, boolean licensed) {
        this.featurePrimaryKey = featurePrimaryKey;
        this.id = id;
        this.receiver = receiver;
        this.licensed = licensed;
    }

    public String getFeaturePrimaryKey() {
        return featurePrimaryKey;
    }

    public String getId() {
        return id;
    }

    public String getReceiver() {
        return receiver;
    }

    public boolean isLicensed() {
        return licensed;
    }

    public void setFeaturePrimaryKey(String featurePrimaryKey) {
        this.featurePrimaryKey = featurePrimaryKey;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLicensed(boolean licensed) {
        this.licensed = licensed;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }
}
