/*
 * Shows a possibly null message as a long toast through the app context.
 */
package app.middleware

import app.util.showLongToast
import com.rendarel.android.app.BaseApp

class DonateErrorToastCoroutine(private val app: BaseApp, private val message: String?) {

    suspend operator fun invoke() {
        app.showLongToast(message)
    }
}
