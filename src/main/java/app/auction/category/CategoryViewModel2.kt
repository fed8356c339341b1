/*
 * Exposes the store's main state to the category screen as LiveData and turns screen events into
 * store actions. mainState is derived from liveState. lots resolves the noBids id list against the
 * lots map, and switchMap builds a new mapping whenever the map changes, so lots follows changes
 * to either input. userId and currencyCode pass on only non-null values. Favourite checks and
 * category lookups read the state directly at call time.
 */
package app.auction.category

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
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

class CategoryViewModel2(
    store: MainStore,
) : BaseViewModel<AppState>(store) {
    private val state: AppState get() = currentState()

    /**
     * Falls back to 0 when the state holds no auction.
     */
    val auctionId: Int get() = state.mainState.auction?.id ?: 0
    private val mainState = liveState.filterNonNull().mapNonNull(MainStateSelector)
    private val lotIds = mainState.filterNonNull().mapNonNull(NoBidsIdsSelector)
    private val lotsById = mainState.filterNonNull().mapNonNull(LotsMapSelector)
    /**
     * Each new lots map gets its own LotsByIdMapper applied to lotIds.
     */
    val lots = lotsById.switchMap { byId -> lotIds.map(LotsByIdMapper(byId)) }
    /**
     * Emits nothing until the state holds a user.
     */
    val userId = mainState.map(UserIdSelector).filterNonNull() as LiveData<Int>
    val currencyCode = mainState.map(CurrencyCodeSelector).filterNonNull() as LiveData<String>

    fun openLot(lot: Lot) {
        // Every call dispatches the open action first and the navigation action second.
        store.dispatch(action = LotAction.Open.FromCategory(
            auctionId = auctionId,
            categoryId = -3,
            lotId = lot.id
        ))
        store.dispatch(action = NavigationAction.LotDetails)
    }

    /**
     * Returns null when no category has that id. The fragment then skips the category timer.
     */
    fun findCategory(id: Int) = store.state.mainState.actualCategories.find { it.categoryId == id }

    /**
     * Reads the current state on each call, not a LiveData.
     */
    fun isFavorite(id: Int) = state.mainState.favorites.contains(id)

    fun toggleFavorite(id: Int) {
        store.dispatch(action = FavoriteAction.Change.Toggle(lotId = id))
    }

    private object MainStateSelector : (AppState) -> MainState {
        override fun invoke(state: AppState) = state.mainState
    }

    private object UserIdSelector : (MainState?) -> Int? {
        override fun invoke(state: MainState?) = state?.user?.id
    }

    private object CurrencyCodeSelector : (MainState?) -> String? {
        override fun invoke(state: MainState?) = state?.auction?.currencyCode
    }

    private object LotsMapSelector : (MainState) -> Map<Int, Lot> {
        override fun invoke(state: MainState) = state.lots
    }

    private object NoBidsIdsSelector : (MainState) -> List<Int> {
        override fun invoke(state: MainState) = state.noBids
    }

    /** Resolves lot ids to lots, skipping ids without a lot. */
    private class LotsByIdMapper(private val lotsById: Map<Int, Lot>) :
        (List<Int>) -> List<Lot> {
        /**
         * Keeps the order of ids. For example, ids [3, 7, 9] with a map holding only 3 and 9 gives
         * [lot 3, lot 9].
         */
        override fun invoke(ids: List<Int>) = buildList<Lot> {
            for (id in ids) {
                val lot = lotsById[id] ?: continue
                add(lot)
            }
        }
    }
}
