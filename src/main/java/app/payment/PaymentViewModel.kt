/*
 * Exposes the saved-card status from the store's state as LiveData. Card saving, clearing that
 * status and Stripe key setup become dispatched PaymentAction values. The gateway id is read from
 * the current auction on every access.
 */
package app.payment

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.state.PaymentCardStatus
import app.state2.AppState
import com.rendarel.android.data.models.CardWrapper
import com.rendarel.android.redux.actions.PaymentAction
import com.rendarel.android.redux.states.MainState
import com.rendarel.android.redux.store.MainStore
import app.livedata.filterNonNull
import app.livedata.mapNonNull

class PaymentViewModel(store: MainStore): BaseViewModel<AppState>(store) {

  /**
   * This reads store.state on every access and keeps no copy.
   */
  private val state: AppState get() = store.state

  /**
   * Object selectors are single instances, so the same function is reused by each mapNonNull step.
   */
  private object MainStateSelector : (AppState) -> MainState? {
    override fun invoke(state: AppState): MainState? = state.mainState
  }

  private object PaymentStateSelector : (MainState) -> PaymentCardStatus? {
    override fun invoke(mainState: MainState): PaymentCardStatus? = mainState.saveCardStatusState
  }

  /**
   * Goes from AppState to mainState to saveCardStatusState, with filterNonNull before each selector
   * so it gets a non-null input.
   */
  val paymentState: LiveData<PaymentCardStatus> = liveState
      .filterNonNull()
      .mapNonNull(MainStateSelector)
      .filterNonNull()
      .mapNonNull(PaymentStateSelector)

  fun saveCard(card: CardWrapper, taskId: String) {
    // The taskId goes into the Start action together with the card.
    store.dispatch(PaymentAction.SaveCard.Start(taskId, card))
  }

  fun clearSaveCardState() {
    store.dispatch(PaymentAction.ClearSaveCardState)
  }

  // Falls back to gateway 1 while no auction is loaded
  val gatewayId : Int
  get() {
    return state.mainState.auction?.gatewayId ?: 1
  }

  fun initializeStripeApiKey() {
    store.dispatch(PaymentAction.InitializeStripeApiKey.Start)
  }

}
