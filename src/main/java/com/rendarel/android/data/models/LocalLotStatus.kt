package com.rendarel.android.data.models

/** What a lot offers the bidder; worked out by Lot.localStatus(). */
enum class LocalLotStatus {
    BAD_TYPE, NOT_PROMOTED_LIVE, NOT_ONLINE, FOR_SALE, FOR_SALE_SOLD, BUY_NOW, BUY_NOW_SOLD,
    REGULAR_BID, REGULAR_SOLD, EVENT_ITEM_ONLY
}
