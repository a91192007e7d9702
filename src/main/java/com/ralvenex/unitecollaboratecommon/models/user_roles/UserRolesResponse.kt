/*
 * Maps a response listing user roles with counts and an index; the JSON key Result fills
 * userRoles, which defaults to empty.
 */
package com.ralvenex.unitecollaboratecommon.models.user_roles

import com.google.gson.annotations.SerializedName

data class UserRolesResponse(
    @SerializedName("BatchCount")
    val batchCount: Int = 0,
    @SerializedName("Index")
    val index: Int = 0,
    @SerializedName("Result")
    val userRoles: List<UserRole> = listOf(),
    @SerializedName("TotalCount")
    val totalCount: Int = 0
)
