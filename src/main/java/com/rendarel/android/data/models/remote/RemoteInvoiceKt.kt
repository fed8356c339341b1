/*
 * Builds a local Invoice from a RemoteInvoice by copying field by field, replacing nulls with
 * empty values, turning Int flags into Booleans and reshaping some money fields. Line items go
 * through their own toLocal one by one.
 */
package com.rendarel.android.data.models.remote

import android.text.TextUtils

import com.rendarel.android.data.models.local.Invoice

import app.util.ErrorParser.parseIntOrZero

import kotlin.math.roundToLong

/**
 * Each Int flag becomes true for any positive value, so 1 gives true while 0 or -1 give false.
 * Both Double balances with fee are rounded to the nearest Long (12.5 gives 13), while balanceDue
 * stays a Double.
 */
fun RemoteInvoice.toLocal(): Invoice {
    // paid is true only when it is non-empty and, if all digits, exactly "1", or otherwise
    // case-insensitively "true"; so "01" and "yes" both give false.
    return Invoice(
            id = id,
            receiptsGuid = receiptsGuid ?: "",
            auctionId = auctionId,
            auctionUrl = auctionUrl ?: "",
            bidderId = bidderId,
            bidderName = bidderName ?: "",
            paddleNumber = paddleNumber,
            name = name,
            // "paid" arrives either as "1"/"0" or as "true"/"false"
            paid = if (!paid.isNullOrEmpty() && (if (TextUtils.isDigitsOnly(paid)) paid == "1" else paid.toBoolean()))
                true
            else
                false,
            itemsDelivered = itemsDelivered,
            subTotal = subTotal,
            shippingTotal = shippingTotal,
            grandTotal = grandTotal,
            amountPaid = amountPaid,
            balanceDueWithFeeAmex = balanceDueWithFeeAmex.roundToLong(),
            fullPaidTransactionFee = fullPaidTransactionFee.parseIntOrZero(),
            balanceDueWithFee = balanceDueWithFee.roundToLong(),
            balanceDue = balanceDue,
            tax = tax,
            taxRate = taxRate,
            taxLabel = taxLabel,
            enableCreditCardSupport = enableCreditCardSupport > 0,
            currencyCode = currencyCode,
            currencySymbol = currencySymbol,
            dateInserted = dateInserted,
            dateUpdated = dateUpdated,
            lineItems = lineItems.orEmpty().map { it.toLocal() },
            totalItems = totalItems,
            requireAddresstoPay = requireAddresstoPay > 0,
            organizationName = organizationName ?: "",
            gatewayId = gatewayId,
            extraGateways = extraGateways,
            enablePromptPurchaseCoverCC = enablePromptPurchaseCoverCC > 0,
            enablePromptPurchaseCoverCCByDefault = enablePromptPurchaseCoverCCByDefault > 0,
    )
}
