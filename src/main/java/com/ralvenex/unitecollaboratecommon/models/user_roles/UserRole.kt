/*
 * Maps one user role from JSON through Gson names, with every field defaulted so all four can be
 * omitted.
 */
package com.ralvenex.unitecollaboratecommon.models.user_roles

import com.google.gson.annotations.SerializedName

data class UserRole(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("InUseByUniteAssign")
    val inUseByUniteAssign: Boolean = false,
    @SerializedName("Name")
    val name: String = "",
    @SerializedName("Timestamp")
    val timestamp: String = ""
)
