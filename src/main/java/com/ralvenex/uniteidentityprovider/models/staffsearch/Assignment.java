/*
 * Holds one role assignment built by Gson from the JSON names below. Because it is Serializable,
 * Java serialization succeeds only while its non-null organization and response teams are
 * serializable too.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A role assignment from staff search (also a voice number's RoleInformation). Role type 0 is a
 * unit assignment with locations; 3 is on call.
 */
public class Assignment implements Serializable {
    @SerializedName("UserRoleId")
    private int userRoleId;
    /**
     * An Integer, so it stays null when absent, unlike userRoleId, which defaults to 0.
     */
    @SerializedName("AssignmentRoleId")
    private Integer assignmentRoleId;
    @SerializedName("RoleName")
    private String roleName;
    /**
     * Defaults to 0 when absent, which reads the same as a unit assignment.
     */
    @SerializedName("RoleType")
    private int roleType;
    /**
     * Defaults to false when the JSON omits it.
     */
    @SerializedName("AllowRoleChat")
    private boolean allowRoleChat;
    @SerializedName("TeamName")
    private String teamName;
    @SerializedName("ParentName")
    private String parentName;
    @SerializedName("Organization")
    private StaffSearchOrganization staffSearchOrganization;
    /**
     * Both lists stay null, not empty, when the JSON omits them, so callers must check for null.
     */
    @SerializedName("LocationIds")
    private List<Integer> staffSearchAssignmentLocationIds;
    @SerializedName("ResponseTeams")
    private List<ResponseTeam> responseTeamList;

    public int getUserRoleId() {
        return userRoleId;
    }

    public Integer getAssignmentRoleId() {
        return assignmentRoleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleType() {
        return roleType;
    }

    public boolean getAllowRoleChat() {
        return allowRoleChat;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getParentName() {
        return parentName;
    }

    public StaffSearchOrganization getStaffSearchOrganization() {
        return staffSearchOrganization;
    }

    public List<Integer> getStaffSearchAssignmentLocationIds() {
        return staffSearchAssignmentLocationIds;
    }

    public List<ResponseTeam> getResponseTeamList() {
        return responseTeamList;
    }
}
