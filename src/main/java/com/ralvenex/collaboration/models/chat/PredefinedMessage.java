/*
 * Stores a reusable message template as a Realm record read from JSON: an id, the owning
 * organization, a timestamp, a label, a title and the message text. The class declares no primary
 * key, so Realm does not enforce unique ids among stored templates.
 */
package com.ralvenex.collaboration.models.chat;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class PredefinedMessage extends RealmObject {

    @SerializedName("Id")
    private Integer id;

    @SerializedName("OrganizationId")
    private Integer organizationId;

    /**
     * The timestamp is kept as the raw string from JSON, and nothing here parses it.
     */
    @SerializedName("Timestamp")
    private String timestamp;

    @SerializedName("Label")
    private String label;

    @SerializedName("Title")
    private String title;

    @SerializedName("Message")
    private String message;

    public Integer getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getMessage() {
        return message;
    }

    public Integer getOrganizationId() {
        return organizationId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrganizationId(Integer organizationId) {
        this.organizationId = organizationId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Realm needs this no-argument constructor to create instances.
     */
    public PredefinedMessage() {
    }

    /**
     * This constructor takes the id and organizationId as int and boxes them, so objects built
     * here never hold null for those two fields.
     */
    public PredefinedMessage(int id, String timestamp, String label, String title, String message, int organizationId) {
        this.id = id;
        this.timestamp = timestamp;
        this.label = label;
        this.title = title;
        this.message = message;
        this.organizationId = organizationId;
    }

}
