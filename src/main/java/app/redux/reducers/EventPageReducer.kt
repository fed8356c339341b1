package app.redux.reducers

import app.state2.AppState
import com.rendarel.android.redux.actions.EventPageAction
import redux.ActionReducer

/** Keeps the last prepared event-page URL until it is cleared. */
val eventPageReducer = ActionReducer<AppState, EventPageAction>(true, EventPageAction::class) { state, action ->
    when (action) {
        is EventPageAction.PreparePuzzleUrl.Success -> state.copy(eventPageUrl = action.url)
        is EventPageAction.PrepareFundraiserUrl.Success -> state.copy(eventPageUrl = action.url)
        is EventPageAction.PrepareDonationUrl.Success -> state.copy(eventPageUrl = action.url)
        is EventPageAction.ClearPreparedUrl -> state.copy(eventPageUrl = null)
        else -> state
    }
}
