/*
 * Replaces the help content in AppState only when HelpAction.Load.Success arrives. Start and
 * Failed keep whatever help was already stored, so a failed reload does not clear it.
 */
package app.redux.reducers

import app.state2.AppState
import com.rendarel.android.redux.actions.HelpAction
import redux.ActionReducer

object HelpReducer {

    val loadReducer = ActionReducer<AppState, HelpAction.Load>(true, HelpAction.Load::class) { state, action ->

        val helpList = when (action) {
            is HelpAction.Load.Start -> state.help
            is HelpAction.Load.Success -> action.help
            is HelpAction.Load.Failed -> state.help
        }

        state.copy(help = helpList)
    }
}
