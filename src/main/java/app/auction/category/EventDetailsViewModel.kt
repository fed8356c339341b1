/*
 * Gives the event details screen the store's main state. auctionLiveData emits only non-null
 * auctions and skips any equal to the previous one. currentAuction reads the latest main state
 * synchronously and is null before an auction exists.
 */
package app.auction.category

import androidx.lifecycle.LiveData
import app.state2.AppState
import app.base.BaseViewModel
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.redux.states.MainState
import com.rendarel.android.redux.store.MainStore
import app.livedata.filterNonNull
import app.livedata.map
import app.livedata.filter
import app.livedata.mapNonNull
import androidx.lifecycle.distinctUntilChanged

class EventDetailsViewModel(store: MainStore) : BaseViewModel<AppState>(store) {
    val mainStateLiveData: LiveData<MainState?> = liveState.filterNonNull().mapNonNull { it.mainState }
    val auctionLiveData: LiveData<Auction> = mainStateLiveData.filter { it?.auction != null }.map { state: MainState? -> state!!.auction!! }.distinctUntilChanged()
    val currentAuction: Auction?
        get() = mainStateLiveData.value?.auction
}
