/*
 * Holds one immutable snapshot of the main screen's state: the current auction and user, lots,
 * bids, fundraisers, bid outcome lists with their counts, connection status, favorites, livestream
 * and payment fields, and dialog flags. Because it is a data class, a new state is produced with
 * copy(), which keeps every field not named. createInitial supplies the starting snapshot.
 */
package com.rendarel.android.redux.states

import app.state.CategoryItem
import app.state.PaymentCardStatus
import app.util2.SessionPrefs
import com.rendarel.android.data.models.LiveStreamState
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.Fundraiser
import com.rendarel.android.data.models.local.FundraiserDonation
import com.rendarel.android.data.models.local.LivestreamPromo
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.data.models.local.User

/**
 * The counts (winningCount, losingCount, purchasedCount, boughtTicketsCount) are separate fields,
 * not computed from the winning, losing and purchased lists. A copy that changes a list leaves its
 * count unchanged. Also, winning, losing, purchased and bids keys are Long, while noBids,
 * extended, favorites and lots keys are Int.
 */
data class MainState(
    val auction: Auction?,
    val user: User?,
    val digitalSeen: AuctionDigitalSeen?,

    val isIntroAccepted: Boolean,

    val buyTickets: Boolean,

    val actualCategories: List<CategoryItem>,

    val lots: Map<Int, Lot>,
    val bids: Map<Long, Bid>,

    val wellerel: List<Fundraiser>,
    val fundraiserDonations: Map<Int, List<FundraiserDonation>>,

    val winning: List<Long>,
    val losing: List<Long>,
    val purchased: List<Long>,
    val noBids: List<Int>,

    val extended: List<Int>,
    val hasAppealLots: Boolean,

    val isBlockingProgressVisible: Boolean,

    val winningCount: Int,
    val losingCount: Int,
    val purchasedCount: Int,
    val boughtTicketsCount: Int,

    val nodeStatus: NodeStatus,

    val favorites: Set<Int>,

    val livestreamPromo: LivestreamPromo?,
    val hasPromoLots: Boolean,
    val isPromotedDonationBlock: Boolean,

    val liveStreamState: LiveStreamState?,

    val stripeApiKey: String,
    val saveCardStatusState: PaymentCardStatus,

    val backgroundType: BackgroundType,

    val isVerificationDialogShown: Boolean,
    val isVerificationInProgress: Boolean
) {
    companion object {
        /**
         * Uses empty collections, false flags, zero counts and null for the optional objects. The
         * exceptions are digitalSeen, which is a fresh non-null AuctionDigitalSeen, nodeStatus
         * NOP, saveCardStatusState Idle, and backgroundType DEFAULT. stripeApiKey is read from
         * SessionPrefs on each call and then stays fixed in that state object.
         */
        fun createInitial() = MainState(
            auction = null,
            user = null,
            digitalSeen = AuctionDigitalSeen(),

            isIntroAccepted = false,

            buyTickets = false,

            actualCategories = emptyList(),

            lots = emptyMap(),
            bids = emptyMap(),

            wellerel = emptyList(),
            fundraiserDonations = emptyMap(),

            winning = emptyList(),
            losing = emptyList(),
            purchased = emptyList(),
            noBids = emptyList(),

            extended = emptyList(),
            hasAppealLots = false,

            isBlockingProgressVisible = false,

            winningCount = 0,
            losingCount = 0,
            purchasedCount = 0,
            boughtTicketsCount = 0,

            nodeStatus = NodeStatus.NOP,

            favorites = emptySet(),

            livestreamPromo = null,
            hasPromoLots = false,
            isPromotedDonationBlock = false,

            liveStreamState = null,

            stripeApiKey = SessionPrefs.getStripeApiKey(),
            saveCardStatusState = PaymentCardStatus.Idle,

            backgroundType = BackgroundType.DEFAULT,
            isVerificationDialogShown = false,
            isVerificationInProgress = false
        )
    }
}
