/*
 * Marks one guest's custom form as full in two places: the queried guest list and the paged guests
 * of the tickets state. Each place is updated only when it holds the guest; otherwise the state
 * passes through. The guest-list step runs first, and the tickets step copies its result,
 * stateWithGuestList, so both changes are kept.
 */
package app.redux.reducers

import app.state2.AppState
import com.rendarel.android.redux.actions.TicketFormAction

object MarkGuestFormSubmittedReducer: (AppState, TicketFormAction.MarkGuestFormSubmitted) -> AppState {
  override operator fun invoke(state: AppState, action: TicketFormAction.MarkGuestFormSubmitted): AppState {
    val guestGuid = action.guestGuid
    val ticketsState = state.ticketsState
    val stateWithGuestList = state.guestList.run {
      when {
        queriedGuests.contains(guestGuid) -> {
          // This relies on every guid in queriedGuests also being a key of guestList; getValue
          // throws otherwise.
          val guest = guestList.getValue(guestGuid)
            .copy(customFormIsFull = true)
          val submittedGuests = guestList.toMutableMap()
            .apply { put(guestGuid, guest) }
          // Inside run, copy is the guest list's own copy, so only its map is replaced.
          state.copy(guestList = copy(guestList = submittedGuests))
        }
        else -> state
      }
    }
    return ticketsState.run {
      when {
        isGuestInState(guestGuid) -> {
          val guest = requireNotNull(
            guests
              .values
              .flatten()
              .firstOrNull { it.guid == guestGuid }
          ).copy(customFormIsFull = true)

          // Page that holds the guest, page 0 when none does
          var pageIndex = 0
          for ((page, pageGuests) in guests) {
            if (pageGuests.any { it.guid == guestGuid }) {
              pageIndex = page
              break
            }
          }
  
          val updatedGuests = guests.toMutableMap()
          // Only the page holding the guest is rebuilt, and every other page keeps its list.
          updatedGuests[pageIndex] = updatedGuests.getValue(pageIndex)
            .map { if (it.guid == guestGuid) guest else it }
          stateWithGuestList.copy(ticketsState = copy(guests = updatedGuests))
        }
        else -> stateWithGuestList
      }
    }
  }
}
