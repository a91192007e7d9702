/*
 * Holds one role assigned to a user as Gson-mapped fields; UserRoleId is also read from a key with
 * a trailing space.
 */
package com.ralvenex.unitecommonservicesapp.models.users

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class AssignedRole(
    @SerializedName(value = "UserRoleId", alternate = ["UserRoleId "]) var userRoleId: Int? = 0,
    @SerializedName("Name") var name: String? = "",
    @SerializedName("IsUnitRole") var isUnitRole: Boolean? = false,
    @SerializedName("UnitId") var unitId: Int? = 0,

    ) : Serializable {
}
