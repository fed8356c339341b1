package app.talvarix

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.livedata.filterNotNull
import app.livedata.mapNotNull
import app.state2.AppState
import app.util.distinctUntilChanged
import app.util.mapBlock
import app.util.switchMap
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionGuest
import com.rendarel.android.redux.actions.AuctionGuestAction
import com.rendarel.android.redux.actions.AuctionGuestListAction
import com.rendarel.android.redux.actions.MenuLock
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.store.MainStore

class TalvaRixViewModel(store: MainStore) : BaseViewModel<AppState>(store) {

    private val stateLiveData = liveState.filterNotNull().mapNotNull {
        it.guestList
    }

    private val guestsById = stateLiveData.filterNotNull().mapNotNull {
        it.guests
    }

    val visibleGuests: LiveData<List<AuctionGuest>> = stateLiveData
            .filterNotNull().mapNotNull {
                it.queriedGuests
            }
            .distinctUntilChanged().switchMap { guestIds ->
                guestsById.mapBlock { guests ->
                    guestIds.mapNotNull { guests[it] }
                }
            }

    val searchQuery = stateLiveData.filterNotNull().mapNotNull {
        it.searchQuery
    }.distinctUntilChanged()

    val auctionId: Int
        get() = store.state.auctionState.auction?.id ?: 0

    fun navigateHome() {
        store.dispatch(NavigationAction.Home().apply {
            lockMenu = MenuLock.UNLOCK
            outAnimation = R.anim.fast_fade_out
            inAnimation = R.anim.fast_fade_in
        })
    }

    fun loadGuests() {
        // The flag is true when no queried guests are present yet, e.g. on first entry.
        store.dispatch(
            AuctionGuestListAction.Load.Start(
                auctionId, currentState.guestList.queriedGuests.isEmpty()
            )
        )
    }

    fun openGuest(guest: AuctionGuest) {
        store.apply {
            // Open is dispatched before navigation so the chosen guest is in the store when the
            // details screen opens.
            dispatch(AuctionGuestAction.Open(guest.guid))
            dispatch(NavigationAction.AuctionGuestDetails.apply {
                lockMenu = MenuLock.LOCK_CLOSED
            })
        }
    }

    fun searchBy(query: String) {
        store.dispatch(AuctionGuestListAction.SearchBy(query))
    }

}
