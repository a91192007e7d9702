package com.ralvenex.uniteidentityprovider.models.settings

import com.google.gson.annotations.SerializedName

/**
 * Body of POST UserManagerService.svc/SaveUserSettings.
 */
data class UserSettings(
    @SerializedName("Settings") val settings: List<Setting>
)
