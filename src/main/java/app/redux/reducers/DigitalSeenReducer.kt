package app.redux.reducers

import app.state2.AppState
import com.rendarel.android.redux.actions.DigitalSeenAction
import redux.ActionReducer

/** The screen background follows the last ChangeBackgroundType. */
val backgroundTypeReducer = ActionReducer<AppState, DigitalSeenAction.ChangeBackgroundType>(
    false, DigitalSeenAction.ChangeBackgroundType::class
) { state, action ->
    state.copy(mainState = state.mainState.copy(backgroundType = action.type))
}
