package com.rendarel.android.data.models.local

import java.time.LocalDateTime

/** One donation made through a fundraising page. */
data class FundraiserDonation(
    val donorId: Int,
    val donorName: String,
    val donorFirstName: String,
    val donorLastName: String,
    val donorAddress: String,
    val donorPhone: String,
    val donorEmail: String,
    val dateTime: LocalDateTime,
    val amount: Int,
    val isAnonymous: Boolean,
    val thankYouDate: String,
    val thankYouMessage: String
)
