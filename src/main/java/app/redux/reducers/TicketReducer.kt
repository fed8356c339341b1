/*
 * Reduces ticket list, guest-info update and question actions into state.ticketsState, joined with
 * compose into ticketReducer. listReducer chooses ids and lots for the active TicketFilter through
 * idsForFilter and lotsForFilter. guestTicketInfoReducer moves updatingGuestInfoStatus through
 * Updating, Succeeded or Failed, and back to Idle. On success it swaps the edited guest into the
 * guests map by guid. loadQuestionsReducer only stores or clears the question list.
 */
package app.redux.reducers

import app.state.TicketsState
import app.state2.AppState
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.Guest
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.redux.actions.TicketAction
import com.rendarel.android.redux.states.TicketFilter
import redux.compose
import redux.ActionReducer

private val listReducer = ActionReducer<AppState, TicketAction.List>(true, TicketAction.List::class) { state, action ->
    val ticketState = state.ticketsState
    val mainState = state.mainState
    // FilterBy builds tickets and filtered from the current ticketsToBuy and myTickets sets under
    // the new filter, so those sets must already be filled before it runs.
    when (action) {
        // Load first refreshes filtered for the current filter. It then hands that copy, the
        // auction and the bid values to updateTickets, and the result becomes the new
        // ticketsState.
        TicketAction.List.Load -> updateTickets(
            mainState.auction,
            ticketState.copy(filtered = idsForFilter(ticketState, ticketState.ticketFilter)),
            mainState.bids.values.toList()
        )
        is TicketAction.List.FilterBy -> ticketState.copy(
            tickets = lotsForFilter(ticketState, action.filter, mainState.auction),
            ticketFilter = action.filter,
            filtered = idsForFilter(ticketState, action.filter)
        )
        // CheckCompleteGuestList causes no change to the state here.
        TicketAction.List.CheckCompleteGuestList -> ticketState
    }.let { state.copy(ticketsState = it) }
}

private val guestTicketInfoReducer = ActionReducer<AppState, TicketAction.Update.GuestTicketInfo>(true, TicketAction.Update.GuestTicketInfo::class) { state, action ->
    val ticketState = state.ticketsState
    when (action) {
        is TicketAction.Update.GuestTicketInfo.Start -> ticketState.copy(updatingGuestInfoStatus = TicketsState.TicketsUpdateStatus.Updating)
        is TicketAction.Update.GuestTicketInfo.Success -> {
            // Success replaces the guest and also keeps it inside the Succeeded status.
            // InvalidateUpdateStatus is what returns the status to Idle.
            ticketState.copy(
                guests = updateGuestInGuests(ticketState.guests, action.guest),
                updatingGuestInfoStatus = TicketsState.TicketsUpdateStatus.Succeeded(action.guest)
            )
        }
        is TicketAction.Update.GuestTicketInfo.Failed -> ticketState.copy(
            updatingGuestInfoStatus = TicketsState.TicketsUpdateStatus.Failed(action.message)
        )
        is TicketAction.Update.GuestTicketInfo.InvalidateUpdateStatus -> ticketState.copy(
            updatingGuestInfoStatus = TicketsState.TicketsUpdateStatus.Idle
        )
    }.let { state.copy(ticketsState = it) }
}

private val loadQuestionsReducer = ActionReducer<AppState, TicketAction.LoadQuestions>(true, TicketAction.LoadQuestions::class) { state, action ->
    val ticketState = state.ticketsState
    // Start and Failed leave questions as they were, so a failed load keeps any list that was
    // loaded earlier. Only Clear empties it.
    val subState = when (action) {
        is TicketAction.LoadQuestions.Start -> {
            ticketState
        }
        is TicketAction.LoadQuestions.Success -> {
            ticketState.copy(questions = action.questions)
        }
        is TicketAction.LoadQuestions.Failed -> {
            ticketState
        }

        is TicketAction.LoadQuestions.Clear -> {
            ticketState.copy(questions = emptyList())
        }
    }
    state.copy(ticketsState = subState)
}

val ticketReducer = listReducer compose guestTicketInfoReducer compose loadQuestionsReducer

/**
 * Returns the stored id set for the filter: ticketsToBuy for BUY and myTickets for MY.
 */
private fun idsForFilter(state: TicketsState, filter: TicketFilter): Set<Int> {
    return when (filter) {
        TicketFilter.BUY -> state.ticketsToBuy
        TicketFilter.MY -> state.myTickets
    }
}

/**
 * BUY takes the auction's tickets that are not hidden. MY looks up each id in myTickets among all
 * category items plus tickets, and drops ids with no match. For example, myTickets {3, 7} with
 * only lot 3 present gives a map holding 3 alone. A null auction yields an empty map. associateBy
 * keeps the last lot for a repeated id.
 */
fun lotsForFilter(state: TicketsState, ticketFilter: TicketFilter, auction: Auction?): Map<Int, Lot> {
    val lotList = when (ticketFilter) {
        TicketFilter.BUY -> (auction?.tickets ?: listOf()).filter { !it.isHidden }
        TicketFilter.MY -> {
            val allLots = (auction?.categories ?: listOf()).map { it.items }.flatten()
            val lots = allLots.plus(auction?.tickets ?: listOf())
            // Each id is found by a linear search over the combined list, and the result follows
            // the iteration order of myTickets.
            state.myTickets.mapNotNull { id ->
                lots.firstOrNull { it.id == id }
            }
        }
    }
    return lotList.associateBy { it.id }
}

// Replaces the guest with the same guid in the guest list that contains it
private fun updateGuestInGuests(currentGuests: Map<Int, List<Guest>>, guest: Guest): Map<Int, List<Guest>> {
    // Works on a copy, so the map passed in is not changed.
    val updatedGuests = currentGuests.toMutableMap()
    var targetKey = -1
    var targetList: List<Guest>? = null
    // Every list is scanned. If the guid appears in more than one list, only the list for the last
    // matching key reached in iteration is written back.
    for ((key, list) in updatedGuests) {
        val index = list.indexOfFirst {
            it.guid.equals(guest.guid)
        }
        if (index != -1) {
            // The new guest goes back at the same index, so the order of the list is preserved.
            targetList = list.toMutableList().apply {
                removeAt(index)
                add(index, guest)
            }
            targetKey = key
        }
    }
    if (targetKey != -1) {
        targetList?.let { updatedGuests.put(targetKey, it) }
    }
    return updatedGuests
}
