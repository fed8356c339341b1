/*
 * Pause and activate name a donation by its Long id, and DownloadAll splits a fetch into Start,
 * Success and Error steps. DonationStatus pairs an id with a status.
 */
package com.rendarel.android.redux.actions

import com.rendarel.android.data.models.local.RecurringDonationItem

sealed class RecurringDonationAction {
    class PauseDonations(val id: Long) : RecurringDonationAction()
    class ActivateDonations(val id: Long) : RecurringDonationAction()

    sealed class DownloadAll : RecurringDonationAction() {
        object Start : DownloadAll()
        class Success(val donations: List<RecurringDonationItem>) : DownloadAll()
        /**
         * The message is private, so code outside this class cannot read it.
         */
        class Error(private val msg: String) : DownloadAll()
    }

    sealed class Update : RecurringDonationAction() {
        class DonationStatus(val id: Long, val status: RecurringDonationItem.Status) : Update()
    }
}
