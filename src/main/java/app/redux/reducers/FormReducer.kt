/*
 * Handles form lifecycle actions on the open ticket form: Load and Submit return it unchanged,
 * while Success replaces the whole form list with the received one, throwing when no session state
 * exists.
 */
package app.redux.reducers

import app.state2.AppState
import com.rendarel.android.redux.actions.TicketFormAction

object FormReducer: (AppState, TicketFormAction.Form) -> AppState {
  override operator fun invoke(state: AppState, action: TicketFormAction.Form): AppState {
    val ticketFormState = state.ticketFormState ?: throw RuntimeException("Ticket form session not started")
    val result = when (action) {
      is TicketFormAction.Form.Load -> ticketFormState
      TicketFormAction.Form.Submit -> ticketFormState
      is TicketFormAction.Form.Success -> ticketFormState.copy(ticketForms = action.ticketForms)
    }
    
    return result.let { state.copy(ticketFormState = it) }
  }
}
