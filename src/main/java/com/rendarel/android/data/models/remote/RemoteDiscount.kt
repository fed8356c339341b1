/*
 * Remote discount record: amount, ticket id, and card-fee-covering amounts, with Amex kept
 * separate.
 */
package com.rendarel.android.data.models.remote

data class RemoteDiscount(
    val discountId: Int,
    val amount: Double,
    val ticketId: Int,
    val amountWithOutCoverCCFee: Double,
    val cardAmountCoverCCFees: Double,
    val cardAmountCoverCCFeesAmex: Double
)
