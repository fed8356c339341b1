/*
 * Holds remote donation totals for an auction and converts them to the local Donation model, where
 * the two appeal strings become numbers.
 */
package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.Donation

data class RemoteDonation(
    val auctionId: Int,
    val eventRevenue: Double,
    val eventGoal: Double,
    val revenueAppeal: String,
    val goalAppeal: String
) {
    fun toLocal(): Donation = Donation(
        auctionId = auctionId,
        eventRevenue = eventRevenue,
        eventGoal = eventGoal,
        revenueAppeal = try {
            // Any parse failure, such as blank or non-numeric text, falls back to 0.0 instead of
            // throwing.
            revenueAppeal.toDouble()
        } catch (e: Exception) {
            0.0
        },
        goalAppeal = try {
            goalAppeal.toDouble()
        } catch (e: Exception) {
            0.0
        }
    )

}
