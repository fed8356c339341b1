/*
 * Holds one discount tied to a ticket: a base amount plus three alternative amounts, all kept as
 * doubles.
 */
package com.rendarel.android.data.models.local

data class Discount(
    val discountId: Int,
    val amount: Double,
    val ticketId: Int,
    val amountWithOutCoverCCFee: Double,
    val cardAmountCoverCCFees: Double,
    val cardAmountCoverCCFeesAmex: Double
)
