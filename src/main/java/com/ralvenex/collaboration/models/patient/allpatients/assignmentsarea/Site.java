/*
 * Stores a site's id, name, timestamp and comment, read by Gson and persisted by Realm with the Id
 * as primary key; it holds no logic beyond getters and setters.
 */
package com.ralvenex.collaboration.models.patient.allpatients.assignmentsarea;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Site extends RealmObject {

    @PrimaryKey
    @SerializedName("Id")
    private Integer id;

    @SerializedName("Name")
    private String name;

    /**
     * Kept as the raw string from JSON, with no date parsing in this class.
     */
    @SerializedName("Timestamp")
    private String timestamp;

    @SerializedName("Comment")
    private String comment;

    public String getComment() {
        return comment;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
