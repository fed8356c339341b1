/*
 * Listens for the SMS Retriever broadcast. When a message arrives, it launches the user-consent
 * intent carried in the broadcast through an activity result launcher. register sets this up for a
 * fragment: it creates the launcher with the caller's callback, which later gets the consent
 * result. It then builds the receiver around that launcher and registers it for
 * SMS_RETRIEVED_ACTION.
 */
package app.util2

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsRetrieverReceiver(val consentLauncher: ActivityResultLauncher<Intent>) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            // The status extra reports whether a message was retrieved or the wait timed out. Any
            // other status code falls through the when below and does nothing.
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            when (status.statusCode) {
                // Message received; show the consent dialog.
                CommonStatusCodes.SUCCESS -> {
                    try {
                        val consentIntent = extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                        consentLauncher.launch(consentIntent)
                    } catch (e: ActivityNotFoundException) {
                        Logger.logError("SMS_RETRIEVE", e.stackTraceToString())
                    }
                }

                // Consent dialog not shown or other issue happened.
                CommonStatusCodes.TIMEOUT -> Logger.logError("SMS_RETRIEVE", "Consent dialog not shown due to timeout")
            }
        }
    }

    companion object SmsReceiverFactory {

        fun register(fragment: Fragment, callback: ActivityResultCallback<ActivityResult>): SmsRetrieverReceiver {
            // A fragment must call registerForActivityResult before it moves past CREATED, or the
            // call throws. That means register must run during creation.
            val consentResultLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)
            val smsReceiver = SmsRetrieverReceiver(consentResultLauncher)
            val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            // Only senders holding SmsRetriever.SEND_PERMISSION can deliver to this receiver. If
            // the fragment has no context, nothing is registered, but the receiver is still
            // returned.
            fragment.context?.registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
            return smsReceiver
        }
    }
}
