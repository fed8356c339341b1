/*
 * Middleware with a single handler that routes FontAction.StartDownload actions to
 * FontDownloadReducer; scope and error handling come from BaseMiddleware.
 */
package app.middleware

import app.state2.AppState
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.redux.actions.DigitalSeenAction.FontAction
import redux.ActionHandler
import redux.Store

class DigitalSeenMiddleware(appExecutors: AppExecutors) : BaseMiddleware<AppState>(appExecutors) {

    private val fontDownloadReducer: ActionHandler<AppState, FontAction.StartDownload> =
        ActionHandler(true,
            FontAction.StartDownload::class,
            FontDownloadReducer)

    /**
     * This is the only entry, so no other action type is handled here.
     */
    override fun reducers(): List<(Store<AppState>, Any, (Any) -> Unit) -> Unit> = listOf(fontDownloadReducer)
}
