/*
 * Feeds the extended bidding list from the store and turns a lot tap into store actions. lots maps
 * each id in the extended list to its lot and drops ids that have no lot. Opening a lot first
 * dispatches the open action with the selected auction id, then navigates to lot details.
 */
package app.auction.category

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.livedata.VersionedLiveData
import app.livedata.filterNonNull
import app.livedata.mapNonNull
import app.state2.AppState
import com.rendarel.android.redux.store.MainStore
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.redux.actions.LotAction
import com.rendarel.android.redux.actions.NavigationAction

class ExtendedBiddingViewModel(store: MainStore) : BaseViewModel<AppState>(store) {

    /**
     * The lots in extended bidding, the user's id and the auction's currency code, from the store.
     */
    var lots: LiveData<List<Lot>> = liveState.filterNonNull().mapNonNull { s -> s.mainState.extended.mapNotNull(s.mainState.lots::get) }
    var countState: VersionedLiveData<Int> = liveState.filterNonNull().mapNonNull { it.mainState.user?.id }
    var nameState: VersionedLiveData<String> = liveState.filterNonNull().mapNonNull { it.mainState.auction?.currencyCode }

    /**
     * Falls back to 0 when no auction is selected in the current state.
     */
    private val selectedAuctionId: Int get() = currentState().mainState.auction?.id ?: 0

    fun openLot(lot: Lot) {
        store.dispatch(
            LotAction.Open.FromCategory(
                selectedAuctionId, -2,
                lot.id
            )
        )
        store.dispatch(NavigationAction.LotDetails)
    }

    /**
     * Checks a snapshot of the current favorites rather than a stream, so the answer reflects the
     * state at the moment of the call.
     */
    fun containsLot(lotId: Int): Boolean {
        return currentState().mainState.favorites.contains(lotId)
    }
}
