/*
 * Listens for screen-on broadcasts for one activity and, when the device wakes without a locked
 * keyguard, restarts that activity in place with no transition animation. register and unregister
 * pair up through the registered flag, so unregister does nothing unless a registration happened.
 */
package screen.wakeup

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.appcompat.app.AppCompatActivity

class ScreenOnReceiver(private val activity: AppCompatActivity) : BroadcastReceiver() {
    private var registered: Boolean = false

    fun register() {
        // Registration happens only on Android P, and on any other version both register and
        // unregister do nothing.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_SCREEN_ON)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.registerReceiver(this, intentFilter, Context.RECEIVER_EXPORTED)
            } else {
                activity.registerReceiver(this, intentFilter)
            }
            registered = true
        }
    }

    fun unregister() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P && registered) {
            activity.unregisterReceiver(this)
            registered = false
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_SCREEN_ON == intent.action) {
            val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // Finishing and then starting the same intent with SINGLE_TOP recreates the screen,
            // and the zero transitions suppress both animations.
            if (keyguardManager.isKeyguardLocked.not()) {
                activity.finish()
                activity.overridePendingTransition(0, 0)
                val currentIntent = activity.intent
                currentIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                activity.startActivity(currentIntent)
                activity.overridePendingTransition(0, 0)
            }
        }
    }
}
