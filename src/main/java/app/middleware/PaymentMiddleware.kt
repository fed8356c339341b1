package app.middleware

import app.state2.AppState
import app.util2.SessionPrefs
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.AppExecutorsImpl
import com.rendarel.android.data.CCRepository
import com.rendarel.android.data.InvoicesRepository
import com.rendarel.android.data.UserRepository
import com.rendarel.android.redux.actions.PaymentAction
import com.rendarel.android.redux.actions.ProfileAction
import kotlinx.coroutines.launch
import redux.ActionHandler

/**
 * Saves a card with the current auction's payment gateway, and fetches the card gateway's key.
 */
class PaymentMiddleware(
    invoicesRepository: InvoicesRepository,
    private val ccRepository: CCRepository,
    userRepository: UserRepository,
    appExecutors: AppExecutors = AppExecutorsImpl()
) : BaseMiddleware<AppState>(appExecutors) {

    override fun reducers() = listOf(saveCard, initializeStripeApiKey)

    private val saveCard = ActionHandler<AppState, PaymentAction.SaveCard.Start>(
        false, PaymentAction.SaveCard.Start::class
    ) { store, action, next ->
        next(action)
        launch {
            val mainState = store.state.mainState
            val auction = mainState.auction
            ccRepository.addCC(
                auction?.id ?: 0,
                auction?.gatewayId ?: 1,
                action.card,
                mainState.stripeApiKey,
                action.paddleNumber
            ).withResult({
                store.dispatch(PaymentAction.SaveCard.Success(action.taskId, it, action.paddleNumber))
                // The user's own card joins the profile's cards; a guest's (saved by paddle number) does not.
                if (action.paddleNumber == 0) store.dispatch(ProfileAction.Update.AddCreditCardToState(it))
            }, {
                store.dispatch(PaymentAction.SaveCard.Failed(action.taskId, it.message ?: ""))
            })
        }
    }

    private val initializeStripeApiKey = ActionHandler<AppState, PaymentAction.InitializeStripeApiKey.Start>(
        false, PaymentAction.InitializeStripeApiKey.Start::class
    ) { store, action, _ ->
        // Start changes no state and a known key is not set again: each would tell the store's subscribers, and the
        // intro's card step asks for the key on each new state.
        launch {
            ccRepository.getStripeApiKey().withResult({
                SessionPrefs.setStripeApiKey(it)
                if (it != store.state.mainState.stripeApiKey) store.dispatch(PaymentAction.InitializeStripeApiKey.Success(it))
            }, { handleError(store, it, action) })
        }
    }
}
