package com.ralvenex.uniteidentityprovider.models.staffsearch;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An organization (unit) the user is assigned to.
 */
public class AssignedOrganization implements Serializable {
    @SerializedName("Id")
    private Integer id;

    public Integer getId() {
        return id;
    }
}
