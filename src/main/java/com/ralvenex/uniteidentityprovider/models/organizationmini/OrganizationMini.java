package com.ralvenex.uniteidentityprovider.models.organizationmini;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One organization of v2/Organizations/Mini, stored in Realm by its id: its own name and the
 * name of its parent ("parent > children" in the affiliation list).
 */
public class OrganizationMini extends RealmObject {
    @PrimaryKey
    @SerializedName("Id")
    private Integer id;
    @SerializedName("ParentName")
    private String parentName;
    @SerializedName("ChildrenName")
    private String childrenName;

    public OrganizationMini() {
    }

    public Integer getId() {
        return id;
    }

    public String getParentName() {
        return parentName;
    }

    public String getChildrenName() {
        return childrenName;
    }
}
