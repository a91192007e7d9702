/*
 * Gson model for the top level of an assignments-by-id response. It pairs the AssignmentAreaId key
 * with the Assignments array, and Gson builds each element of that array as an Assignment. Getters
 * and setters expose both fields to code that reads or builds the response.
 */
package com.ralvenex.collaboration.models.patient.allpatients.assignmentsbyid;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssignmentsById {

    @SerializedName("AssignmentAreaId")
    private Integer assignmentAreaId;
    @SerializedName("Assignments")
    private List<Assignment> assignments;

    public Integer getAssignmentAreaId() {
        return assignmentAreaId;
    }

    public List<Assignment> getAssignments() {
        return assignments;
    }

    public void setAssignmentAreaId(Integer assignmentAreaId) {
        this.assignmentAreaId = assignmentAreaId;
    }

    public void setAssignments(List<Assignment> assignments) {
        this.assignments = assignments;
    }

}
