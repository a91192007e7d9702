package app.contract

import android.content.Context
import android.content.Intent

/**
 * Input and output are untyped, so each subclass casts its own input and callers must cast what
 * parseResult returns.
 */
abstract class ActivityResultContract {

    /**
     * Creates the intent used to start an activity for the given input.
     *
     * @param context A Context configured to start the Intent.
     * @param input The input of this contract.
     * @return the Intent used to start the Activity.
     */
    abstract fun createIntent(context: Context, input: Any?): Intent

    /**
     * Returns a result that is available without launching an activity, if any.
     *
     * The default implementation returns null.
     *
     * @param context A Context configured to start the Intent.
     * @param input The input of this contract.
     * @return The synchronous resolution, if available.
     */
    open fun getSynchronousResult(context: Context, input: Any?): SynchronousResult? {
        // Null means no result is available without launching an activity.
        return null
    }

    /**
     * Converts the result code and the returned Intent to an output value.
     *
     * @param resultCode The result code of the activity.
     * @param intent The Intent to parse
     * @return the output value for the given result.
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?

    class SynchronousResult(val value: Any?)

}
