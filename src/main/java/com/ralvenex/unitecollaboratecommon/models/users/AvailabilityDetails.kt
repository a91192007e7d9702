/*
 * Holds availability settings mapped from JSON through Gson names, nesting a Delegate; open and
 * Serializable.
 */
package com.ralvenex.unitecollaboratecommon.models.users

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Most fields are nullable with defaults, but allowChatEnum is a non-null Int, and delegate
 * defaults to a new empty Delegate.
 */
open class AvailabilityDetails(
    @SerializedName("AlertPriorityThreshold")
    var alertPriorityTreshold: Int? = 0,
    @SerializedName("AllowChat")
    var allowChat: Boolean? = false,
    @SerializedName("AllowChatEnum")
    var allowChatEnum: Int = 0,
    @SerializedName("AllowVoiceCall")
    var allowVoiceCall: Boolean? = false,
    @SerializedName("Delegate")
    var delegate: Delegate? = Delegate(),
    @SerializedName("ExpireTime")
    var expireTime: String? = "",
    @SerializedName("ProfileId")
    var profileId: Int? = 0,
    @SerializedName("ReasonText")
    var reasonText: String? = ""
) : Serializable
