package com.rendarel.android.data.models.local

/** Donation totals of an auction, pushed with a donation purchase. */
data class Donation(
    val auctionId: Int,
    val eventRevenue: Double,
    val eventGoal: Double,
    val revenueAppeal: Double,
    val goalAppeal: Double
)
