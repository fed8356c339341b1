/*
 * Exposes the tickets screen's part of the store as LiveData and turns user actions into
 * dispatched store actions. Store updates arrive through liveState, which TicketStateSelector
 * narrows to TicketsState; the other selector objects then pick single fields from it, and lots
 * joins two of those streams. Command methods only dispatch actions. The ticket-details flows
 * dispatch a session start first and the navigation about 100 ms later on the main thread. The
 * auction getters read the current store snapshot on each call instead of observing it.
 */
package app.tickets

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.state.TicketsState
import app.state.TicketsState.TicketsUpdateStatus
import app.state2.AppState
import app.util.LiveDataUtils
import app.util2.formatDate
import com.rendarel.android.R
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.Guest
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.data.models.local.TicketQuestion
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.actions.MenuLock
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.actions.TicketAction
import com.rendarel.android.redux.actions.TicketDetailsAction
import com.rendarel.android.redux.actions.TicketFormAction
import com.rendarel.android.redux.states.TicketFilter
import com.rendarel.android.redux.store.MainStore
import com.rendarel.android.screens.ticketform.TicketFormFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.livedata.filterNonNull
import app.livedata.mapNonNull

class TicketsViewModel(store: MainStore) : BaseViewModel<AppState>(store) {
    /**
     * Reads store.state on every access, so auction and the getters built on it always return the
     * latest snapshot, but they do not notify anyone when it changes.
     */
    private val state: AppState get() = store.state
    /**
     * Shared source for every ticket-related LiveData below; each one maps a single TicketsState
     * field through its own selector object.
     */
    private val ticketState = liveState.filterNonNull().mapNonNull(TicketStateSelector)
    private val lotsById = ticketState.filterNonNull().mapNonNull(LotsByIdSelector)
    private val selectedLotIds = ticketState.filterNonNull().mapNonNull(SelectedLotIdsSelector)
    /**
     * Reports the progress of the guest-info update started by updateGuestTicketInfo;
     * invalidateUpdateStatus dispatches the action that acts on this status.
     */
    val updateStatus: LiveData<TicketsUpdateStatus> =
        ticketState.filterNonNull().mapNonNull(UpdateStatusSelector)

    /**
     * Null when mainState holds no auction, and every auction-derived getter below falls back in
     * that case.
     */
    val auction: Auction?
        get() = state.mainState.auction

    val ticketFilter: LiveData<TicketFilter> = ticketState
        .filterNonNull()
        .mapNonNull(TicketFilterSelector)

    // Lots of the currently filtered ids, in filter order; ids without a lot are skipped
    val lots: LiveData<List<Lot>> = LiveDataUtils.switchMap(lotsById) { map ->
        LiveDataUtils.map(selectedLotIds) { selectedIds ->
            selectedIds.mapNotNull { map[it] }
        }
    }
    val guestsByLot = ticketState.filterNonNull().mapNonNull(GuestsByLotSelector)
    val ticketQuestions = ticketState.filterNonNull().mapNonNull(TicketQuestionsSelector)
    /**
     * Built from liveState rather than ticketState because the flag lives in mainState, so it
     * reflects any blocking progress in the app and not just ticket loading.
     */
    val loading: LiveData<Boolean> = liveState
        .filterNonNull()
        .mapNonNull(LoadingSelector)

    fun loadTickets() {
        dispatch(TicketAction.List.Load)
    }

    fun loadQuestions(ticketId: Int, guestGuid: String) {
        dispatch(TicketAction.LoadQuestions.Start(ticketId, guestGuid))
    }

    fun reloadAuction(showProgress: Boolean) {
        dispatch(MainAction.ReloadAuction.Start(showProgress))
    }

    /**
     * The session start is dispatched right away and the navigation later, so the details session
     * action reaches the store before the screen change; navigation also locks the menu closed.
     */
    fun viewBoughtTicket(ticket: Lot, guestGuid: String) {
        dispatch(TicketDetailsAction.Session.Start(ticket, guestGuid))
        GlobalScope.launch(Dispatchers.Main) {
            delay(100)
            val action: NavigationAction = NavigationAction.TicketDetails
            action.lockMenu = MenuLock.LOCK_CLOSED
            dispatch(action)
        }
    }

    /**
     * Same sequence as viewBoughtTicket, but the session starts with an empty guest guid.
     */
    fun buyTicket(ticket: Lot) {
        dispatch(TicketDetailsAction.Session.Start(ticket, ""))
        GlobalScope.launch(Dispatchers.Main) {
            delay(100)
            val action: NavigationAction = NavigationAction.TicketDetails
            action.lockMenu = MenuLock.LOCK_CLOSED
            dispatch(action)
        }
    }

    /**
     * A guest with a null guid starts the form session with an empty string; unlike the
     * ticket-details flows, navigation is dispatched immediately with no delay and tags the form
     * as opened from TICKETS.
     */
    fun openTicketForm(guest: Guest) {
        dispatch(TicketFormAction.Session.Start(guest.guid ?: ""))
        val action: NavigationAction = NavigationAction.TicketForm(TicketFormFragment.Source.TICKETS)
        action.lockMenu = MenuLock.LOCK_CLOSED
        dispatch(action)
    }

    fun editGuestInfo(guest: Guest) {
        dispatch(NavigationAction.AddEditTicketGuestInfo(guest))
    }

    /**
     * The answers map is passed to the action as is; the outcome is observed through updateStatus.
     */
    fun updateGuestTicketInfo(guest: Guest, answers: Map<String, String>) {
        dispatch(TicketAction.Update.GuestTicketInfo.Start(guest, answers))
    }

    fun invalidateUpdateStatus() {
        dispatch(TicketAction.Update.GuestTicketInfo.InvalidateUpdateStatus)
    }

    fun clearQuestions() {
        dispatch(TicketAction.LoadQuestions.Clear)
    }

    fun filterBy(filter: TicketFilter) {
        dispatch(TicketAction.List.FilterBy(filter))
    }

    /**
     * Returning home unlocks the menu and swaps screens with the fast fade animations.
     */
    fun goHome() {
        val action: NavigationAction = NavigationAction.Home()
        action.lockMenu = MenuLock.UNLOCK
        action.outAnimation = R.anim.fast_fade_out
        action.inAnimation = R.anim.fast_fade_in
        dispatch(action)
    }

    // == selectors ============================================================================================================================================================
    val auctionDates: String
        get() {
            // Produces "MM.dd.yyyy | hh:mm aa - hh:mm aa". The date comes only from the start
            // time, so an auction ending on a later day still shows only its start date. With no
            // auction the result is an empty string.
            val auction = auction ?: return ""
            val start = auction.startTime
            val end = auction.endTime
            return start.formatDate("MM.dd.yyyy") + " | " +
                start.formatDate("hh:mm aa") + " - " +
                end.formatDate("hh:mm aa")
        }

    val mapAddress: String
        get() = auction?.mapAddress ?: ""

    /**
     * Falls back to "USD" when no auction is loaded.
     */
    val currencyCode: String
        get() = auction?.currencyCode ?: "USD"

    /**
     * Null when no auction is loaded; otherwise whatever Auction.location() returns.
     */
    val auctionLocation: Pair<Double, Double>?
        get() = auction?.location()

    /**
     * Each selector is a stateless singleton function object, so the same instance is reused for
     * every mapNonNull call.
     */
    private object TicketStateSelector: (AppState) -> TicketsState {
        override fun invoke(state: AppState): TicketsState {
            return state.ticketsState
        }
    }

    private object LotsByIdSelector: (TicketsState) -> Map<Int, Lot> {
        override fun invoke(ticketsState: TicketsState): Map<Int, Lot> {
            return ticketsState.tickets
        }
    }

    private object SelectedLotIdsSelector: (TicketsState) -> Set<Int> {
        override fun invoke(ticketsState: TicketsState): Set<Int> {
            return ticketsState.filtered
        }
    }

    private object TicketFilterSelector: (TicketsState) -> TicketFilter {
        override fun invoke(ticketsState: TicketsState): TicketFilter {
            return ticketsState.ticketFilter
        }
    }

    private object GuestsByLotSelector: (TicketsState) -> Map<Int, List<Guest>> {
        override fun invoke(ticketsState: TicketsState): Map<Int, List<Guest>> {
            return ticketsState.guests
        }
    }

    private object UpdateStatusSelector: (TicketsState) -> TicketsUpdateStatus {
        override fun invoke(ticketsState: TicketsState): TicketsUpdateStatus {
            return ticketsState.updatingGuestInfoStatus
        }
    }

    private object TicketQuestionsSelector: (TicketsState) -> List<TicketQuestion> {
        override fun invoke(ticketsState: TicketsState): List<TicketQuestion> {
            return ticketsState.questions
        }

    }

    /**
     * Unlike the other selectors, this one takes the whole AppState, because the flag it reads
     * lives in mainState.
     */
    private object LoadingSelector: (AppState) -> Boolean {
        override fun invoke(appState: AppState): Boolean {
            return appState.mainState.isBlockingProgressVisible
        }

    }
}
