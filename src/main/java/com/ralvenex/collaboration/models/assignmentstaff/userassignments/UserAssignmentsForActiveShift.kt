/*
 * Gson wrapper that maps the JSON "Assignments" array to per-user assignment entries.
 */
package com.ralvenex.collaboration.models.assignmentstaff.userassignments

import com.google.gson.annotations.SerializedName

class UserAssignmentsForActiveShift(
    @SerializedName("Assignments")
    val assignmentForActiveShift: List<UserAssignmentForActiveShift>
)
