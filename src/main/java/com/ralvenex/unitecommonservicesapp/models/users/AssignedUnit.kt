/*
 * Holds a user's assigned unit and its department as Gson-mapped, Serializable fields, each
 * defaulting to zero or empty text.
 */
package com.ralvenex.unitecommonservicesapp.models.users

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class AssignedUnit(
    @SerializedName("UnitId") var unitId: Int? = 0,
    @SerializedName("UnitName") var unitName: String? = "",
    @SerializedName("DepartmentId") var departmentId: Int? = 0,
    @SerializedName("DepartmentName") var departmentName: String? = "",

    ) : Serializable {
}
