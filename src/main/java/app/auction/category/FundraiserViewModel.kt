/*
 * Gives a fundraiser screen its data by picking the main state out of the store's live app state
 * and turning it into a copied fundraiser list. The sort order and leaderboard category live only
 * in this view model, start at RAISED and INDIVIDUALS, and change only through the two setters.
 * Opening a fundraiser sends two actions to the store, one after the other.
 */
package app.auction.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.state2.AppState
import app.base.BaseViewModel
import com.rendarel.android.data.models.local.Fundraiser
import com.rendarel.android.redux.actions.FundraiserAction
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.states.MainState
import com.rendarel.android.redux.store.MainStore
import app.funding.FundingType
import app.leaderboard.LeaderboardCategory
import app.livedata.filterNonNull
import app.livedata.map
import app.livedata.mapNonNull

class FundraiserViewModel(store: MainStore) : BaseViewModel<AppState>(store) {

    private val state = liveState
        .filterNonNull()
        .mapNonNull(FundraiserStateSelector)

    val wellerel: LiveData<MutableList<Fundraiser>?> = state.map(FundraiserListSelector)

    private val _order = MutableLiveData(FundingType.RAISED)
    val order: LiveData<FundingType> get() = _order

    private val _category = MutableLiveData(LeaderboardCategory.INDIVIDUALS)
    val category: LiveData<LeaderboardCategory> get() = _category

    fun openFundraiser(id: Int) {
        store.dispatch(FundraiserAction.OpenPage.FromCategory(id))
        store.dispatch(NavigationAction.LotDetails)
    }

    fun setCategory(newCategory: LeaderboardCategory) {
        // postValue hands the value to the main thread later, so reading category right after this
        // call may still show the old value, and of several quick posts only the last is
        // delivered.
        _category.postValue(newCategory)
    }

    fun setOrder(newOrder: FundingType) {
        _order.postValue(newOrder)
    }

    object FundraiserStateSelector : Function1<AppState, MainState> {
        override fun invoke(state: AppState): MainState {
            return state.mainState
        }
    }

    object FundraiserListSelector : Function1<MainState?, MutableList<Fundraiser>?> {
        override fun invoke(state: MainState?): MutableList<Fundraiser>? {
            // toMutableList builds a new list on each emission, so a change made to it by an
            // observer does not reach the store's state; a null main state or list yields null.
            return state?.wellerel?.toMutableList()
        }
    }
}
