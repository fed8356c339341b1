package com.rendarel.android.data.models

/** Who may watch the live stream of an auction. */
sealed class LiveStreamViewingRestriction {
    object Allowed : LiveStreamViewingRestriction()
    object NeedRegisterForThisAuction : LiveStreamViewingRestriction()
    object NeedPurchaseTicket : LiveStreamViewingRestriction()
}
