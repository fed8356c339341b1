package recurringdonation

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.livedata.filterNonNull
import app.livedata.mapNonNull
import app.state.ZalbeVelState
import app.state2.AppState
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.actions.RecurringDonationAction
import com.rendarel.android.redux.store.MainStore

/**
 * The recurring donations list and detail: the store's ZalbeVelState, its download, and the
 * status changes and edit page that the detail screen asks for.
 */
class RecurringDonationViewModel(store: MainStore) : BaseViewModel<AppState>(store) {

    val state: LiveData<ZalbeVelState> = liveState.filterNonNull().mapNonNull { it.zalbeVelState }

    init {
        refresh()
    }

    fun observeState(): LiveData<ZalbeVelState> = state

    fun refresh() {
        dispatch(RecurringDonationAction.DownloadAll.Start)
    }

    /** A row's click: its status is changed on the detail screen. */
    fun updateItemStatus(id: Long) {
        dispatch(NavigationAction.RecurringDonationDetail(id))
    }

    fun pauseDonation(id: Long) {
        dispatch(RecurringDonationAction.PauseDonations(id))
    }

    fun activateDonation(id: Long) {
        dispatch(RecurringDonationAction.ActivateDonations(id))
    }

    fun editDonation(id: Long) {
        dispatch(NavigationAction.EditRecurringDonation(id))
    }
}
