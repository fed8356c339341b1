/*
 * Starts loading the font named in a StartDownload action. The outcome is reported later, when the
 * two callback objects dispatch Success or Failure.
 */
package app.middleware

import app.state2.AppState
import app.util2.FontLoader
import com.rendarel.android.redux.actions.DigitalSeenAction.FontAction
import redux.Store

object FontDownloadReducer : (Store<AppState>, FontAction.StartDownload, (Any) -> Unit)  -> Unit {

    override fun invoke(store: Store<AppState>, action: FontAction.StartDownload, next: (Any) -> Unit) {
        startFontDownload(store, action, next)
    }

    private fun startFontDownload(store: Store<AppState>, startDownload: FontAction.StartDownload, next: (Any) -> Unit) {
        val success = FontSuccessCallback(store)
        val error = FontFailureCallback(store)

        FontLoader.loadFont(startDownload.fontName, startDownload.context, success, error)
        // Passes the action on at once without waiting for the load; the result arrives only
        // through the callbacks.
        next(startDownload)
    }
}
