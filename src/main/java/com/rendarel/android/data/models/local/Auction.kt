package com.rendarel.android.data.models.local

import com.rendarel.android.data.models.AuctionStatus
import com.rendarel.android.data.models.anyOf

/**
 * A null auction counts as closed; the other status checks return false for null.
 */
fun Auction?.isClosed() = this == null || this.status == AuctionStatus.CLOSED

fun Auction?.isPreSalePreviewMode() = this != null && this.status.anyOf(
    AuctionStatus.PRESALE,
    AuctionStatus.PREVIEW
)

fun Auction?.isExtendedBidding() = this?.status == AuctionStatus.EXTENDED

fun Auction?.findLot(lotId: Int): Lot? =
    this?.categories?.flatMap { it.items }?.find { it.id == lotId }

/**
 * Searches all categories in order; the first match wins.
 */
fun Auction?.findPromoted(): Lot? =
    this?.categories?.flatMap { it.items }?.find { it.isPromoted == 1 }
