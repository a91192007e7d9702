/*
 * Gson model that pairs a user id with that user's AssignmentRole, read from "UserId" and
 * "AssignmentRole".
 */
package com.ralvenex.collaboration.models.assignmentstaff.userassignments

import com.google.gson.annotations.SerializedName

class UserAssignmentForActiveShift(
    @SerializedName("UserId")
    val userId: Int,
    @SerializedName("AssignmentRole")
    val assignmentRole: AssignmentRole
)
