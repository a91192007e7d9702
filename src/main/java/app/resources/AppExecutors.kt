package app.resources

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

@Suppress("VariableNaming")
open class AppExecutors(
        val diskIO: Executor,
        val mainThread: Executor
) {

    // Default setup: a single background thread for disk I/O and the main looper for UI work.
    constructor() : this(Executors.newSingleThreadExecutor(), MainThreadExecutor())

    /**
     * Posts to the main looper, so execute returns at once and commands run later in the order
     * they were posted.
     */
    private class MainThreadExecutor : Executor {

        private val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }
}
