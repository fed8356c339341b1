package app.auction.category

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.livedata.VersionedLiveData
import app.state2.AppState
import com.rendarel.android.redux.store.MainStore
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.redux.actions.LotAction
import com.rendarel.android.redux.actions.NavigationAction

class ExtendedBiddingViewModel(store: MainStore) : BaseViewModel<AppState>(store) {

    /**
     * These must be assigned before the fragment's view is created; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lots: LiveData<List<Lot>>
    lateinit var countState: VersionedLiveData<Int>
    lateinit var nameState: VersionedLiveData<String>

    /**
     * Falls back to 0 when no auction is selected.
     */
    private val selectedAuctionId: Int get() = currentState().mainState.auction?.id ?: 0

    fun openLot(lot: Lot) {
        // The lot is opened in the store before navigating, so this order must be kept.
        store.dispatch(
            LotAction.Open.FromCategory(
                selectedAuctionId, -2,
                lot.id
            )
        )
        store.dispatch(NavigationAction.LotDetails)
    }

    fun containsLot(lotId: Int): Boolean {
        return currentState().mainState.favorites.contains(lotId)
    }
}
