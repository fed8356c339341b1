/*
 * Loads what the intro screen needs for an auction, then either reports an error or fills the
 * state and navigates to the intro. It may start a chat session first. It then fetches the
 * auction, the user, the digital-seen record and the bids one after another through effects, and
 * refreshes credit cards when a user came back. The loaded data, a favorites load and the
 * navigation are dispatched only when all four results are present.
 */
package app.middleware

import com.rendarel.android.R
import com.rendarel.android.data.models.local.LivestreamPromo
import com.rendarel.android.data.models.local.findPromoted
import com.rendarel.android.helpers.twilio.TwilioChatUtil
import com.rendarel.android.redux.actions.ChatAction
import com.rendarel.android.redux.actions.FavoriteAction
import com.rendarel.android.redux.actions.IntroAction
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.actions.MenuLock
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.actions.NodeAction
import com.rendarel.android.redux.actions.hideProgressAction
import com.rendarel.android.redux.actions.showProgressAction
import kotlinx.coroutines.delay
import redux.Store
import app.state2.AppState

class InitIntroCoroutine(
    private val store: Store<AppState>,
    private val load: IntroAction.Load,
    private val effects: AppEffects
) {

    suspend operator fun invoke() {
        store.dispatch(showProgressAction)

        val auctionId = load.auctionId

        val mainState = store.state.mainState

        val shouldInitSession = mainState.auction?.isEnabledChat == true

        // The chat decision uses the auction already in main state, before the fresh one is
        // fetched, and is skipped when the chat client is already Ready.
        if (shouldInitSession && store.state.chatState.chatClientStatus !is TwilioChatUtil.InitializationStatus.Ready) {
            store.dispatch(ChatAction.InitializeSession(auctionId))
        }

        val auctionResult = effects.getAuction(auctionId)
        val auction = auctionResult.data
        val auctionError = auctionResult.error

        val userResult = effects.getUser()
        val user = userResult.data
        val userError = userResult.error

        // findPromoted is called on a possibly null auction, so it must be an extension on the
        // nullable type.
        val promotedItem = auction.findPromoted()
        val auctionGuid = auction?.auctionGuid
        // With no auction guid no call is made, so auctionDigitalSeen stays null and the load is
        // treated as failed.
        val auctionDigitalSeenResult = auctionGuid?.let { effects.getAuctionDigitalSeen(it) }
        val digitalError = auctionDigitalSeenResult?.error
        val auctionDigitalSeen = auctionDigitalSeenResult?.data

        if (user != null) {
            effects.refreshCreditCards(user)
        }

        val bidsResult = effects.getUserBids(auctionId)
        val bidsError = bidsResult.error
        val bids = bidsResult.data

        if (auction == null || bids == null || user == null || auctionDigitalSeen == null) {
            // The first non-null error wins in this order; for example, a missing auction with an
            // error and a missing user with an error reports the auction's error, and a generic
            // Throwable is used when no result carried one.
            val error = auctionError ?: bidsError ?: userError ?: digitalError ?: Throwable("Unknown error")
            store.dispatch(IntroAction.Error(error))
            effects.handleError(store, error, load)
        } else {
            // The current session is ended before the new auction, bids, user and digital-seen
            // data are dispatched.
            store.dispatch(MainAction.EndSession)
            store.dispatch(IntroAction.Loaded(auction, bids, user, auctionDigitalSeen))
            store.dispatch(FavoriteAction.Load.Start(auction.id))
            // Navigation happens only after a 100 ms pause following the load and favorites
            // dispatches.
            delay(100)

            val action = NavigationAction.Intro(R.attr.introBackground)
            action.lockMenu = MenuLock.LOCK_CLOSED
            store.dispatch(action)

            // The promoted-donation flag is always updated on success, but an item promo only when
            // the auction has a promoted item.
            store.dispatch(NodeAction.Update.LivestreamPromoDonationUpdate(auction.isPromotedDonationBlock))
            if (promotedItem != null) {
                store.dispatch((NodeAction.Update.LivestreamPromoItemUpdate(LivestreamPromo(promotedItem.id, promotedItem.isPromoted))))
            }
        }

        store.dispatch(hideProgressAction)
    }
}
