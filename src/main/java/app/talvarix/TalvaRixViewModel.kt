/*
 * Derives the guest screen's LiveData from the store's app state and turns user actions into
 * dispatched store actions. The guestList slice feeds a guest map, an ordered list of queried ids
 * and the search query, and visibleGuests joins the ids against the map. Loading, searching and
 * navigation all go through store.dispatch.
 */
package app.talvarix

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.state2.AppState
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionGuest
import com.rendarel.android.redux.actions.AuctionGuestAction
import com.rendarel.android.redux.actions.AuctionGuestListAction
import com.rendarel.android.redux.actions.MenuLock
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.store.MainStore
import app.livedata.filterNonNull
import app.livedata.mapNonNull
import androidx.lifecycle.distinctUntilChanged
import app.livedata.map
import androidx.lifecycle.switchMap

class TalvaRixViewModel(store: MainStore) : BaseViewModel<AppState>(store) {

    private val stateLiveData = liveState.filterNonNull().mapNonNull {
        it.guestList
    }

    /**
     * Indexed by guest id in visibleGuests.
     */
    private val guestsById = stateLiveData.filterNonNull().mapNonNull {
        it.guestList
    }

    /**
     * For example, ids [7, 3] with the map {3→B} give [B]: ids missing from the map are dropped,
     * and the order follows queriedGuests. switchMap re-subscribes only when the id list changes,
     * and each map update re-emits.
     */
    val visibleGuests: LiveData<List<AuctionGuest>> = stateLiveData
            .filterNonNull().mapNonNull {
                it.queriedGuests
            }
            .distinctUntilChanged().switchMap { guestIds ->
                guestsById.map { guests ->
                    guestIds.mapNotNull { guests[it] }
                }
            }

    val searchQuery = stateLiveData.filterNonNull().mapNonNull {
        it.searchQuery
    }.distinctUntilChanged()

    /**
     * 0 when the main state holds no auction.
     */
    val auctionId: Int
        get() = store.state.mainState.auction?.id ?: 0

    fun navigateHome() {
        store.dispatch(NavigationAction.Home().apply {
            lockMenu = MenuLock.UNLOCK
            outAnimation = R.anim.fast_fade_out
            inAnimation = R.anim.fast_fade_in
        })
    }

    fun loadGuests() {
        // The flag is true only while no queried guests are held.
        store.dispatch(
            AuctionGuestListAction.Load.Start(
                auctionId, currentState().guestList.queriedGuests.isEmpty()
            )
        )
    }

    fun openGuest(guest: AuctionGuest) {
        store.apply {
            // Open is dispatched before the navigation action, so the guid reaches the store
            // first.
            dispatch(AuctionGuestAction.Open(guest.guid))
            dispatch(NavigationAction.AuctionGuestDetails.apply {
                // Details locks the menu closed; navigateHome unlocks it again.
                lockMenu = MenuLock.LOCK_CLOSED
            })
        }
    }

    fun searchBy(query: String) {
        store.dispatch(AuctionGuestListAction.SearchBy(query))
    }

}
