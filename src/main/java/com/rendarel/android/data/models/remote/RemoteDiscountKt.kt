/*
 * Converts a remote discount into the local Discount model, copying each field unchanged.
 */
@file:JvmName("RemoteDiscountKt")

package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.Discount

/**
 * The arguments are positional, so their order must match Discount's constructor.
 */
fun RemoteDiscount.toLocal() =
    Discount(
        discountId,
        amount,
        ticketId,
        amountWithOutCoverCCFee,
        cardAmountCoverCCFees,
        cardAmountCoverCCFeesAmex

    )
