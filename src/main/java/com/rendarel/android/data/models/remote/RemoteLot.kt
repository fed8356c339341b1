/*
 * Turns a lot record in its remote shape into the local Lot model. RemoteLot holds the fields with
 * nullable or number defaults, and toLocal builds a Lot from them. Along the way it turns integer
 * flags into booleans, converts nested RemoteImage and RemotePuzzlePiece values through their own
 * toLocal, and fills some nulls with fallback values. Prices, counts, ids and timer values are
 * copied across unchanged.
 */
package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.LotStatus
import com.rendarel.android.data.models.local.Image
import com.rendarel.android.data.models.local.Lot

/**
 * Every field has a default except images and valueAsPriceless, so anyone building this class must
 * supply those two. Most numeric fields default to -423, and toLocal copies that number through
 * unchanged wherever the Lot field is numeric.
 */
data class RemoteLot(
    val id: Int = 0,
    val key: String? = null,
    val auctionId: Int = -423,
    val categoryId: Int = -423,
    val status: LotStatus? = null,
    val name: String? = null,
    val categoryName: String? = null,
    val donor: String? = null,
    val isDirectPurchaseItem: Int = -423,
    val buyNowPrice: Int = -423,
    val startingPrice: Int = -423,
    val bidIncrement: Int = -423,
    val minimumBidAmount: Int = -423,
    val tags: String? = null,
    val description: String? = null,
    val notables: String? = null,
    val value: Int = -423,
    val currentPrice: Int = -423,
    val isRedeemable: Int = 0,
    val highestBid: Int = -423,
    val highestProxyBid: Int = -423,
    val bidCount: Int = -423,
    val winningBidderName: String? = null,
    val redemptionInstructions: String? = null,
    val imageUrl: String? = null,
    val images: List<RemoteImage>?,
    val disableMobileBidding: Int = -423,
    val inventoryRemaining: Int = -423,
    val winnerId: Int = -423,
    val isHidden: Int = 0,
    val auctionCurrencySymbol: String? = null,
    val availableForPreSale: Int = -423,
    val itemCode: String? = null,
    val quantitySold: Int = -423,
    val showValue: Int = 0,
    val isAppeal: Int = -423,
    val isTicket: Int = -423,
    val isPuzzle: Int = -423,
    val isBidpadOnly: Int = -423,
    val isLive: Int = -423,
    val valueAsPriceless: Int,
    val admits: Int = -423,
    val ticketLimit: Int = -423,
    val ticketInstructions: String? = null,
    val afterImage: RemoteImage? = null,
    val beforeImage: RemoteImage? = null,
    val instructionsPuzzle: String? = null,
    val thankResponse: String? = null,
    val puzzlePieces: List<RemotePuzzlePiece>? = null,
    val showPurchaserNames: Int? = 0,
    val surcharge: Double? = 0.0,
    val isPromoted: Int? = 0,
    val isBackendOnly: Int = 0,
    val videoEmbedCode: String? = null,
    val hasInventory: Int = 0,
    val reservePrice: Int? = null,
    val hideFromPurchases: Int? = null,
    val timerStartTime: Long = 0L,
    val timerEndTime: Long = 0L,
    val timerRemaining: Long = -1L,
    val ticketDeferredPaymentAllowed: Int? = null,
    val ticketPaymentInstructions: String? = null
) {
    // Works out each converted value into a local first, then passes everything to Lot by name.
    // Nested images and puzzle pieces are converted by their own toLocal calls, so their rules
    // apply here too.
    fun toLocal(): Lot {
        // Most integer flags count as true only when they are above zero. For example, 1 or 2
        // gives true, while 0 or the -423 default gives false.
        val hasDirectPurchase: Boolean = this.isDirectPurchaseItem > 0
        val hasRedeemable: Boolean = this.isRedeemable > 0
        // A "no bids" placeholder means there is no winning bidder
        val bidderName: String? = if ("no bids".equals(this.winningBidderName, ignoreCase = true)) null else this.winningBidderName
        // A null list becomes an empty list, so Lot.images is never null. The same happens for
        // puzzle pieces further down.
        val lotImages: List<Image> = this.images?.map { image -> image.toLocal() } ?: emptyList()
        val hasDisableMobileBidding: Boolean = this.disableMobileBidding > 0
        val isHiddenFlag: Boolean = this.isHidden > 0
        val hasPreSale: Boolean = this.availableForPreSale > 0
        val hasShowValue: Boolean = this.showValue > 0
        val hasAppeal: Boolean = this.isAppeal > 0
        val hasTicket: Boolean = this.isTicket > 0
        val hasPuzzle: Boolean = this.isPuzzle > 0
        val hasBidpadOnly: Boolean = this.isBidpadOnly > 0
        val hasLive: Boolean = this.isLive > 0
        val hasPriceless: Boolean = this.valueAsPriceless > 0
        // These two single images are not replaced when missing: a null before or after image
        // stays null in Lot.
        val afterImageLocal = this.afterImage?.toLocal()
        val beforeImageLocal = this.beforeImage?.toLocal()
        val puzzlePiecesLocal = this.puzzlePieces?.map { piece -> piece.toLocal() } ?: emptyList()
        // A null here is read as 0, which then fails the above-zero test and gives false. The same
        // happens for hideFromPurchases.
        val hasShowPurchaserNames: Boolean = (this.showPurchaserNames ?: 0) > 0
        // A null surcharge becomes 0.0, so Lot always gets a number for it.
        val surchargeValue: Double = this.surcharge ?: 0.0
        // Unlike the other flags, isPromoted stays an Int and is not turned into a boolean. A null
        // value becomes 0.
        val promotedValue = this.isPromoted ?: 0
        // This flag uses a not-zero test instead of above zero. So a value of -1 gives true here,
        // while the same value gives false for the other flags.
        val isBackendOnlyFlag: Boolean = this.isBackendOnly != 0
        val hasHideFromPurchases: Boolean = (this.hideFromPurchases ?: 0) > 0
        // Only exactly 1 counts as true here. A value of 2 or a null value both give false.
        val hasTicketDeferred: Boolean = this.ticketDeferredPaymentAllowed == 1
        // A null value becomes an empty string, so Lot always gets a non-null string for it.
        val ticketPaymentInstructionsOrEmpty: String = this.ticketPaymentInstructions ?: ""
        // hasInventory is the only flag converted inline, using the same above-zero test.
        // reservePrice is passed as it is, so it can still be null in Lot.
        return Lot(
            id = this.id,
            key = this.key,
            auctionId = this.auctionId,
            categoryId = this.categoryId,
            status = this.status,
            name = this.name,
            categoryName = this.categoryName,
            donor = this.donor,
            isDirectPurchaseItem = hasDirectPurchase,
            buyNowPrice = this.buyNowPrice,
            startingPrice = this.startingPrice,
            bidIncrement = this.bidIncrement,
            minimumBidAmount = this.minimumBidAmount,
            tags = this.tags,
            description = this.description,
            notables = this.notables,
            value = this.value,
            currentPrice = this.currentPrice,
            isRedeemable = hasRedeemable,
            highestBid = this.highestBid,
            highestProxyBid = this.highestProxyBid,
            bidCount = this.bidCount,
            winningBidderName = bidderName,
            redemptionInstructions = this.redemptionInstructions,
            imageUrl = this.imageUrl,
            images = lotImages,
            disableMobileBidding = hasDisableMobileBidding,
            inventoryRemaining = this.inventoryRemaining,
            hasInventory = this.hasInventory > 0,
            winnerId = this.winnerId,
            isHidden = isHiddenFlag,
            auctionCurrencySymbol = this.auctionCurrencySymbol,
            availableForPreSale = hasPreSale,
            itemCode = this.itemCode,
            quantitySold = this.quantitySold,
            showValue = hasShowValue,
            isAppeal = hasAppeal,
            isTicket = hasTicket,
            isPuzzle = hasPuzzle,
            isBidpadOnly = hasBidpadOnly,
            isLive = hasLive,
            valueAsPriceless = hasPriceless,
            admits = this.admits,
            ticketLimit = this.ticketLimit,
            ticketInstructions = this.ticketInstructions,
            afterImage = afterImageLocal,
            beforeImage = beforeImageLocal,
            instructionsPuzzle = this.instructionsPuzzle,
            thankResponse = this.thankResponse,
            puzzlePieces = puzzlePiecesLocal,
            showPurchaserNames = hasShowPurchaserNames,
            surcharge = surchargeValue,
            isPromoted = promotedValue,
            isBackendOnly = isBackendOnlyFlag,
            videoEmbedCode = this.videoEmbedCode,
            reservePrice = this.reservePrice,
            hideFromPurchases = hasHideFromPurchases,
            timerStartTime = this.timerStartTime,
            timerEndTime = this.timerEndTime,
            timerRemaining = this.timerRemaining,
            ticketDeferredPaymentAllowed = hasTicketDeferred,
            ticketPaymentInstructions = ticketPaymentInstructionsOrEmpty
        )
    }
}
