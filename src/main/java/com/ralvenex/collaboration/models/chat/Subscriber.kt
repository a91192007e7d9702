/*
 * Gson model with user ids, a type and two User fields, which have no SerializedName and so map by
 * their Kotlin names.
 */
package com.ralvenex.collaboration.models.chat

import com.ralvenex.unitecollaboratecommon.models.users.User
import com.google.gson.annotations.SerializedName

data class Subscriber(
    @SerializedName("AffectedUserId")
    var affectedUserId: Int = 0,
    @SerializedName("UserId")
    var userId: Int = 0,
    @SerializedName("Type")
    var type: Int = 0,

    var userDetails: User,
    var affectedUser: User

)
