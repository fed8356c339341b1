package app.redux.reducers

import app.state.PaymentCardStatus
import app.state2.AppState
import com.rendarel.android.redux.actions.PaymentAction
import redux.ActionReducer

/**
 * Follows a card being saved (mainState.saveCardStatusState, by task id) and keeps the card
 * gateway's key once it is known.
 */
val paymentReducer = ActionReducer<AppState, PaymentAction>(true, PaymentAction::class) { state, action ->
    val mainState = state.mainState
    val newMainState = when (action) {
        is PaymentAction.SaveCard.Start -> mainState.copy(saveCardStatusState = PaymentCardStatus.Started(action.taskId))
        is PaymentAction.SaveCard.Success ->
            mainState.copy(saveCardStatusState = PaymentCardStatus.Succeeded(action.taskId, action.creditCard))
        is PaymentAction.SaveCard.Failed ->
            mainState.copy(saveCardStatusState = PaymentCardStatus.Failed(action.taskId, action.errorMessage))
        is PaymentAction.ClearSaveCardState -> mainState.copy(saveCardStatusState = PaymentCardStatus.Idle)
        is PaymentAction.InitializeStripeApiKey.Success -> mainState.copy(stripeApiKey = action.key)
        else -> mainState
    }
    state.copy(mainState = newMainState)
}
