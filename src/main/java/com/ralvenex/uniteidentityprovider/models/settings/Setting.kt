package com.ralvenex.uniteidentityprovider.models.settings

import com.google.gson.annotations.SerializedName

/**
 * One user setting, e.g. Setting("11F13571-...", "Mute New Patient Chats", "true").
 */
data class Setting(
    @SerializedName("Id") val id: String,
    @SerializedName("Name") val name: String,
    @SerializedName("Value") val value: String
)
