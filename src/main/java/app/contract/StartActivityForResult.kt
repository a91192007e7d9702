/*
 * Passes a caller-built Intent through unchanged and wraps the returned result code and data in an
 * ActivityResult.
 */
package app.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

class StartActivityForResult : ActivityResultContract() {

    /**
     * Input must be an Intent, or the cast throws.
     */
    override fun createIntent(context: Context, input: Any?) = buildIntent(context, input as Intent)

    fun buildIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?) = ActivityResult(resultCode, intent)

    companion object {

    }
}
