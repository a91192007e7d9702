/*
 * refresh sets the bar to VISIBLE or GONE from ExperienceManager's current flag. It runs on
 * construction, on register, and after each AppStatus that StatusObservable publishes while this
 * view is an observer. The status's own fields are never read.
 */
package com.ralvenex.uniteoneappexperiencelibrary.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ralvenex.uniteoneappexperiencelibrary.utils.AppStatus
import com.ralvenex.uniteoneappexperiencelibrary.utils.ExperienceManager
import com.ralvenex.uniteoneappexperiencelibrary.utils.StatusObservable
import java.util.Observable
import java.util.Observer

/**
 * The one-app experience's bottom bar. It shows only while ExperienceManager has navigation on,
 * and follows changes while the hosting screen has it registered.
 */
class BottomNavigation @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), Observer {

    init {
        refresh()
    }

    fun isNavigationEnabled() = ExperienceManager.getInstance(context).isNavigationEnabled

    fun register(activity: Activity?) {
        StatusObservable.getInstance().addObserver(this)
        // Picks up any change that was published before this view subscribed.
        refresh()
    }

    fun unregister(activity: Activity?) {
        StatusObservable.getInstance().deleteObserver(this)
    }

    override fun update(o: Observable?, arg: Any?) {
        // update runs on the publishing thread, so the visibility change is posted to the view's
        // UI thread.
        if (arg is AppStatus) post { refresh() }
    }

    private fun refresh() {
        visibility = if (isNavigationEnabled()) VISIBLE else GONE
    }
}
