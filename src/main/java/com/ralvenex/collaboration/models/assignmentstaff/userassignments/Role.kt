/*
 * Holds a role's id, its name and the users assigned to it.
 */
package com.ralvenex.collaboration.models.assignmentstaff.userassignments

import com.ralvenex.unitecollaboratecommon.models.users.User

class Role(
    val roleId: Int,
    val name: String,
    val users: List<User>
)
