/*
 * Turns card details into payment tokens by wrapping two callback-based SDKs in suspend functions.
 * Both methods are default bodies on the interface, and the companion's invoke returns an object
 * that inherits them, so PaymentsApi() needs no further implementation. Each callback outcome
 * resumes the coroutine once with a Result, so failures come back as values instead of thrown
 * exceptions.
 */
package com.rendarel.android.data.network.api_services

import app.util2.AnalyticsTracker
import com.bralavan.consumersdk.CCConsumer
import com.bralavan.consumersdk.CCConsumerTokenCallback
import com.bralavan.consumersdk.domain.CCConsumerAccount
import com.bralavan.consumersdk.domain.CCConsumerCardInfo
import com.bralavan.consumersdk.domain.CCConsumerError
import com.rendarel.android.app.BaseApp
import com.rendarel.android.data.Result
import com.rendarel.android.data.models.CardWrapper
import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

interface PaymentsApi {
    suspend fun saveCardToBralaVan(card: CardWrapper): Result<CCConsumerAccount> {
        return suspendCancellableCoroutine {continuation ->
            val cardInfo = CCConsumerCardInfo().apply {
                cardNumber = card.number
                postalCode = card.zipCode
            }
            CCConsumer.getInstance().api.generateAccountForCard(
                cardInfo,
                object : CCConsumerTokenCallback {
                    override fun onCCConsumerTokenResponse(account: CCConsumerAccount) {
                        continuation.resume(Result(account))
                    }

                    // Logs a failure event first, then wraps the SDK's response message in a
                    // Throwable.
                    override fun onCCConsumerTokenResponseError(error: CCConsumerError) {
                        AnalyticsTracker.sendEvent("Create Card Connect Token", "Fail")
                        continuation.resume(Result(error = Throwable(error.responseMessage)))
                    }
                })
        }
    }

    suspend fun saveCardToStripe(card: CardParams, stripeApiKey: String): Result<Token> {
        // A new Stripe client is built on every call, using the app context and the given key.
        return suspendCancellableCoroutine {continuation ->
            Stripe(BaseApp.ctx, stripeApiKey).createCardToken(card,
                callback = object : ApiResultCallback<Token> {
                    override fun onError(e: Exception) {
                        // The Stripe exception is passed through unchanged as the Result error.
                        continuation.resume(Result(error = e))
                    }

                    override fun onSuccess(result: Token) {
                        continuation.resume(Result(result))
                    }
                })
        }
    }

    companion object {
        operator fun invoke(): PaymentsApi {
            return object : PaymentsApi {}
        }
    }
}
