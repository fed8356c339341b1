/*
 * Holds one invoice's auction, bidder, payment and tax data as an immutable value that Android can
 * write into and rebuild from a Parcel. Only constructor properties are parceled; itemsTax is
 * derived from lineItems on demand.
 */
package com.rendarel.android.data.models.local

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties, so every property type,
 * including LineItem, must be one that Parcelize can write.
 */
@Parcelize
data class Invoice(
    val id: Int,
    val receiptsGuid: String,
    val auctionId: Int,
    val auctionUrl: String,
    val bidderId: Int,
    val bidderName: String,
    val paddleNumber: Int,
    val name: String,
    val paid: Boolean,
    val itemsDelivered: Int,
    val subTotal: Long,
    val shippingTotal: Int,
    val grandTotal: Long,
    val amountPaid: Long,
    val balanceDueWithFeeAmex: Long,
    val fullPaidTransactionFee: Int,
    val balanceDueWithFee: Long,
    val balanceDue: Double,
    val tax: Int,
    val taxRate: Int,
    val taxLabel: String,
    val enableCreditCardSupport: Boolean,
    val currencyCode: String,
    val currencySymbol: String,
    val dateInserted: Long,
    val dateUpdated: Long,
    val lineItems: List<LineItem>,
    val totalItems: Int,
    val requireAddresstoPay: Boolean,
    val organizationName: String,
    val gatewayId: Int,
    val extraGateways: List<Int>,
    val enablePromptPurchaseCoverCC: Boolean,
    val enablePromptPurchaseCoverCCByDefault: Boolean
) : Parcelable {
    /**
     * Summed again on each access, so an empty lineItems gives 0. It is not written to the parcel;
     * a rebuilt invoice derives it from its restored lineItems.
     */
    @IgnoredOnParcel
    val itemsTax: Int get() = lineItems.sumOf { it.tax }
}
