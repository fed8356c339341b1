/*
 * Failure callback for device signing. It hands the error and the original enable action to the
 * shared effects error handling, then dispatches a notifications error action.
 */
package app.middleware

import com.rendarel.android.redux.actions.IntroAction
import redux.Store
import app.state2.AppState

class SignErrorHandler(
    private val effects: AppEffects,
    private val store: Store<AppState>,
    private val enable: IntroAction.Notifications.Enable
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        effects.handleError(store, error, enable)
        store.dispatch(IntroAction.Notifications.Error(error))
    }
}
