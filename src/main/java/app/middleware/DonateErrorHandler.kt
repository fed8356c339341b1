/*
 * Turns a failed donate request into a message for the user and shows it as a long toast. It first
 * tells the service message screen to hide its progress bar. It then picks the text by error type
 * and launches the toast on the main dispatcher of the given scope.
 */
package app.middleware

import app.api.CHItemLimitError
import app.util2.AppUtils
import com.rendarel.android.R
import com.rendarel.android.app.BaseApp
import com.rendarel.android.screens.servicemessage.ServiceMessageActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.UnknownHostException

class DonateErrorHandler(
    private val app: BaseApp,
    private val scope: CoroutineScope
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        ServiceMessageActivity.sendHideProgressBroadcast(app)

        val message = when (error) {
            is CHItemLimitError -> {
                // Only this exact substring is replaced by the localized limit message; any other
                // item-limit error shows the server's own text.
                if (error.errorMessage.contains("You have reached your contract item limit"))
                    app.getString(R.string.error_add_item_limit)
                else error.errorMessage
            }
            is UnknownHostException -> if (!AppUtils.isNetworkAvailable(app)) app.getString(R.string.occureed_error) else error.localizedMessage ?: error.message
            else -> error.localizedMessage ?: error.message
        }

        // The message can be null when the throwable has no localized or plain message.
        scope.launch(Dispatchers.Main) {
            DonateErrorToastCoroutine(app, message).invoke()
        }
    }
}
