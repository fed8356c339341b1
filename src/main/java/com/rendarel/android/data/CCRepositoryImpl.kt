/*
 * Adds, lists and removes a user's saved credit cards by combining the delegated card and payment
 * API calls. Each operation runs its body through result(bgContext), and the RuntimeExceptions
 * below are raised inside that block. addCC first tokenizes the card with an outside gateway
 * chosen by gateway id. It then posts a map of string fields to the backend and converts the reply
 * into a local CreditCard.
 */
package com.rendarel.android.data

import com.rendarel.android.R
import com.rendarel.android.data.models.CardWrapper
import com.rendarel.android.data.models.local.CreditCard
import com.rendarel.android.data.network.api_services.CCApi
import com.rendarel.android.data.network.api_services.PaymentsApi
import app.util2.AesCipher
import crypto.CipherConfig
import org.json.JSONObject
import app.util.ResourceUtils

/**
 * Implements CCRepository by forwarding every CCApi and PaymentsApi member to the constructor
 * arguments, so calls such as addRendarelCCAsync below go straight to those services.
 */
class CCRepositoryImpl(
    ccApi: CCApi,
    paymentsApi: PaymentsApi,
    appExecutors: AppExecutors = AppExecutorsImpl()
) : CCRepository,
    CCApi by ccApi,
    PaymentsApi by paymentsApi {

    /**
     * Read once at construction and shared by all four operations.
     */
    private val bgContext = appExecutors.bg()

    override suspend fun addCC(
        auctionId: Int,
        gateWayId: Int,
        card: CardWrapper,
        stripeApiKey: String,
        paddleNumber: Int
    ): Result<CreditCard> = result(bgContext) {
        // These six keys are in every request; a null name or last4 is sent as an empty string,
        // and the empty handle is a placeholder that both branches overwrite.
        val data = mutableMapOf(
            CREDIT_CARD_HANDLE to "",
            NAME_ON_CARD to (card.cardParams.name ?: ""),
            MERCHANT_GATEWAY_ID to gateWayId.toString(),
            LAST4 to (card.cardParams.last4 ?: ""),
            EXP_MONTH to card.expMonth.toString(),
            EXP_YEAR to card.expYear.toString()
        )
        // Gateway ids of 2 and above go through BralaVan; lower ids are tokenized with Stripe.
        if (gateWayId >= 2) {
            val consumerAccountResult = saveCardToBralaVan(card)
            // A null result aborts before anything is posted to the backend.
            val cCAccount = consumerAccountResult.data ?: throw RuntimeException(
                ResourceUtils.getString2(
                    R.string.add_card_connect_cc_failure_message
                )
            )
            // A missing account id is sent as an empty handle, but a missing token aborts.
            data[CREDIT_CARD_HANDLE] = cCAccount.accountId ?: ""
            data[TOKENIZED_CARD] = cCAccount.token ?: throw RuntimeException(
                ResourceUtils.getString2(
                    R.string.add_card_connect_cc_failure_message
                )
            )
            data[CARD_TYPE] = cCAccount.accountType.toString()
            // Only the BralaVan branch sends billingZip; the Stripe branch sends
            // ccAddressPostalCode from the card instead.
            data[BILLING_ZIP] = cCAccount.postalCode
        } else {
            val tokenResult =
                saveCardToStripe(card.cardParams, stripeApiKey)
            // The message joins the localized text and the Stripe error text; a null error leaves
            // the literal "null" at the end.
            val token = tokenResult.data
                ?: throw RuntimeException(
                    "${ResourceUtils.getString2(R.string.cc_add_error)} ${tokenResult.error?.message}"
                )
            data[STRIPE_ID] = token.id
            data[CREDIT_CARD_HANDLE] = token.card?.id ?: ""
            data[CARD_TYPE] = token.card?.brand?.displayName ?: ""
            data[POSTAL_CODE] = card.zipCode ?: ""
        }
        // Zero means not given, so the key is left out; for example, auctionId 57 with
        // paddleNumber 0 sends only auctionId "57".
        if (auctionId != 0)
            data[AUCTION_ID] = auctionId.toString()
        if (paddleNumber != 0)
            data[PADDLE_NUMBER] = paddleNumber.toString()
        addRendarelCCAsync(data).await().toLocal()
    }

    override suspend fun getStripeApiKey(): Result<String> = result(bgContext) {
        val aesCipher = AesCipher(
            "803cq13FoFAtUl+8HvBCp8f0M2N-BueftvEoHxJgV4U_xM2Sj7kA5MC6iGBhRo1G",
            CipherConfig.KEY_SIZE,
            "acmeauctions"
        )
        // Decrypts the first value of the backend reply with the cipher built above.
        aesCipher.decryptString(getStripeApiKeyAsync().first())
    }

    override suspend fun getUserCreditCards(): Result<List<CreditCard>> = result(bgContext) {
        getUserCreditCardsAsync().await().map { it.toLocal() }
    }

    override suspend fun removeCC(card: CreditCard): Result<CreditCard> = result(bgContext) {
        // The delete reply is raw JSON; only "success" equal to 1 counts as success, and any other
        // value throws the server's data.message.
        val respString = deleteRendarelCCAsync(card.id).await()
        val json = JSONObject(respString)
        if (json.optInt("success") != 1) {
            val msg = json.optJSONObject("data").optString("message")
            throw RuntimeException(msg)
        }
        // On success the same card that was passed in is returned, not data from the server.
        card
    }


    companion object {
        private const val AUCTION_ID = "auctionId"
        private const val PADDLE_NUMBER = "paddleNumber"
        private const val CREDIT_CARD_HANDLE = "creditCardHandle"
        private const val NAME_ON_CARD = "nameOnCard"
        private const val MERCHANT_GATEWAY_ID = "merchantGatewayId"
        private const val LAST4 = "lastFour"
        private const val EXP_MONTH = "expMonth"
        private const val EXP_YEAR = "expYear"
        private const val STRIPE_ID = "stripeId"
        private const val TOKENIZED_CARD = "tokenizedCard"
        private const val BILLING_ZIP = "billingZip"
        private const val CARD_TYPE = "cardType"
        private const val POSTAL_CODE = "ccAddressPostalCode"

        private const val CARD_NUMBER = "cardNum"
        private const val CVC = "cvc"
        private const val IS_ACTIVE_CARD = "isActiveCard"
    }
}
