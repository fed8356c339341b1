/*
 * Immutable state for the tickets feature: lots by Int key, key sets for tickets to buy, owned and
 * filtered, guest lists by key, the active filter, the question list and the guest-info update
 * status. createInitial starts with every collection empty, the BUY filter and the Idle status.
 */
package app.state

import com.rendarel.android.data.models.local.Guest
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.data.models.local.TicketQuestion
import com.rendarel.android.redux.states.TicketFilter

data class TicketsState(
    val tickets: Map<Int, Lot>,
    val ticketsToBuy: Set<Int>,
    val myTickets: Set<Int>,
    val guests: Map<Int, List<Guest>>,
    val ticketFilter: TicketFilter,
    val filtered: Set<Int>,
    val updatingGuestInfoStatus: TicketsUpdateStatus,
    val questions: List<TicketQuestion>
) {
    companion object {
        /**
         * Every collection starts empty, the filter is BUY and the update status is Idle.
         */
        fun createInitial(): TicketsState {
            return TicketsState(
                emptyMap(),
                emptySet(),
                emptySet(),
                emptyMap(),
                TicketFilter.BUY,
                emptySet(),
                TicketsUpdateStatus.Idle,
                emptyList()
            )
        }
    }

    /**
     * Four cases for a guest-info update: Idle and Updating carry no data, Succeeded carries the
     * guest and Failed carries a message.
     */
    sealed class TicketsUpdateStatus {

        object Idle: TicketsUpdateStatus()
        object Updating: TicketsUpdateStatus()
        data class Succeeded(val guest: Guest): TicketsUpdateStatus()
        data class Failed(val message: String): TicketsUpdateStatus()
    }
}
