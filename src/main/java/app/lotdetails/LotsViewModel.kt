/*
 * Exposes slices of the store's AppState as LiveData, dropping null states, and turns user actions
 * into store dispatches.
 */
package app.lotdetails

import android.content.Context
import app.base.BaseViewModel
import app.state2.AppState
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.redux.actions.DigitalSeenAction
import com.rendarel.android.redux.actions.LotAction
import com.rendarel.android.redux.store.MainStore
import app.livedata.filterNonNull
import app.livedata.map
import app.livedata.mapNonNull
import androidx.lifecycle.distinctUntilChanged

class LotsViewModel(store: MainStore) : BaseViewModel<AppState>(store) {
    val lotsState = liveState
        .filterNonNull()
        .mapNonNull { it.lotsState }

    val mainState = liveState
        .filterNonNull()
        .mapNonNull { it.mainState }

    val digitalSeen = mainState.map { it?.digitalSeen }

    // Resolves lot ids to lots, skipping ids that are not loaded
    val lotsByIndex: (List<Int>) -> List<Lot> = { list ->
        list.mapNotNull { currentState().mainState.lots[it] }
    }

    val auction = mainState.map { it?.auction }


    /**
     * Lot ids are resolved through lotsByIndex against currentState() at the time of each
     * emission, and distinctUntilChanged drops a list equal to the previous one.
     */
    val lots = lotsState.filterNonNull().mapNonNull { it.lots }.map(lotsByIndex).distinctUntilChanged()

    val wellerel = lotsState.mapNonNull { it.wellerel }

    val currentLotIndex = lotsState.filterNonNull().mapNonNull { it.currentLotIndex }.distinctUntilChanged()


    fun downloadFont(fontName: String, context: Context) {
        store.dispatch(DigitalSeenAction.FontAction.StartDownload(fontName, context))
    }

    /**
     * This does not set currentLotIndex itself; observers see a new index only when it arrives in
     * the store's state.
     */
    fun selectPage(index: Int) {
        store.dispatch(LotAction.Change.UpdateSelectedPageIndex(index))
    }

    /**
     * Emits the showBlockingProgress flag, passing it on only when its value changes.
     */
    val isLive = lotsState.filterNonNull().mapNonNull { it.showBlockingProgress }.distinctUntilChanged()
}
