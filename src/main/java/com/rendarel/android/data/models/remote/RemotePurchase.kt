/*
 * Holds a purchase record in its remote form, with a default for every field, and maps it to the
 * local Purchase model through toLocal.
 */
package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.Purchase

data class RemotePurchase (
        val id: Long = 0,
        val auctionId: Int = 0,
        val bidderId: String = "",
        val bidderName: String? = null,
        val itemId: String = "",
        val status: String = "",
        val quantity: Int = 0,
        val bidType: String = "",
        val grandTotal: Int = 0
){
        fun toLocal(): Purchase {
                // The string IDs are parsed to Int, and any parse failure yields 0, so "" or "12a"
                // both become 0. A null bidderName becomes "", and grandTotal 150 becomes amount
                // 150.0.
                return Purchase(
                        id = id,
                        amount = grandTotal.toDouble(),
                        auctionId = auctionId,
                        bidderId = try{bidderId.toInt()}catch(e:Exception){ 0 },
                        bidderName = bidderName ?: "",
                        itemId = try{itemId.toInt()}catch(e:Exception){ 0 },
                        status = status,
                        quantity = quantity,
                        bidType = bidType
                )
        }
}
