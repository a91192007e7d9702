/*
 * Holds a delegate's first name, last name and user id, mapped through Gson keys, all nullable
 * with defaults.
 */
package com.ralvenex.unitecollaboratecommon.models.users

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class Delegate(
    @SerializedName("Firstname")
    var firstName: String? = "",
    @SerializedName("Lastname")
    var lastName: String? = "",
    @SerializedName("UserId")
    var userId: Int? = 0
) : Serializable
