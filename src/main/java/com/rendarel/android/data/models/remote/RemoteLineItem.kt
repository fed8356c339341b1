/*
 * Maps a remotely received line item onto the local LineItem model, converting the nested lot with
 * its own toLocal.
 */
package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.LineItem

data class RemoteLineItem(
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
    val item: RemoteLot
)

fun RemoteLineItem.toLocal(): LineItem {
    /**
     * Arguments are positional, so same-typed neighbours like tax and taxRate swap silently if
     * either field order changes.
     */
    return LineItem(
        id,
        itemId,
        auctionId,
        receiptId,
        name,
        received,
        quantity,
        pricePerItem,
        tax,
        taxRate,
        grandTotal,
        receiptTotal,
        receiptDue,
        item.toLocal()
    )
}
