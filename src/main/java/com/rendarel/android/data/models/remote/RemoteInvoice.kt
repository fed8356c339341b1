/*
 * Holds one invoice as it arrives from the remote side, for toLocal to turn into the local
 * Invoice. Several flags arrive as Int and the paid state as String.
 */
package com.rendarel.android.data.models.remote

/**
 * Some strings and lineItems may be null; toLocal swaps each for an empty string or empty list.
 */
data class RemoteInvoice(
        val id: Int,
        val receiptsGuid: String?,
        val auctionId: Int,
        val auctionUrl: String?,
        val bidderId: Int,
        val bidderName: String?,
        val paddleNumber: Int,
        val name: String,
        val paid: String?,
        val itemsDelivered: Int,
        val subTotal: Long,
        val shippingTotal: Int,
        val grandTotal: Long,
        val amountPaid: Long,
        val balanceDueWithFeeAmex: Double,
        val fullPaidTransactionFee: String,
        val balanceDueWithFee: Double,
        val balanceDue: Double,
        val tax: Int,
        val taxRate: Int,
        val taxLabel: String,
        val enableCreditCardSupport: Int,
        val currencyCode: String,
        val currencySymbol: String,
        val dateInserted: Long,
        val dateUpdated: Long,
        val lineItems: List<RemoteLineItem>?,
        val totalItems: Int,
        val requireAddresstoPay: Int,
        val organizationName: String?,
        val gatewayId: Int,
        val extraGateways: List<Int>,
        val enablePromptPurchaseCoverCC: Int,
        val enablePromptPurchaseCoverCCByDefault: Int,
)
