/*
 * Groups the assignments read from JSON for one assignment area and work shift. The area id
 * arrives as AssignmentAreaId and is read back through getId.
 */
package com.ralvenex.collaboration.models.assignmentstaff;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssignmentByLocation {

    @SerializedName("Assignments")
    private List<Assignment> mAssignmentList;

    @SerializedName("AssignmentAreaId")
    private int mId;

    @SerializedName("WorkShiftId")
    private int mWorkShiftId;

    public List<Assignment> getAssignmentList() {
        return mAssignmentList;
    }

    public int getId() {
        return mId;
    }

    public int getWorkShiftId() {
        return mWorkShiftId;
    }

}
