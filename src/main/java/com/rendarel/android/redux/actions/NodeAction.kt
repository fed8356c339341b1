/*
 * Declares the sealed set of update actions; because the hierarchy is sealed, a `when` over
 * NodeAction.Update can cover every case without an else branch. Most variants carry one local
 * model, some add an integer id such as a ticket, puzzle or category id, and others carry only a
 * flag, a status or stream details.
 */
package com.rendarel.android.redux.actions

import com.rendarel.android.data.models.AuctionStreamStatus
import com.rendarel.android.data.models.TimerData
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.Donation
import com.rendarel.android.data.models.local.Fundraiser
import com.rendarel.android.data.models.local.Guest
import com.rendarel.android.data.models.local.LivestreamPromo
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.data.models.local.PuzzlePiece
import com.rendarel.android.data.models.local.User
import com.rendarel.android.redux.states.NodeStatus

/**
 * NodeAction's only direct subtype is the sealed Update branch.
 */
sealed class NodeAction {
    sealed class Update : NodeAction() {
        /**
         * AuctionModel, LotModel, BidModel and UserModel share one shape: a whole model plus a
         * list of strings in propsToUpdate.
         */
        data class AuctionModel(
            val props: Auction,
            val propsToUpdate: List<String>
        ) : Update()

        data class LotModel(
            val props: Lot,
            val propsToUpdate: List<String>
        ) : Update()

        data class BidModel(
            val props: Bid,
            val propsToUpdate: List<String>
        ) : Update()

        data class UserModel(
            val props: User,
            val propsToUpdate: List<String>
        ) : Update()

        data class TimerModel(private val auction: Auction)
        /**
         * Pairs a category id with its TimerData.
         */
        data class CategoryTimer(val id: Int, val timerData: TimerData) : Update()
        /**
         * A payload-free singleton, so it is matched by identity or `is` rather than by field
         * values.
         */
        object ExtendedBiddingOn : Update()

        /**
         * Wraps a NodeStatus value.
         */
        data class SocketStatus(val nodeStatus: NodeStatus) : Update()

        data class GuestModel(val guest: Guest, val ticketId: Int) : Update()

        data class PuzzlePieceUpdate(val puzzlePiece: PuzzlePiece, val puzzleId: Int) : Update()

        data class AuctionDonateProps(val donation: Donation) : Update()

        data class FundraiserPage(val page: Fundraiser) : Update()

        data class LivestreamPromoItemUpdate(val props: LivestreamPromo) : Update()

        data class LivestreamPromoDonationUpdate(val isPromotedDonationBlock: Boolean) : Update()

        /**
         * Both stream dates are Long values, with the URL and provider as plain strings.
         */
        data class LivestreamStatusUpdate(
            val streamStatus: AuctionStreamStatus,
            val streamDateStart: Long,
            val streamDateCompleted: Long,
            val streamUrl: String,
            val streamProvider: String
        ) : Update()
    }
}
