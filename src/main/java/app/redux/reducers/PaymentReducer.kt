package app.redux.reducers

import app.state.PaymentCardStatus
import app.state2.AppState
import app.util2.SessionPrefs
import com.rendarel.android.redux.actions.PaymentAction
import redux.ActionReducer

/**
 * Follows a card being saved (mainState.saveCardStatusState, by task id), keeps the card gateway's
 * key once it is known, and the card used last.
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
    if (action is PaymentAction.RegisterCardUsage) {
        // The last card used is remembered across starts.
        SessionPrefs.setLastUsedCcId(action.cardId)
        return@ActionReducer state.copy(profileState = state.profileState.copy(lastUsedCreditCard = action.cardId))
    }
    state.copy(mainState = newMainState)
}
