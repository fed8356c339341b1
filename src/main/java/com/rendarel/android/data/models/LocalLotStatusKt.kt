/*
 * Maps a lot's flags, inventory, buy-now price and server status onto a single display category,
 * and adds enum helpers for the status checks. The branches are ordered and the first match wins,
 * so reordering them changes the result for lots that meet several conditions.
 */
@file:JvmName("LocalLotStatusKt")

package com.rendarel.android.data.models

import com.rendarel.android.data.models.local.Lot

fun Lot.localStatus(): LocalLotStatus {
    return when {
        isHidden -> LocalLotStatus.BAD_TYPE

        isLive && isPromoted == 0 -> LocalLotStatus.NOT_PROMOTED_LIVE
        disableMobileBidding -> LocalLotStatus.NOT_ONLINE

        // A null status fails the == true check, so such lots skip every open-status branch.
        !isBidpadOnly && isDirectPurchaseItem && hasInventory() &&
                status?.anyOf(LotStatus.AVAILABLE, LotStatus.OPEN, LotStatus.EXTENDED) == true
        -> LocalLotStatus.FOR_SALE

        // This branch is not gated by bidpad-only, so an out-of-stock or SOLD bidpad-only
        // direct-purchase lot lands here rather than in EVENT_ITEM_ONLY.
        isDirectPurchaseItem && (!hasInventory() || status == LotStatus.SOLD) ->
            LocalLotStatus.FOR_SALE_SOLD

        !isBidpadOnly && buyNowPrice > 0 && status?.anyOf(LotStatus.AVAILABLE, LotStatus.OPEN, LotStatus.EXTENDED) == true ->
            LocalLotStatus.BUY_NOW

        buyNowPrice > 0 && status == LotStatus.SOLD -> LocalLotStatus.BUY_NOW_SOLD

        !isBidpadOnly && status?.anyOf(LotStatus.AVAILABLE, LotStatus.OPEN, LotStatus.EXTENDED) == true ->
            LocalLotStatus.REGULAR_BID

        status == LotStatus.SOLD -> LocalLotStatus.REGULAR_SOLD

        isBidpadOnly -> LocalLotStatus.EVENT_ITEM_ONLY
        else -> LocalLotStatus.BAD_TYPE
    }
}

/**
 * With no arguments this returns false, which makes nonOf return true.
 */
fun <T : Enum<T>> Enum<T>.anyOf(vararg statuses: Enum<T>): Boolean {
    return statuses.contains(this)
}

fun <T : Enum<T>> Enum<T>.nonOf(vararg statuses: Enum<T>): Boolean {
    return !anyOf(*statuses)
}
