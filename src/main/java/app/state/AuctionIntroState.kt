/*
 * Immutable snapshot for an auction intro: the auction, its bids, the user, the intro steps, a
 * push flag, and an optional digital-seen record.
 */
package app.state

import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.User

data class AuctionIntroState(
    val auction: Auction,
    val bids: List<Bid>,
    val user: User,
    val introSteps: List<ActionType>,
    val isPushEnabled: Boolean,
    val digitalSeen: AuctionDigitalSeen?
)
