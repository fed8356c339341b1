/*
 * Defines payment actions as sealed hierarchies: saving a card through Start, Success and Failed
 * variants that each carry a taskId, registering use of a card by id, clearing the save-card
 * state, and fetching the Stripe API key.
 */
package com.rendarel.android.redux.actions

import com.rendarel.android.data.models.CardWrapper
import com.rendarel.android.data.models.local.CreditCard

sealed class PaymentAction {
    sealed class SaveCard: PaymentAction(){
        /**
         * paddleNumber defaults to 0 here, while Success must be given one explicitly.
         */
        class Start(
            val taskId: String,
            val card: CardWrapper,
            val paddleNumber: Int = 0
        ): SaveCard()
        class Success(
            val taskId: String,
            val creditCard: CreditCard,
            val paddleNumber: Int
        ): SaveCard()
        /**
         * Carries only the taskId and a message, with no card or paddle number.
         */
        class Failed(val taskId: String, val errorMessage: String): SaveCard()
    }
    class RegisterCardUsage(val cardId: Int) : PaymentAction()
    object ClearSaveCardState : PaymentAction()

    /**
     * Has only Start and Success with the key string; no failure variant exists.
     */
    sealed class InitializeStripeApiKey : PaymentAction() {
        object Start : InitializeStripeApiKey()
        data class Success(val key: String) : InitializeStripeApiKey()
    }
}
