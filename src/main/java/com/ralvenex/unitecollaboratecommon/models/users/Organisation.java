/*
 * Gson-mapped organisation with an optional department, filled from the JSON keys DepartmentId,
 * DepartmentName, Id and Name. getDepartmentName is package-private, unlike the other getters.
 */
package com.ralvenex.unitecollaboratecommon.models.users;

import com.google.gson.annotations.SerializedName;

public class Organisation {
    @SerializedName("DepartmentId")
    private Integer mDepartmentId;
    @SerializedName("DepartmentName")
    private String mDepartmentName;
    @SerializedName("Id")
    private int mId;
    @SerializedName("Name")
    private String mName;

    public Organisation() {
    }

    public Integer getDepartmentId() {
        return mDepartmentId;
    }

    String getDepartmentName() {
        return mDepartmentName;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    /**
     * The Integer id is unboxed into an int, so a null id throws NullPointerException. The
     * department fields stay null.
     */
    public Organisation(Integer id, String name) {
        mId = id;
        mName = name;
    }
}
