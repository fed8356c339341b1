/*
 * Updates AppState.termsState: Load returns it unchanged, while Success stores the action's HTML
 * string in termsString, and the result is copied back into AppState.
 */
package app.redux.reducers

import app.state2.AppState
import com.rendarel.android.redux.actions.TermsConditionsAction
import redux.ActionReducer

val termsConditionsReducer = ActionReducer<AppState, TermsConditionsAction> { state, action ->
    val prev = state.termsState
    when (action) {
        is TermsConditionsAction.Load -> prev
        is TermsConditionsAction.Success -> prev.copy(termsString = action.htmlString)
    }.let {
        state.copy(termsState = it)
    }
}
