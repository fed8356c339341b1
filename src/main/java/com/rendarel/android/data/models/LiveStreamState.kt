/*
 * Builds the view state for an auction's live stream: its status, which player provider to use,
 * which promo block to show beside it, and whether the viewer may watch. One factory derives every
 * field from a loaded auction and a ticket flag. The other factory takes the status, provider, URL
 * and dates from a livestream status update. It still reads the promoted lot, the donation and
 * sponsor flags, and the viewer's paddle and tickets from the auction and other data in MainState.
 * Both factories use the same priority order for promo blocks and restrictions.
 */
package com.rendarel.android.data.models

import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.data.models.local.findLot
import com.rendarel.android.data.models.local.findPromoted
import com.rendarel.android.redux.actions.NodeAction
import com.rendarel.android.redux.states.MainState

/**
 * All four fields are vals, so changing any part means building a new instance through a factory
 * or copy.
 */
data class LiveStreamState(
    val status: AuctionStreamStatus,
    val provider: LiveStreamProvider,
    val promoBlock: LiveStreamPromoBlock,
    val liveStreamViewingRestriction: LiveStreamViewingRestriction
) {
    companion object {
        fun fromAuction(
            auction: Auction,
            hasPurchasedTickets: Boolean
        ): LiveStreamState {
            val status: AuctionStreamStatus = auction.streamStatus
            // The flag alone picks the provider, and a null stream URL becomes an empty string, so
            // either provider always gets a non-null URL.
            val provider: LiveStreamProvider =
                if (auction.isYouTubeSteamProvider) LiveStreamProvider.YouTube(auction.streamUrl.orEmpty())
                else LiveStreamProvider.Millicast(auction.streamUrl.orEmpty())

            val promoBlock: LiveStreamPromoBlock =
                when (auction.streamStatus) {
                    AuctionStreamStatus.SCHEDULED -> {
                        // A missing start date falls back to 0, and the completed branch below
                        // does the same with a missing end date.
                        LiveStreamPromoBlock.Nothing.Scheduled(
                            startDate = auction.streamDateStart ?: 0
                        )
                    }
                    AuctionStreamStatus.COMPLETED -> {
                        LiveStreamPromoBlock.Nothing.Complete(
                            endDate = auction.streamDateCompleted ?: 0
                        )
                    }
                    else -> {
                        // The promoted lot is looked up even when a donation block is promoted,
                        // but it is only used if the donation check fails.
                        val promotedItem = auction.findPromoted()
                        // The first match wins, so a promoted donation block hides any promoted
                        // lot, and a promoted lot hides the sponsor block; for example, a donation
                        // flag of true plus a promoted lot gives Donation.
                        when {
                            auction.isPromotedDonationBlock -> LiveStreamPromoBlock.Donation
                            promotedItem != null -> LiveStreamPromoBlock.Item(promotedItem)
                            auction.isNotEmptyStreamSponsorTextAndImage() -> {
                                LiveStreamPromoBlock.SponsorImageAndText(
                                    auction.streamSponsorText.orEmpty(),
                                    auction.streamSponsorImage.orEmpty(),
                                )
                            }
                            else -> LiveStreamPromoBlock.Nothing.Live
                        }
                    }
                }
            val liveStreamViewingRestriction: LiveStreamViewingRestriction =
                when {
                    // Only a paddle number equal to the literal "N/A" counts as unregistered; any
                    // other value, including an empty string, passes this gate.
                    auction.streamBiddersOnly && auction.currentPaddleNumber == "N/A" -> {
                        LiveStreamViewingRestriction.NeedRegisterForThisAuction
                    }
                    // hasPurchasedTickets only matters for tickets-only streams; otherwise the
                    // result is Allowed whatever its value.
                    auction.streamTicketsOnly && !hasPurchasedTickets -> {
                        LiveStreamViewingRestriction.NeedPurchaseTicket
                    }
                    else -> LiveStreamViewingRestriction.Allowed
                }
            return LiveStreamState(status, provider, promoBlock, liveStreamViewingRestriction)
        }

        /**
         * Returns null when mainState.auction is null; otherwise the status, provider and dates
         * come from the update, while the promo and restriction inputs come from the stored
         * auction and state.
         */
        fun fromMainStateAndUpdates(
            mainState: MainState,
            updates: NodeAction.Update.LivestreamStatusUpdate
        ): LiveStreamState? {
            mainState.auction?.let { auction ->
                val status: AuctionStreamStatus = updates.streamStatus
                // Exact string match: only "YouTube" selects YouTube, so any other value,
                // including a different letter case, gives Millicast with the update's URL as
                // given.
                val provider: LiveStreamProvider =
                    if (updates.streamProvider == "YouTube")
                        LiveStreamProvider.YouTube(updates.streamUrl)
                    else LiveStreamProvider.Millicast(updates.streamUrl)

                val promoBlock: LiveStreamPromoBlock =
                    when (updates.streamStatus) {
                        AuctionStreamStatus.SCHEDULED -> {
                            // Dates come straight from the update here rather than from the
                            // auction.
                            LiveStreamPromoBlock.Nothing.Scheduled(
                                startDate = updates.streamDateStart
                            )
                        }
                        AuctionStreamStatus.COMPLETED -> {
                            LiveStreamPromoBlock.Nothing.Complete(
                                endDate = updates.streamDateCompleted
                            )
                        }
                        else -> {
                            // Item should show if it's promoted and we're not donating
                            val promo = mainState.livestreamPromo
                            // The promoted lot comes from the stored livestream promo instead of
                            // findPromoted. It is searched by promoItemId only when promoStatus is
                            // above 0, so a promoStatus of 0 gives no item even when the ID
                            // matches a lot.
                            val promotedItem: Lot? = if (promo != null && promo.promoStatus > 0) auction.findLot(promo.promoItemId) else null
                            when {
                                // The donation block still outranks a promoted item, which
                                // outranks the sponsor block.
                                auction.isPromotedDonationBlock -> LiveStreamPromoBlock.Donation
                                promotedItem != null -> LiveStreamPromoBlock.Item(promotedItem)
                                auction.isNotEmptyStreamSponsorTextAndImage() -> {
                                    LiveStreamPromoBlock.SponsorImageAndText(
                                        auction.streamSponsorText.orEmpty(),
                                        auction.streamSponsorImage.orEmpty()
                                    )
                                }
                                else -> LiveStreamPromoBlock.Nothing.Live
                            }
                        }
                    }
                val liveStreamViewingRestriction: LiveStreamViewingRestriction =
                    when {
                        // The same gates as fromAuction: a registered bidder and a ticket
                        // buyer pass, and bidders-only takes precedence over tickets-only.
                        auction.streamBiddersOnly && auction.currentPaddleNumber == "N/A" -> {
                            LiveStreamViewingRestriction.NeedRegisterForThisAuction
                        }
                        // Ticket ownership is a count here; a count of zero or below is treated as
                        // having no ticket.
                        auction.streamTicketsOnly && mainState.boughtTicketsCount <= 0 -> {
                            LiveStreamViewingRestriction.NeedPurchaseTicket
                        }
                        else -> LiveStreamViewingRestriction.Allowed
                    }
                return LiveStreamState(
                    status = status,
                    provider = provider,
                    promoBlock = promoBlock,
                    liveStreamViewingRestriction = liveStreamViewingRestriction
                )
            } ?: return null
        }

    }
}
