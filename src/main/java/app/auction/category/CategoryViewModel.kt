/*
 * Derives one category's data from the store's state for CategoryFragment. The id pushed into
 * selectedCategoryId picks a CategoryItem from the main state's categories. That item in turn
 * picks the lots carrying its id, so changing the id rewires both streams through switchMap. User
 * and auction are exposed only once they are non-null, and user actions go out as store
 * dispatches.
 */
package app.auction.category

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.base.SingleLiveEvent
import app.state.CategoryItem
import app.state2.AppState
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.data.models.local.User
import com.rendarel.android.redux.actions.FavoriteAction
import com.rendarel.android.redux.actions.LotAction
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.states.MainState
import com.rendarel.android.redux.store.MainStore
import app.livedata.filterNonNull
import app.livedata.map
import app.livedata.filter
import app.livedata.mapNonNull
import androidx.lifecycle.distinctUntilChanged
import app.util.requireValue
import androidx.lifecycle.switchMap

class CategoryViewModel(store: MainStore) : BaseViewModel<AppState>(store) {

    private val data: LiveData<AppState> = liveState
    private val state: AppState get() = currentState()

    /**
     * distinctUntilChanged keeps an unchanged state from re-running every derived stream.
     */
    private val mainState: LiveData<MainState> = data.filterNonNull().mapNonNull { it.mainState }.distinctUntilChanged()


    val selectedCategoryId = SingleLiveEvent<Int>()

    /**
     * Emits null when no actual category has the id.
     */
    private val timerForCategory: (Int) -> LiveData<CategoryItem?> = { categoryId ->
        mainState.map {
            it?.actualCategories?.find {
                it.categoryId == categoryId
            }
        }
    }

    val categoryTimer = selectedCategoryId.switchMap(timerForCategory)

    private val lotsForCategory: (CategoryItem?) -> LiveData<List<Lot>?> = { category ->
        mainState.map { it?.lots?.values?.filter { category != null && it.categoryId == category.categoryId } }
    }

    val lots: LiveData<List<Lot>> = categoryTimer.switchMap(lotsForCategory).map { it ?: emptyList() }.distinctUntilChanged()

    val user: LiveData<User> = mainState.filter { it?.user != null }.map { it.user!! }.distinctUntilChanged()

    val auction: LiveData<Auction> = mainState.filter { it?.auction != null }.map { it.auction!! }.distinctUntilChanged()

    private val auctionId: Int
        get() = state.mainState.auction?.id ?: 0

    fun openLot(lot: Lot) {
        // The open action is dispatched before the navigation action.
        store.dispatch(LotAction.Open.FromCategory(auctionId, selectedCategoryId.requireValue(), lot.id))
        store.dispatch(NavigationAction.LotDetails)
    }
    fun isFavorite(lotId: Int): Boolean = state.mainState.favorites.contains(lotId)

    fun toggleFavorite(lotId: Int) {
        store.dispatch(FavoriteAction.Change.Toggle(lotId))
    }

}
