/*
 * Holds one recurring donation's schedule, balances and status for local use, pairing raw epoch
 * values with preformatted strings. Two getters format the next-payment and end timestamps with
 * AppUtils on every read. The nested enums read their display labels from string resources through
 * BaseApp.ctx when each enum class first loads, so that context must be ready before either enum
 * is touched.
 */
package com.rendarel.android.data.models.local

import com.rendarel.android.R
import com.rendarel.android.app.BaseApp
import app.util2.AppUtils

data class RecurringDonationItem(
    val id: Long,
    val amount: Int,
    val amountFormatted: String,
    val auctionCurrencyCode: String,
    val auctionCurrencySymbol: String,
    val auctionId: Long,
    val auctionName: String,
    val balancePaid: Int,
    val balancePaidFormatted: String,
    val balanceRemaining: Int,
    val balanceRemainingFormatted: String,
    val balanceTotal: Int,
    val isCoverCCFee: Boolean,
    val creditCardId: Long,
    val endDate: Long,
    val endDateConverted: String,
    val failsInRow: Int,
    val donationFrequency: DonationFrequency,
    val isAnonymous: Boolean,
    val lastModified: Long,
    val lastModifiedConverted: String,
    val nextScheduledPayment: Long,
    val nextScheduledPaymentConverted: String,
    val organizationLogo: String,
    val organizationName: String,
    val participantId: Long,
    val paymentsPaid: Int,
    val paymentsRemaining: Int,
    val startDate: Long,
    val startDateConverted: String,
    val status: Status,
) {

    val nextScheduledPaymentFormatted get() =
        AppUtils.formatDate(nextScheduledPayment, "MMM dd, yyyy")

    /**
     * Derived from endDate, so it shows when the schedule ends, in the same pattern as the next
     * payment.
     */
    val lastPaymentFormatted get() = AppUtils.formatDate(endDate, "MMM dd, yyyy")

    enum class DonationFrequency constructor(val howOftenStr: String) {
        // Labels are resolved once, when the enum class loads, so they keep that moment's locale.
        NOT_SET(BaseApp.ctx.resources.getString(R.string.not_set)),
        MONTHLY(BaseApp.ctx.resources.getString(R.string.every_month)),
        QUARTERLY(BaseApp.ctx.resources.getString(R.string.every_quarter)),
        ANNUALLY(BaseApp.ctx.resources.getString(R.string.every_year)),
    }

    /**
     * intCode runs 0 to 3 in declaration order, the same as each constant's ordinal.
     */
    enum class Status constructor(val str: String, val intCode: Int) {
        DELETED(BaseApp.ctx.resources.getString(R.string.deleted), 0),
        ACTIVE(BaseApp.ctx.resources.getString(R.string.active), 1),
        COMPLETED(BaseApp.ctx.resources.getString(R.string.completed), 2),
        PAUSED(BaseApp.ctx.resources.getString(R.string.paused), 3)
    }
}
