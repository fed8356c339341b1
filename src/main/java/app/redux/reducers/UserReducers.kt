/*
 * Applies user actions to the main and ticket details state, starting from the current values and
 * writing both back in one copy, so actions with empty branches leave them as they were.
 */
package app.redux.reducers

import com.rendarel.android.redux.actions.UserAction
import app.state2.AppState
import redux.ActionReducer

val userReducer = ActionReducer<AppState, UserAction>(matchSubclasses = true) { state, action ->
    var mainState = state.mainState
    var ticketDetailsState = state.ticketDetailsState
    when (action) {
        is UserAction.GetUser -> {}
        is UserAction.Success -> {
            ticketDetailsState = ticketDetailsState.copy(
                creditCards = filterCreditCards(state, action.user)
            )
            mainState = mainState.copy(user = action.user)
        }

        is UserAction.UpdatePaddle -> {
            // The paddle number is stored as text on both the current auction and the user;
            // whichever is null stays null.
            val auction = mainState.auction
            val user = mainState.user
            mainState = mainState.copy(
                auction = auction?.copy(currentPaddleNumber = action.paddleNumber.toString()),
                user = user?.copy(currentPaddleNumber = action.paddleNumber.toString())
            )
        }
        UserAction.GetAppVersion -> {}
        is UserAction.Logout -> {}
    }
    state.copy(mainState = mainState, ticketDetailsState = ticketDetailsState)
}
