/*
 * Declares suspending calls that list recurring donations, or pause or activate one by id.
 */
package com.rendarel.android.data

import com.rendarel.android.data.models.local.RecurringDonationItem

interface RecurringDonationRepository {
    suspend fun getAll(): Result<List<RecurringDonationItem>>
    suspend fun pauseDonationsAsync(id: Long): Result<Boolean>
    suspend fun activateDonationsAsync(id: Long): Result<Boolean>
}
