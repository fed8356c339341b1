/*
 * Starts or ends a ticket form session. Start replaces any earlier form state with a fresh active
 * one for the guest with no forms, and End keeps the forms but marks them inactive, leaving null
 * as null.
 */
package app.redux.reducers

import app.state.TicketFormState
import app.state2.AppState
import com.rendarel.android.redux.actions.TicketFormAction

object SessionReducer: (AppState, TicketFormAction.Session) -> AppState {
  override operator fun invoke(state: AppState, action: TicketFormAction.Session): AppState {
    val newTicketFormState = when (action) {
      is TicketFormAction.Session.Start ->
        TicketFormState(
          isSessionActive = true,
          guestGuid = action.guestGuid,
          ticketForms = emptyList()
        )
      TicketFormAction.Session.End ->
        state.ticketFormState?.copy(isSessionActive = false)
    }
    
    return state.copy(ticketFormState = newTicketFormState)
  }
}
