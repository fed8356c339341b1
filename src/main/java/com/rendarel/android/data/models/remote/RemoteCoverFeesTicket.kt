/*
 * Carries three fee amounts with no defaults and maps them unchanged into a local CoverFeesTicket.
 */
package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.CoverFeesTicket

data class RemoteCoverFeesTicket(
    val cardAmountCoverCCFees: Double,
    val cardAmountCoverCCFeesAmex: Double,
    val amountWithOutCoverCCFee: Double
)

/**
 * All three values are Double, so a swapped argument order would still compile.
 */
fun RemoteCoverFeesTicket.toLocal(): CoverFeesTicket {
    return CoverFeesTicket(
        cardAmountCoverCCFees,
        cardAmountCoverCCFeesAmex,
        amountWithOutCoverCCFee
    )
}
