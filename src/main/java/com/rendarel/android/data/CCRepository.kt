/*
 * Declares suspend operations for listing, removing and adding a user's credit cards and for
 * fetching a Stripe API key, each returning a Result.
 */
package com.rendarel.android.data

import com.rendarel.android.data.models.CardWrapper
import com.rendarel.android.data.models.local.CreditCard

interface CCRepository {

    suspend fun getUserCreditCards(): Result<List<CreditCard>>

    suspend fun removeCC(card: CreditCard): Result<CreditCard>

    suspend fun addCC(
        auctionId: Int,
        gateWayId: Int,
        card: CardWrapper,
        stripeApiKey: String = "",
        paddleNumber: Int = 0
    ): Result<CreditCard>

    suspend fun getStripeApiKey(): Result<String>

}
