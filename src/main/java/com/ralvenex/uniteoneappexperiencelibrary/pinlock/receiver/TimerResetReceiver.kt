/*
 * Reacts to system broadcasts for the PIN lock timer and does nothing until the lock manager's
 * component holder exists.
 */
package com.ralvenex.uniteoneappexperiencelibrary.pinlock.receiver

import pinlock.ApplicationComponentHolder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ralvenex.uniteoneappexperiencelibrary.utils.NavigationUtils

class TimerResetReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (ApplicationComponentHolder.pinLockManagerHolder.applicationComponentHolder != null) {
            // A time or time zone change only sets the timer state; any other action resets the
            // timer first, and a null context there throws.
            if ((intent?.action.equals(Intent.ACTION_TIME_CHANGED) || intent?.action.equals(Intent.ACTION_TIMEZONE_CHANGED))) {
                NavigationUtils.setTimerState(context, 1, true)
            } else {
                ApplicationComponentHolder.pinLockManagerHolder.applicationComponentHolder?.resetTimer(context!!)
                NavigationUtils.setTimerState(context, 0, false)
            }
        }
    }

}
