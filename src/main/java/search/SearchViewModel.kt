/*
 * Exposes parts of the store's search state as LiveData and turns screen events into store
 * dispatches. Each stream maps the shared liveState to one field of searchState and passes a value
 * on only when it differs from the last one. cameraError is the one value kept outside the store.
 * Switching tabs dispatches the tab change first and then re-sends the current query.
 */
package search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.base.BaseViewModel
import app.livedata.map
import app.state.ScanStatus
import app.state2.AppState
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.redux.actions.LotAction
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.actions.SearchAction
import com.rendarel.android.redux.states.SearchTab
import com.rendarel.android.redux.store.MainStore

/** The search screen's view model: text search, QR scans and recent scans, through the main store's search state. */
class SearchViewModel(store: MainStore) : BaseViewModel<AppState>(store) {

    /**
     * Updates to other parts of AppState leave the tab unchanged, so distinctUntilChanged keeps
     * them from reaching the observer.
     */
    val tabState: LiveData<SearchTab> = Transformations.distinctUntilChanged(liveState.map { it.searchState.tab })

    val scanStatus: LiveData<ScanStatus> = Transformations.distinctUntilChanged(liveState.map { it.searchState.scanStatus })

    val searchResults: LiveData<List<Lot>> = Transformations.distinctUntilChanged(liveState.map { it.searchState.searchLots })

    val searchText: LiveData<String> = Transformations.distinctUntilChanged(liveState.map { it.searchState.searchQuery })

    /**
     * Starts false, and only onCameraPermissionDenied sets it here.
     */
    val cameraError = MutableLiveData(false)

    fun currentTab(): SearchTab = currentState().searchState.tab

    /** Searches the open auction's lots by [text]; on the recent tab it filters the recent scans. */
    fun query(text: String) = dispatch(SearchAction.SearchBy(text))

    fun clearSearch() = query("")

    fun selectTab(tab: SearchTab) {
        dispatch(SearchAction.ChangeTab(tab))
        // The current query text is sent again after the tab change, so the same text is searched
        // in the newly chosen tab.
        query(currentState().searchState.searchQuery)
    }

    fun selectLot(lot: Lot) {
        // The lot is opened with its own auction id before the details screen is navigated to, in
        // this dispatch order.
        dispatch(LotAction.Open.FromSearch(lot.auctionId, lot.id))
        dispatch(NavigationAction.LotDetails)
    }

    fun removeRecentItem(lot: Lot) = dispatch(SearchAction.DeleteRecent(lot))

    fun onQrResult(text: String) = dispatch(SearchAction.ScannedQr(text))

    fun clearScanStatus() = dispatch(SearchAction.ResetScanState)

    fun onCameraPermissionDenied() {
        cameraError.value = true
    }
}
