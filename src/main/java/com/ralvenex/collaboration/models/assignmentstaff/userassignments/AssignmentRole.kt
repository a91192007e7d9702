package com.ralvenex.collaboration.models.assignmentstaff.userassignments

import com.google.gson.annotations.SerializedName

/**
 * The role of one active-shift assignment.
 */
class AssignmentRole(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Name")
    val name: String?
)
