package com.ralvenex.uniteoneappexperiencelibrary.utils

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.ralvenex.uniteidentityprovider.AuthConfigReader
import com.ralvenex.uniteidentityprovider.UniteIdentityHelper
import pinlock.PinLockConfig

object PinLockUtils {

    /** The pin lock the services app enforces, or null when it publishes none. */
    @JvmStatic
    fun getPinLockConfig(context: Context): PinLockConfig? =
        queryServicesApp(context, "pinlock")?.let { Gson().fromJson(it, PinLockConfig::class.java) }
}

/** The JSON that the services app's provider answers for this endpoint, or null without one. */
internal fun queryServicesApp(context: Context, endpoint: String): String? =
    context.contentResolver.query(Uri.parse(UniteIdentityHelper.buildProviderUri(endpoint)), null, null, null, null)?.use {
        if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(AuthConfigReader.COLUMN_JSON)) else null
    }
