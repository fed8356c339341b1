/*
 * Holds three amounts: two card totals that cover fees, one for Amex, and one without.
 */
package com.rendarel.android.data.models.local

data class CoverFeesTicket(
    val cardAmountCoverCCFees: Double,
    val cardAmountCoverCCFeesAmex: Double,
    val amountWithOutCoverCCFee: Double
) {
}
