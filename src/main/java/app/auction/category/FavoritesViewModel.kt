/*
 * Derives the favorites screen's LiveData from store state through small selector objects. It also
 * dispatches store actions for opening a lot and toggling a favorite. mainState feeds every
 * stream, and null states and null selected values are filtered out along the way. findCategory
 * and auctionId read the current store state at call time instead of observing it.
 */
package app.auction.category

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.livedata.VersionedLiveData
import app.state.CategoryItem
import app.state2.AppState
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.redux.actions.FavoriteAction
import com.rendarel.android.redux.actions.LotAction
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.states.MainState
import com.rendarel.android.redux.store.MainStore
import app.livedata.filterNonNull
import app.livedata.map
import app.livedata.mapNonNull
import androidx.lifecycle.switchMap

class FavoritesViewModel(store: MainStore) : BaseViewModel<AppState>(store) {

    object AuctionStateSelector : (AppState) -> MainState {
        override fun invoke(state: AppState): MainState = state.mainState
    }

    object LotsMapSelector : (MainState) -> Map<Int, Lot> {
        override fun invoke(state: MainState): Map<Int, Lot> = state.lots
    }

    object FavoriteIdsSelector : (MainState) -> Set<Int> {
        override fun invoke(state: MainState): Set<Int> = state.favorites
    }

    object UserIdSelector : (MainState?) -> Int? {
        override fun invoke(state: MainState?): Int? = state?.user?.id
    }

    object CurrencyCodeSelector : (MainState?) -> String? {
        override fun invoke(state: MainState?): String? = state?.auction?.currencyCode
    }

    private val mainState: LiveData<MainState> = liveState
        .filterNonNull()
        .mapNonNull(AuctionStateSelector)

    private val lotsById: LiveData<Map<Int, Lot>> = mainState
        .filterNonNull()
        .mapNonNull(LotsMapSelector)

    private val favoriteIds: LiveData<Set<Int>> = mainState
        .filterNonNull()
        .mapNonNull(FavoriteIdsSelector)

    /**
     * Each change of the lots map re-subscribes to favoriteIds, and each favorites change re-runs
     * the lookup. The result follows the set's iteration order, and ids with no lot in the map are
     * dropped.
     */
    val lots: LiveData<List<Lot>> = lotsById.switchMap { lotMap ->
        favoriteIds.map { ids ->
            ids.mapNotNull { id -> lotMap[id] }
        }
    }

    /**
     * Null user ids are filtered out, so nothing is emitted until a user is present.
     */
    val userId: VersionedLiveData<Int> = mainState.map(UserIdSelector).filterNonNull() as VersionedLiveData<Int>

    val currencyCode: VersionedLiveData<String> = mainState.map(CurrencyCodeSelector).filterNonNull() as VersionedLiveData<String>

    fun openLot(lot: Lot) {
        // The lot-open action is dispatched before the navigation action.
        store.dispatch(LotAction.Open.FromCategory(auctionId, -4, lot.id))
        store.dispatch(NavigationAction.LotDetails)
    }

    /**
     * Is 0 when the state has no auction.
     */
    val auctionId: Int
        get() = currentState().mainState.auction?.id ?: 0

    fun findCategory(categoryId: Int): CategoryItem? {
        // Returns null when no actual category has this id, which makes startTimers skip the
        // category timer.
        return store.state.mainState.actualCategories.firstOrNull { it.categoryId == categoryId }
    }

    fun toggleFavorite(lotId: Int) {
        store.dispatch(FavoriteAction.Change.Toggle(lotId))
    }
}
