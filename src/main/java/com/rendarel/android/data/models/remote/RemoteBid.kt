/*
 * Carries one bid as decoded from the server, where every field has a default so an absent value
 * still yields an object, and maps it onto the local Bid model.
 */
package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.BidStatus
import com.rendarel.android.data.models.BidType
import com.rendarel.android.data.models.local.Bid

data class RemoteBid(
    val id: Long = 0L,
    val itemId: Int = -423,
    val auctionId: Int = -423,
    val amount: Double = 0.0,
    val status: BidStatus? = BidStatus.NOP,
    val name: String? = null,
    val microtime: Long = 0L,
    val bidderName: String? = null,
    val winnerName: String? = null,
    val item: RemoteLot? = null,
    val currentAmount: String? = null,
    val maxAmount: Int = 0,
    val quantity: Int = 0,
    val statusReason: BidStatus? = BidStatus.NOP,
    val bidType: BidType? = BidType.NOP,
    val message: String? = null,
    val bidderId: Int = -423,
    val winnerId: Int = -423,
    val holders: List<RemoteGuest>? = null,
    val purchaserName: String? = null
) : ParseFailedCheckable {

    /**
     * An id left at its 0L default means no id was decoded, so the whole bid counts as a failed
     * parse.
     */
    override fun isParseFailed(): Boolean = this.id == 0L

    /**
     * Nulls in status and statusReason fall back to NOP and null holders become an empty list,
     * while bidType and item stay nullable; nested lots and guests are converted through their own
     * toLocal.
     */
    fun toLocal(): Bid {
        return Bid(
            id = id,
            itemId = itemId,
            auctionId = auctionId,
            amount = amount,
            status = status ?: BidStatus.NOP,
            name = name,
            microtime = microtime,
            bidderName = bidderName,
            winnerName = winnerName,
            item = item?.toLocal(),
            currentAmount = (currentAmount),
            maxAmount = maxAmount,
            quantity = quantity,
            statusReason = statusReason ?: BidStatus.NOP,
            bidType = bidType,
            message = message,
            bidderId = bidderId,
            winnerId = winnerId,
            holders = holders?.map { it.toLocal() } ?: emptyList(),
            purchaserName = purchaserName
        )
    }
}
