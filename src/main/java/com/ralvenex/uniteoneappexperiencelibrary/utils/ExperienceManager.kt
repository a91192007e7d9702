package com.ralvenex.uniteoneappexperiencelibrary.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The one-app experience shared with the services app: whether the bottom navigation is on. Each
 * login and logout is published as an AppStatus on StatusObservable.
 */
class ExperienceManager private constructor() {

    @Volatile
    var isNavigationEnabled = false
        private set

    /** Reads the logged-in user's experience settings from the services app. */
    fun initialize(context: Context) {
        isNavigationEnabled = queryServicesApp(context, "experience")
            ?.let { Gson().fromJson(it, Settings::class.java).bottomNavigation } ?: false
        StatusObservable.getInstance().publishStatus(AppStatus(isVisible = true, isLoading = false))
    }

    /** After logout: no navigation, and the app's content is hidden. */
    fun reset() {
        isNavigationEnabled = false
        StatusObservable.getInstance().publishStatus(AppStatus(isVisible = false, isLoading = false))
    }

    private class Settings(@SerializedName("BottomNavigation") val bottomNavigation: Boolean)

    companion object {
        private val instance = ExperienceManager()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
