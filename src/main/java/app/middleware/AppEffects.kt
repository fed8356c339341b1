package app.middleware

import app.util2.AppUtils
import app.util2.SessionPrefs
import app.state2.AppState
import app.util.ErrorParser
import com.rendarel.android.R
import com.rendarel.android.data.UserRepository
import com.rendarel.android.redux.actions.DialogAction
import com.rendarel.android.redux.actions.IntroAction
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.actions.MenuLock
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.actions.hideProgressAction
import com.rendarel.android.redux.actions.showProgressAction
import redux.Store

/**
 * This class is responsible for wrapping API calls and returning the results
 * to the Redux store or other callers.
 */
class AppEffects {

    class PostOnSiteEffect(
        private val store: Store<AppState>,
        private val effects: AppEffects,
        private val site: MainAction.PostOnSite
    ) {
        suspend fun execute() {
            // nothing to post without a current auction
            val auction = store.state.mainState.currentAuction ?: return
            // Progress is shown only after the auction check, so the early return above leaves no
            // indicator to hide.
            store.dispatch(showProgressAction)
            val key = AppUtils.getPrefsKey(auction)

            effects.postOnSite(site.beOnSite, auction.id).withResult(
                {
                    // The on-site flag is stored under this auction's key and only on success; on
                    // failure it is left as it was.
                    SessionPrefs.setOnsiteFlag(key, true)
                }, {
                    effects.handleError(store, it, site)
                }
            )

            store.dispatch(hideProgressAction)
        }
    }

    class LoadFromNotification(
        private val store: Store<AppState>,
        private val effects: AppEffects,
        private val notification: IntroAction.LoadFromNotification,
        private val repository: UserRepository
    ) {
        suspend fun execute() {
            store.dispatch(showProgressAction)
            val auctionResult = effects.getAuction(notification.auctionId)
            val auction = auctionResult.data
            val userResult = effects.getUser()
            val user = userResult.data
            // The seen state is fetched only when the auction has a guid. An auction without one
            // ends in the failure branch with no retry prompt.
            val digitalSeen = auction?.auctionGuid?.let { effects.getAuctionDigitalSeen(it) }?.data

            if (auction == null || user == null || digitalSeen == null) {
                // retry is offered only when both the auction and the user failed with non-authorization errors
                val auctionError = auctionResult.error
                if (auctionError != null && !ErrorParser.isUnauthorized(auctionError)) {
                    val userError = userResult.error
                    if (userError != null && !ErrorParser.isUnauthorized(userError)) {
                        store.dispatch(DialogAction.PromptRetry(notification))
                    }
                }
                store.dispatch(hideProgressAction)
                // Progress was shown above, so it is hidden on this path too.
                return
            }
            val bidsResult = repository.getUserBids(auction.id)
            val bids = bidsResult.data

            if (bids != null) {
                store.dispatch(MainAction.StartSession(auction, bids, user))
                store.dispatch(IntroAction.Loaded(auction, bids, user, digitalSeen))
                store.dispatch(IntroAction.End(true, false))
                store.dispatch(NavigationAction.Dashboard().apply { lockMenu = MenuLock.UNLOCK })
            } else {
                val bidsError = bidsResult.error
                // Missing bids with no error, or with an unauthorized error, end silently without
                // a retry prompt.
                if (bidsError != null && !ErrorParser.isUnauthorized(bidsError)) {
                    store.dispatch(DialogAction.PromptRetry(notification))
                }
            }
            store.dispatch(hideProgressAction)
        }
    }

    class LoadDeepLinkIntro(
        private val store: Store<AppState>,
        private val effects: AppEffects,
        private val guid: String,
        private val assignBidder: Boolean,
        private val uri: IntroAction.LoadFromUri
    ) {
        suspend fun execute() {
            store.dispatch(showProgressAction)

            effects.getAuction(guid).run {
                val auctionError = error
                val auction = data

                val userResult = effects.getUser()
                val userError = userResult.error
                val user = userResult.data
                val seenResult = auction?.auctionGuid?.let {
                    effects.getAuctionDigitalSeen(it)
                }
                val seenError = seenResult?.error
                val digitalSeen = seenResult?.data

                // Cards are refreshed only when the user loaded, and the result is not checked.
                user?.let { effects.refreshCreditCards(it) }

                // The bids call still runs with -1 when the auction failed. Its result is unused
                // then, because a null auction takes the error branch.
                val bidsResult = effects.getUserBids(auction?.id ?: -1)
                val bidsError = bidsResult.error
                val bids = bidsResult.data

                // Assignment runs before the completeness check, so it can happen even when bids,
                // user or seen state failed.
                if (assignBidder && auction != null) {
                    effects.assignBidder(auction.id).withResult(SaveAuctionIdHandler)
                }

                if (auction == null || bids == null || user == null || digitalSeen == null) {
                    // The auction error wins, then bids, user and seen errors. "Unknown" covers
                    // missing data that came with no error.
                    val error = auctionError ?: bidsError ?: userError ?: seenError ?: Throwable("Unknown")
                    store.dispatch(IntroAction.Error(error))
                    effects.handleError(store, error, uri)
                } else {
                    store.dispatch(MainAction.EndSession)
                    store.dispatch(IntroAction.Loaded(auction, bids, user, digitalSeen))
                    store.dispatch(NavigationAction.Intro(R.attr.introBackground).apply { lockMenu = MenuLock.LOCK_CLOSED })
                }
                store.dispatch(hideProgressAction)
            }
        }
    }
}
