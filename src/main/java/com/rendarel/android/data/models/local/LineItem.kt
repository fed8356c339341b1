package com.rendarel.android.data.models.local

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One line of an invoice: the lot bought and what it cost. */
@Parcelize
data class LineItem(
    val id: Int,
    val itemId: Int,
    val auctionId: Int,
    val receiptId: Int,
    val name: String,
    val received: String?,
    val quantity: Int,
    val pricePerItem: Double,
    val tax: Int,
    val taxRate: Int,
    val grandTotal: Double,
    val receiptTotal: Long,
    val receiptDue: Long,
    val item: Lot
) : Parcelable
