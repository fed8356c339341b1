/*
 * Runs the auction intro flow, reducing each IntroAction into both the intro state and the main
 * state of AppState. Loaded builds an AuctionIntroState whose step list comes from push settings,
 * saved cards, gateways and past bids. End hands the auction and user over to the main state and
 * then discards the intro state. Notification and user updates only change an existing intro state
 * and leave a null one null.
 */
package app.redux.reducers

import app.state.ActionType
import app.state.AuctionIntroState
import app.state2.AppState
import app.util2.SessionPrefs
import com.rendarel.android.data.models.AuctionStatus
import com.rendarel.android.data.models.BidStatus
import com.rendarel.android.data.models.LiveStreamState
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.User
import com.rendarel.android.redux.actions.IntroAction
import com.rendarel.android.redux.states.MainState
import redux.ActionReducer

object IntroReducer {

    val introReducer = ActionReducer<AppState, IntroAction>(true, IntroAction::class) { state, action ->
        var introState = state.introState
        var mainState = state.mainState

        when (action) {
            is IntroAction.LoadFromNotification,
            is IntroAction.LoadFromUri -> Unit

            is IntroAction.Load -> {
                // Clears the previous auction, its stream state and the acceptance flag while the
                // new auction loads.
                mainState = mainState.copy(liveStreamState = null, auction = null, isIntroAccepted = false)
            }

            is IntroAction.Loaded -> {
                // A positive boughtTicketsCount is passed as the active-bid flag when the live
                // stream state is derived.
                val hasActiveBid = mainState.boughtTicketsCount > 0
                val liveStreamState = LiveStreamState.fromAuction(action.auction, hasActiveBid)
                introState = createIntroState(action.auction, action.bids, action.user, action.digitalSeen)
                mainState = mainState.copy(
                    auction = action.auction,
                    liveStreamState = liveStreamState,
                    user = action.user,
                    digitalSeen = action.digitalSeen
                )
            }

            is IntroAction.Error -> {
                introState = null
            }


            is IntroAction.Notifications.Enable -> Unit
            IntroAction.Notifications.Enabled -> {
                introState = introState?.copy(isPushEnabled = true) }

            is IntroAction.Notifications.Error -> {
                introState = introState?.copy(isPushEnabled = false)
            }

            is IntroAction.UpdateUser -> {
                introState = introState?.copy(user = action.user)
            }

            IntroAction.Cancel -> {
                mainState = MainState.createInitial()
                introState = null
            }

            is IntroAction.End -> {
                val hasActiveBid = mainState.boughtTicketsCount > 0
                // Only a completed intro keeps an auction, preferring the intro copy and falling
                // back to the main one. When the intro is not completed, auction and
                // liveStreamState both become null.
                val auction = if (action.isCompleted) introState?.auction ?: mainState.auction else null
                val liveStreamState = auction?.let { LiveStreamState.fromAuction(it, hasActiveBid) }
                mainState = mainState.copy(
                    auction = auction,
                    user = introState?.user ?: mainState.user,
                    isIntroAccepted = action.isCompleted,
                    buyTickets = action.buyTickets,
                    liveStreamState = liveStreamState
                )
                introState = null
            }
        }

        state.copy(introState = introState, mainState = mainState)
    }

    private fun createIntroState(
        auction: Auction,
        bids: List<Bid>,
        user: User,
        digitalSeen: AuctionDigitalSeen
    ): AuctionIntroState {
        //@formatter:off
        return AuctionIntroState(
            auction         = auction,
            user            = user,
            bids            = bids,
            introSteps      = buildSteps(auction, bids),
            isPushEnabled   = SessionPrefs.isPushEnabled(),
            digitalSeen     = digitalSeen
        )
    }

    /**
     * Steps are appended in a fixed order: NOTIFICATIONS, ADD_CC, SPONSOR, TICKETS. SPONSOR is
     * always present, and each of the other steps appears at most once.
     */
    private fun buildSteps(auction: Auction, bids: List<Bid>): List<ActionType> {
        val actions = mutableListOf<ActionType>()

        if (!SessionPrefs.isPushEnabled()) {
            actions.add(ActionType.NOTIFICATIONS)
        }

        val stripeCard = SessionPrefs.hasCreditCardStripe()
        val notStripeCard = SessionPrefs.hasCreditCardNotStripe()

        val gatewayId = auction.gatewayId
        val extraGateways = auction.extraGateways

        // Gateway id 1 counts as Stripe and any id of 2 or more as non-Stripe, checked on both the
        // main id and extraGateways. A null extraGateways counts as no match.
        val stripeExists = gatewayId == 1 || extraGateways?.any { it == 1 } == true
        val notStripeExists = gatewayId >= 2 || extraGateways?.any { it >= 2 } == true

        // A card counts only if its kind matches a gateway the auction offers. For example, a user
        // with only a Stripe card and gatewayId 3, with no extra gateways, gives false.
        val addedCard = stripeExists && stripeCard || notStripeExists && notStripeCard

        // When a card is required, ADD_CC is added whenever no matching card exists. Otherwise it
        // is asked for only once spending reaches a positive spendingThreshold.
        if (!addedCard && auction.requireCreditCard) {
            actions.add(ActionType.ADD_CC)
        } else if (!addedCard
            && !auction.requireCreditCard
            && auction.spendingThreshold > 0) {

            // Only WINNING and PURCHASE bids count toward spending. For example, 60 plus 50
            // against a threshold of 100 adds ADD_CC, while 90 in total does not.
            val totalSpent = bids
                .filter { it.status == BidStatus.WINNING || it.status == BidStatus.PURCHASE }
                .sumOf { it.amount }

            if (totalSpent >= auction.spendingThreshold) {
                actions.add(ActionType.ADD_CC)
            }
        }

        actions.add(ActionType.SPONSOR)

        // True when any bid's item is a ticket; bids with a null item are skipped.
        val ticketIds = bids.mapNotNull { it.item }.any { it.isTicket }

        // TICKETS is offered only while the auction is not closed, sells tickets, and the user
        // holds no ticket bid.
        if (auction.status != AuctionStatus.CLOSED && auction.enableTicketSales && !ticketIds) {
            actions.add(ActionType.TICKETS)
        }

        return actions
    }
}
