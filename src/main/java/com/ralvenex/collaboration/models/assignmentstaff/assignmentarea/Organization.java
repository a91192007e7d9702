/*
 * Reads an organization from JSON as its id, name and nested site. There are no setters or
 * constructors, so the values come only from parsing.
 */
package com.ralvenex.collaboration.models.assignmentstaff.assignmentarea;

import com.google.gson.annotations.SerializedName;

public class Organization {

    @SerializedName("Id")
    private Integer mId;

    @SerializedName("Name")
    private String mName;

    @SerializedName("Site")
    private Site mSite;

    public Integer getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public Site getSite() {
        return mSite;
    }
}
