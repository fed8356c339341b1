/*
 * Routes selected Redux actions to coroutine effects that call the injected repositories and
 * dispatch results back to the store. Most handlers pass the action to next first, so reducers see
 * it before the launched work dispatches anything. Each effect receives this AppEffects, which
 * serves both as every repository and as the error handler. Effects bracket their network calls
 * with showProgressAction and hideProgressAction. The helpers checkSession and refreshCreditCards,
 * and PostOnSiteEffect, read or write SessionPrefs, which is the persisted session state these
 * paths share.
 */
package app.middleware

import app.state2.AppState
import app.util.ErrorParser
import app.util.ErrorParser.isUnauthorized
import app.util2.AppUtils
import app.util2.SessionPrefs
import com.rendarel.android.R
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.AuctionsRepository
import com.rendarel.android.data.CredentialsManager
import com.rendarel.android.data.FCMRepository
import com.rendarel.android.data.InvoicesRepository
import com.rendarel.android.data.UserRepository
import com.rendarel.android.data.models.local.User
import com.rendarel.android.redux.actions.AuctionsAction
import com.rendarel.android.redux.actions.DialogAction
import com.rendarel.android.redux.actions.IntroAction
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.actions.MenuLock
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.actions.TimerAction
import com.rendarel.android.redux.actions.UnAssignUseAction
import com.rendarel.android.redux.actions.hideProgressAction
import com.rendarel.android.redux.actions.showProgressAction
import kotlinx.coroutines.launch
import org.koin.standalone.KoinComponent
import redux.ActionHandler
import redux.Store

/**
 * This class is responsible for wrapping API calls and returning the results
 * to the Redux store or other callers.
 *
 * Implements each repository interface by delegating to the injected instance, so passing
 * this@AppEffects gives a coroutine every repository through one object.
 */
class AppEffects(
    val auctions:AuctionsRepository,
    val users:UserRepository,
    val credentials: CredentialsManager,
    val invoices: InvoicesRepository,
    val fcm: FCMRepository,
    appExecutors: AppExecutors,
):
    BaseMiddleware<AppState>(appExecutors),
    AuctionsRepository by auctions,
    CredentialsManager by credentials,
    UserRepository by users,
    InvoicesRepository by invoices,
    FCMRepository by fcm,
    KoinComponent{

    /**
     * Only handlers listed here are registered with the middleware, so a new ActionHandler
     * property does nothing until it is added to this list.
     */
    override fun reducers() = listOf(
        timerSync, loadAuctions, assignAndPost,
        unassignUse, loadIntro, enableNotifications,
        donate, reloadAuction, checkUnpaidInvoices,
        postOnSite, loadIntroFromUri, loadIntroFromNotification,
        donateItem, reloadBids)

    //----------------------------------------------------------------------------------------------
    // Timer
    //----------------------------------------------------------------------------------------------
    private val timerSync = ActionHandler<AppState,TimerAction.Sync>{ store, payload, next ->
        launch { TimerCoroutine(store, this@AppEffects).run() }
    }

    //----------------------------------------------------------------------------------------------
    // Auctions Actions
    //----------------------------------------------------------------------------------------------
    private val loadAuctions = ActionHandler<AppState,AuctionsAction.Load.List.Start>{ store, payload, next ->
        next(payload)
        // next runs synchronously before launch, so the Start action has already reached the
        // reducers when the coroutine begins dispatching its results.
        launch { LoadAuctionsCoroutine(store, this@AppEffects, payload)() }
    }

    private val assignAndPost = ActionHandler<AppState,AuctionsAction.AssignAndPostAction.Start>{ store, payload,next->
        next(payload)
        launch { AssignBidderCoroutine(store,this@AppEffects,payload)() }
    }


    private val unassignUse = ActionHandler<AppState,UnAssignUseAction.Start> { store, payload, next ->
        next(payload)
        launch { UnassignBidderCoroutine(this@AppEffects,payload,store).run() }
    }


    //----------------------------------------------------------------------------------------------
    // Intro Actions
    //----------------------------------------------------------------------------------------------
    private val loadIntro = ActionHandler<AppState,IntroAction.Load>{ store, load, next ->
        next(load)
        launch { InitIntroCoroutine(store,load,this@AppEffects)() }
    }

    private val loadIntroFromUri = ActionHandler<AppState,IntroAction.LoadFromUri>{ store, uri, next->
        next(uri)

            // A missing auctionKey stays null through let, and a missing or unparsable intentToBid
            // falls back to false, so a bare URI still starts a load.
            uri.uri.getQueryParameter("auctionKey").let { auctionKey ->
                uri.uri.getBooleanQueryParameter("intentToBid", false).let { isIntentToBid ->

                    launch {

                        // A null key becomes "" only to satisfy the non-null guid parameter. The
                        // result of the load then decides between showing the intro and taking the
                        // error path.
                        val a = auctionKey ?: ""
                        LoadDeepLinkIntro(store,this@AppEffects,a,isIntentToBid, uri).execute()
                    }
                }

            }


    }


    private val loadIntroFromNotification = ActionHandler<AppState,IntroAction.LoadFromNotification> { store, payload, next ->
        next(payload)
        // The users repository is passed separately from effects, and LoadFromNotification loads
        // bids through it.
        launch { LoadFromNotification(store,this@AppEffects,payload,users).execute() }
    }

    private val enableNotifications = ActionHandler<AppState,IntroAction.Notifications.Enable>{ store, enable, next->
        next(enable)
        launch { EnableNotificationsCoroutine(store,enable,this@AppEffects)() }
    }

    //----------------------------------------------------------------------------------------------
    // Main Actions
    //----------------------------------------------------------------------------------------------
    private val reloadAuction = ActionHandler<AppState,MainAction.ReloadAuction.Start>{ store, payload, next ->
        next(payload)
        launch { ReloadAuctionCoroutine(store,payload,this@AppEffects).run() }
    }

    private val reloadBids = ActionHandler<AppState,MainAction.ReloadBids.Start>{ store, payload, next ->
        next(payload)
        launch { ReloadBidsCoroutine(store, this@AppEffects).run() }
    }


    private val checkUnpaidInvoices = ActionHandler<AppState,MainAction.CheckUnpaidInvoices>{ store, payload, next->
        next(payload)
        launch { UnpaidInvoicesCoroutine(store,this@AppEffects)() }
    }

    private val donate = ActionHandler<AppState,MainAction.Donate>{store, donate, next->
        next(donate)
        launch { DonateCoroutine(store,this@AppEffects,donate)() }

    }

    private val donateItem = ActionHandler<AppState,MainAction.DonateItem> { store, item, next ->
        next(item)
        // This call receives the launched coroutine's scope as its argument, unlike the other
        // effects, which take none.
        launch { DonateItemCoroutine(this@AppEffects,item,store)(this) }

    }

    /**
     * Unlike most handlers here, this one does not pass the action to next, so reducers never
     * receive PostOnSite.
     */
    private val postOnSite = ActionHandler<AppState,MainAction.PostOnSite>{ store, site, next ->
        launch { PostOnSiteEffect(store,this@AppEffects,site).execute() }
    }

    //----------------------------------------------------------------------------------------------

    fun checkSession():Boolean{
        // Returns true only when the stored expiry, adjusted by subtractTwentyMinutes, is earlier
        // than now and a non-empty refresh token is stored.
        val now = AppUtils.getCurrentTimeMillis()
        val expires = AppUtils.subtractTwentyMinutes(SessionPrefs.getTokenExpiresIn())
        return  expires < now && SessionPrefs.getRefreshToken().isNotEmpty()
    }

    /**
     * Derives three SessionPrefs flags from the user's card list. A null or empty list sets all
     * three to false. Cards with gatewayIds [2, 1] set all three to true, and [1] sets the
     * not-Stripe flag to false.
     */
    fun refreshCreditCards(userData:User){

        //Update credit cards
        val hasCards = userData.creditCards?.isNotEmpty()?: false

        SessionPrefs.setHasCreditCard(hasCards)

        val stripeCard = userData.creditCards?.firstOrNull{it.gatewayId == 1}
        val gatewayCard = userData.creditCards?.firstOrNull { it.gatewayId != 1 }

        SessionPrefs.setHasCreditCardStripe(stripeCard != null)
        SessionPrefs.setHasCreditCardNotStripe(gatewayCard != null)

    }


    /**
     * Returns before showing progress when mainState has no auction. Otherwise the progress
     * indicator is hidden after either outcome.
     */
    class PostOnSiteEffect(
        private val store: Store<AppState>,
        private val effects: AppEffects,
        private val site: MainAction.PostOnSite
    ) {
        suspend fun execute() {
            // nothing to post without a current auction
            val auction = store.state.mainState.auction ?: return
            store.dispatch(showProgressAction)
            val key = AppUtils.getPrefsKey(auction)

            effects.postOnSite(site.beOnSite, auction.id).withResult(
                {
                    // On success the on-site flag is stored under the per-auction key from
                    // getPrefsKey, so each auction keeps its own flag.
                    SessionPrefs.setOnsiteFlag(key, true)
                }, {
                    effects.handleError(store, it, site)
                }
            )

            store.dispatch(hideProgressAction)
        }
    }

    /**
     * Loads the auction, the user and the digital-seen state one after another. The last is
     * requested only when the auction has an auctionGuid. Bids are requested only if all three
     * succeed.
     */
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
            val digitalSeen = auction?.auctionGuid?.let { effects.getAuctionDigitalSeen(it) }?.data

            // If anything is missing, a retry prompt appears only when both the auction and user
            // results carry non-unauthorized errors. For example, if the auction loads but
            // digitalSeen is null, the effect just hides progress and returns.
            if (auction == null || user == null || digitalSeen == null) {
                // retry is offered only when both the auction and the user failed with non-authorization errors
                val auctionError = auctionResult.error
                if (auctionError != null && !auctionError.isUnauthorized()) {
                    val userError = userResult.error
                    if (userError != null && !userError.isUnauthorized()) {
                        store.dispatch(DialogAction.PromptRetry(notification))
                    }
                }
                store.dispatch(hideProgressAction)
                return
            }
            val bidsResult = repository.getUserBids(auction.id)
            val bids = bidsResult.data

            // On success the dispatch order is StartSession, Loaded, End, then Dashboard with the
            // menu unlocked, so a session exists before the dashboard is shown.
            if (bids != null) {
                store.dispatch(MainAction.StartSession(auction, bids, user))
                store.dispatch(IntroAction.Loaded(auction, bids, user, digitalSeen))
                store.dispatch(IntroAction.End(true, false))
                store.dispatch(NavigationAction.Dashboard().apply { lockMenu = MenuLock.UNLOCK })
            } else {
                val bidsError = bidsResult.error
                // A bids failure without an error, or with an unauthorized one, ends silently with
                // no prompt.
                if (bidsError != null && !bidsError.isUnauthorized()) {
                    store.dispatch(DialogAction.PromptRetry(notification))
                }
            }
            store.dispatch(hideProgressAction)
        }
    }

    /**
     * Loads everything a deep-linked intro needs and can assign the bidder. Unlike the
     * notification path, it does not stop early, so every request runs even after an earlier one
     * fails.
     */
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

                // Card flags are refreshed as soon as the user loads, even when the rest of the
                // intro then fails.
                user?.let { effects.refreshCreditCards(it) }

                // With no auction the bids request still runs with id -1. Its result does not
                // matter, because the null auction already sends control to the error branch.
                val bidsResult = effects.getUserBids(auction?.id ?: -1)
                val bidsError = bidsResult.error
                val bids = bidsResult.data

                if (assignBidder && auction != null) {
                    // The assignment runs before the other results are checked. Its outcome goes
                    // only to SaveAuctionIdHandler and does not affect the branch below.
                    effects.assignBidder(auction.id).withResult(SaveAuctionIdHandler)
                }

                if (auction == null || bids == null || user == null || digitalSeen == null) {
                    // The first non-null error wins, in the order auction, bids, user, seen. If a
                    // value is null with no error, such as a missing auctionGuid, a generic
                    // "Unknown" Throwable is reported.
                    val error = auctionError ?: bidsError ?: userError ?: seenError ?: Throwable("Unknown")
                    store.dispatch(IntroAction.Error(error))
                    effects.handleError(store, error, uri)
                } else {
                    // The order here is EndSession, then Loaded, then navigation to Intro with the
                    // menu locked closed. The notification path starts a session and opens
                    // Dashboard instead.
                    store.dispatch(MainAction.EndSession)
                    store.dispatch(IntroAction.Loaded(auction, bids, user, digitalSeen))
                    store.dispatch(NavigationAction.Intro(R.attr.introBackground).apply { lockMenu = MenuLock.LOCK_CLOSED })
                }
                // Progress is hidden on both the success and the error path.
                store.dispatch(hideProgressAction)
            }
        }
    }
}
