package com.ralvenex.uniteidentityprovider.models.staffsearch;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A user's assigned organizations, personal assignments and team assignments. Kept in Realm
 * inside UserOrganizationsAndAssignments. Lists stay null when absent from the JSON.
 */
public class AssignmentInformation extends RealmObject implements Serializable {
    @SerializedName("AssignedOrganizations")
    private RealmList<AssignedOrganization> assignedOrganizations;
    @SerializedName("Assignments")
    private RealmList<Assignment> assignments;
    @SerializedName("TeamAssignments")
    private RealmList<Assignment> teamAssignments;

    public AssignmentInformation() {
    }

    public List<AssignedOrganization> getAssignedOrganizations() {
        return assignedOrganizations;
    }

    public List<Assignment> getAssignments() {
        return assignments;
    }

    public List<Assignment> getTeamAssignments() {
        return teamAssignments;
    }
}
