/*
 * Turns a failure message from the font loader into a FontAction.Failure dispatched to the store.
 */
package app.middleware

import app.state2.AppState
import com.rendarel.android.redux.actions.DigitalSeenAction.FontAction
import redux.Store

class FontFailureCallback(private val store: Store<AppState>) : (String) -> Unit {
    override fun invoke(message: String) {
        store.dispatch(FontAction.Failure(message))
    }

}
