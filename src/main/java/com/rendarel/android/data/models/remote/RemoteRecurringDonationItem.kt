/*
 * Holds one recurring donation as the remote layer receives it and turns it into the local
 * RecurringDonationItem model. toLocal copies most fields unchanged and converts four integer
 * fields: coverCCFee and isAnonymous become booleans, and status and frequency become enum values.
 * Each call builds a new object, and there is no shared state or required call order.
 */
package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.RecurringDonationItem

/**
 * Each date is stored twice: as a Long and as a ready-made string in the matching Converted field.
 * Money amounts likewise come as an Int beside a Formatted string.
 */
data class RemoteRecurringDonationItem(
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
    val coverCCFee: Int,
    val creditCardId: Long,
    val endDate: Long,
    val endDateConverted: String,
    val failsInRow: Int,
    val frequency: Int,
    val isAnonymous: Int,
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
    val status: Int,
) {
    /**
     * Maps the integer codes with plain comparisons, so no input makes this function throw.
     */
    fun toLocal(): RecurringDonationItem {
        // isCoverCCFee and isAnonymous are true only for positive values, so 1 or 5 gives true
        // while 0 or -1 gives false.
        return RecurringDonationItem(
            id = id,
            amount = amount,
            amountFormatted = amountFormatted,
            auctionCurrencyCode = auctionCurrencyCode,
            auctionCurrencySymbol = auctionCurrencySymbol,
            auctionId = auctionId,
            auctionName = auctionName,
            balancePaid = balancePaid,
            balancePaidFormatted = balancePaidFormatted,
            balanceRemaining = balanceRemaining,
            balanceRemainingFormatted = balanceRemainingFormatted,
            balanceTotal = balanceTotal,
            isCoverCCFee = coverCCFee > 0,
            creditCardId = creditCardId,
            endDate = endDate,
            endDateConverted = endDateConverted,
            failsInRow = failsInRow,
            isAnonymous = isAnonymous > 0,
            lastModified = lastModified,
            lastModifiedConverted = lastModifiedConverted,
            nextScheduledPayment = nextScheduledPayment,
            nextScheduledPaymentConverted = nextScheduledPaymentConverted,
            organizationLogo = organizationLogo,
            organizationName = organizationName,
            participantId = participantId,
            paymentsPaid = paymentsPaid,
            paymentsRemaining = paymentsRemaining,
            startDate = startDate,
            startDateConverted = startDateConverted,
            status = when (status) {
                // Only 0, 1 and 2 have their own branches, and every other code falls through to
                // PAUSED; for example, 3 or -4 yields PAUSED.
                0 -> RecurringDonationItem.Status.DELETED
                1 -> RecurringDonationItem.Status.ACTIVE
                2 -> RecurringDonationItem.Status.COMPLETED
                else -> RecurringDonationItem.Status.PAUSED
            },
            donationFrequency = when (frequency) {
                // Code 2 has no branch here, so 2, like 4 or -1, yields ANNUALLY.
                0 -> RecurringDonationItem.DonationFrequency.NOT_SET
                1 -> RecurringDonationItem.DonationFrequency.MONTHLY
                3 -> RecurringDonationItem.DonationFrequency.QUARTERLY
                else -> RecurringDonationItem.DonationFrequency.ANNUALLY
            },
        )
    }
}
