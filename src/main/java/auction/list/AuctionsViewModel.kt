/*
 * Exposes slices of the auctions list state to the screen as LiveData and turns user actions into
 * store dispatches. Each field starts from the store's live AppState and narrows it to
 * AuctionsListState through a private selector object. It then projects one value, and auctions,
 * search and hasMyEvents also drop repeated equal values. The setters read the current value of
 * their own slice and dispatch only when the new value differs, so they rely on those fields
 * having received state.
 */
package auction.list

import app.base.BaseViewModel
import app.state2.AppState
import app.state.AuctionsListState
import app.util2.AnalyticsTracker
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.redux.actions.AuctionsAction
import com.rendarel.android.redux.actions.DialogAction
import com.rendarel.android.redux.actions.IntroAction
import com.rendarel.android.redux.actions.UnAssignUseAction
import com.rendarel.android.redux.states.Filter
import com.rendarel.android.redux.states.Sort
import com.rendarel.android.redux.store.MainStore
import app.livedata.filterNonNull
import app.livedata.mapNonNull
import androidx.lifecycle.distinctUntilChanged
import app.livedata.map

class AuctionsViewModel(
    store: MainStore
) : BaseViewModel<AppState>(store) {

    private val state = liveState
        .filterNonNull()
        .mapNonNull(AuctionsStateSelector)
    
    /**
     * The list is rebuilt on every state change, and distinctUntilChanged compares it by equality,
     * so observers hear only when the resolved auctions differ.
     */
    val auctions = state
        .map(AuctionListSelector).distinctUntilChanged()

    val filter = state
        .filterNonNull()
        .mapNonNull(FilterSelector)

    val sortBy = state
        .filterNonNull()
        .mapNonNull(SortBySelector)

    val search = state
        .filterNonNull()
        .mapNonNull(SearchSelector)
        .distinctUntilChanged()

    val isLoading = state
        .filterNonNull()
        .mapNonNull(IsLoadingSelector)

    val hasMyEvents = state
        .filterNonNull()
        .mapNonNull(HasMyEventsSelector)
        .distinctUntilChanged()

    var ready = true

    fun assignAuction(auction: Auction) {
        // The Start action carries an IntroAction.Load for the same id as the action to post once
        // assignment succeeds.
        store.dispatch(
            AuctionsAction.AssignAndPostAction.Start(
                auctionId = auction.id,
                actionToPostAfterSuccess = IntroAction.Load(auction.id)
            )
        )
    }

    fun setFilter(filter: Filter) {
        // Before any state has reached this field its value is null, so the first call always
        // dispatches.
        if (this.filter.value != filter)
            store.dispatch(AuctionsAction.Change.FilterBy(filter))
    }

    fun selectAuction(auctionId: Int) {
        // Analytics is sent only when the id is in the current list; an auction named "Gala" with
        // status OPEN gives the label "Gala.open". Progress is hidden and intro loading is
        // dispatched either way.
        auctions.value?.find { it.id == auctionId }?.let {
            AnalyticsTracker.sendEvent(
                "Select auction",
                it.name + "." + it.status.name.lowercase()
            )
        }
        store.dispatch(AuctionsAction.Load.List.HideProgress)
        store.dispatch(IntroAction.Load(auctionId))
    }

    fun setSearch(query: String) {
        if (search.value != query)
            store.dispatch(AuctionsAction.Change.SearchBy(query))
    }

    fun setSortBy(sort: Sort) {
        if (sortBy.value != sort)
            store.dispatch(AuctionsAction.Change.SortBy(sort))
    }

    fun loadAuctions() {
        store.dispatch(AuctionsAction.Load.List.Start)
    }

    fun refresh() = loadAuctions()

    fun promptRecovery() {
        store.dispatch(DialogAction.PromptRecoveryDialog)
    }

    fun confirmUnassign(auction: Auction) {
        store.dispatch(UnAssignUseAction.Confirm(auction))
    }

    private object AuctionsStateSelector : (AppState) -> AuctionsListState {
        override fun invoke(appState: AppState) = appState.auctionsState
    }

    // Resolves the ordered auction indices into auctions
    private object AuctionListSelector : (AuctionsListState) -> List<Auction> {
        /**
         * Ids in ordered whose lookup yields null are dropped, so ordered [3, 7] with only 7
         * present gives a one-item list, kept in ordered's order.
         */
        override fun invoke(state: AuctionsListState) = state.ordered.mapNotNull { state.auctions[it] }
    }

    private object FilterSelector : (AuctionsListState) -> Filter {
        override fun invoke(state: AuctionsListState) = state.filter
    }

    private object SearchSelector : (AuctionsListState) -> String {
        override fun invoke(state: AuctionsListState) = state.search
    }

    private object SortBySelector : (AuctionsListState) -> Sort {
        override fun invoke(state: AuctionsListState) = state.sortBy
    }

    private object IsLoadingSelector : (AuctionsListState) -> Boolean {
        override fun invoke(state: AuctionsListState) = state.isLoading
    }

    private object HasMyEventsSelector : (AuctionsListState) -> Boolean {
        override fun invoke(state: AuctionsListState) = state.hasMyEvents
    }

}
