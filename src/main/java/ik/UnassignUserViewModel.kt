package ik

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.base.BaseViewModel
import app.livedata.filter
import app.livedata.filterNonNull
import app.livedata.map
import app.state.UnassignUserState
import app.state2.AppState
import com.rendarel.android.data.AuctionsRepository
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.redux.actions.UnAssignUseAction
import com.rendarel.android.redux.store.MainStore

/**
 * The "remove me from this auction" screen: the auction confirmed for it, progress, the error, and
 * the end (the store's unassign state is cleared once the server removed the bidder).
 */
class UnassignUserViewModel(
    private val auctionsRepository: AuctionsRepository,
    private val mainStore: MainStore
) : BaseViewModel<AppState>(mainStore) {

    private val unassignState: LiveData<UnassignUserState?> =
        Transformations.distinctUntilChanged(liveState.map { it.unassignUserState })

    val auctionLiveData: LiveData<Auction> =
        Transformations.distinctUntilChanged(unassignState.map { it?.auction }.filterNonNull().map { it!! })

    /** Emits once the removal succeeded (the state went from set to cleared). */
    val stateLiveData: LiveData<Boolean> = unassignState.map { it == null }.filter { it && auctionLiveData.value != null }

    val errorLiveData: LiveData<String> = unassignState.map { it?.errorMessage }.filterNonNull().map { it!! }

    val loadingLiveData: LiveData<Boolean> =
        Transformations.distinctUntilChanged(unassignState.map { it?.inProgress == true })

    fun removeBidder(auctionId: Int) = dispatch(UnAssignUseAction.Start(auctionId))
}
