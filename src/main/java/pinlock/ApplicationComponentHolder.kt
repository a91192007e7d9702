/*
 * Keeps one process-wide record of the last user activity as an elapsed-realtime timestamp.
 * registerApplication stores the Application, links this instance into the static
 * PinLockManagerHolder and starts the timer, while register and resetTimer only refresh the
 * timestamp.
 */
package pinlock

import android.app.Application
import android.content.Context
import android.os.SystemClock

/**
 * Holds the pin-lock component of the application: the inactivity timer that user activity and
 * TimerResetReceiver restart.
 */
class ApplicationComponentHolder {

    var application: Application? = null
        private set
    /**
     * Milliseconds since boot, counting deep sleep and unaffected by wall-clock changes; 0 until
     * the first reset.
     */
    var lastActivityTime = 0L
        private set

    fun registerApplication(application: Application) {
        this.application = application
        pinLockManagerHolder.applicationComponentHolder = this
        resetTimer(application)
    }

    fun register(application: Application) = resetTimer(application)

    fun resetTimer(context: Context) {
        lastActivityTime = SystemClock.elapsedRealtime()
    }

    class PinLockManagerHolder {
        var applicationComponentHolder: ApplicationComponentHolder? = null
    }

    companion object {
        private val instance = ApplicationComponentHolder()
        @JvmField val pinLockManagerHolder = PinLockManagerHolder()

        @JvmStatic fun getInstance() = instance
    }
}
