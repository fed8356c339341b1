package app.auction.category

import app.base.BaseViewModel
import app.state2.AppState
import com.rendarel.android.redux.actions.FundraiserAction
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.store.MainStore
import app.livedata.filterNonNull
import app.livedata.map
import app.livedata.mapNonNull

class WellerelViewModel(store: MainStore) : BaseViewModel<AppState>(store) {
  /**
   * Null app states and null main states are dropped here, so auction and wellerel only emit
   * for states that have a main state.
   */
  private val state = liveState.filterNonNull().mapNonNull { it.mainState }
  val auction = state.map { it?.auction }
  val wellerel = state.map { it?.wellerel }

  /**
   * The page is selected before navigating to LotDetails.
   */
  fun openFundraiser(id: Int) {
    store.dispatch(FundraiserAction.OpenPage.FromCategory(id))
    store.dispatch(NavigationAction.LotDetails)
  }
}
