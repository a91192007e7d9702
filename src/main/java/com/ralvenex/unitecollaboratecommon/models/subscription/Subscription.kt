/*
 * Maps one subscription record from JSON fields through Gson names; it implements Serializable.
 */
package com.ralvenex.unitecollaboratecommon.models.subscription

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Subscription(
    @SerializedName("EntityId")
    val entityId: String,
    @SerializedName("Kind")
    val kind: Int,
    @SerializedName("Persistent")
    val persistent: Boolean,
    @SerializedName("Muted")
    val muted: Boolean = false,
) : Serializable
