/*
 * Makes each subclass instance listen for a private broadcast and call finishAffinity when it
 * arrives, so one send of the action closes the task's activities.
 */
package app.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class FinishAllActivity : AppCompatActivity() {

    companion object {
        private const val FINISH_LISTENER_ACTION = "com.rendarel.android.base.FINISH_BROADCAST_MSG"
    }

    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finishAffinity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action, and the sender must
        // use the same action string.
        registerReceiver(finishReceiver, IntentFilter(FINISH_LISTENER_ACTION), Context.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(finishReceiver)
    }
}
