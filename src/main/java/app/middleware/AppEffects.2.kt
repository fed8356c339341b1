package app.middleware

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.AuctionsRepository
import com.rendarel.android.data.CredentialsManager
import com.rendarel.android.data.FCMRepository
import com.rendarel.android.data.InvoicesRepository
import com.rendarel.android.data.UserRepository
import com.rendarel.android.data.models.local.User
import com.rendarel.android.redux.actions.AuctionsAction
import com.rendarel.android.redux.actions.IntroAction
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.actions.TimerAction
import com.rendarel.android.redux.actions.UnAssignUseAction
import app.state2.AppState
import app.util2.AppUtils
import app.util2.SessionPrefs
import kotlinx.coroutines.launch
import org.koin.standalone.KoinComponent

/**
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
        launch { TimerCoroutine(store, this@AppEffects) }
    }

    //----------------------------------------------------------------------------------------------
    // Auctions Actions
    //----------------------------------------------------------------------------------------------
    private val loadAuctions = ActionHandler<AppState,AuctionsAction.Load.List.Start>{ store, payload, next ->
        next(payload)
        // Every Start handler calls next before launch, so the action moves on down the chain
        // before its coroutine is started.
        launch { LoadAuctionsCoroutine(this@AppEffects, store, payload) }
    }

    private val assignAndPost = ActionHandler<AppState,AuctionsAction.AssignAndPostAction.Start>{ store, payload,next->
        next(payload)
        launch { AssignBidderCoroutine(store,this@AppEffects,payload)}
    }


    private val unassignUse = ActionHandler<AppState,UnAssignUseAction.Start> { store, payload, next ->
        next(payload)
        launch { UnassignBidderCoroutine(this@AppEffects,payload,store)}
    }


    //----------------------------------------------------------------------------------------------
    // Intro Actions
    //----------------------------------------------------------------------------------------------
    private val loadIntro = ActionHandler<AppState,IntroAction.Load>{ store, load, next ->
        next(load)
        launch { InitIntroCoroutine(store,load,this@AppEffects) }
    }

    private val loadIntroFromUri = ActionHandler<AppState,IntroAction.LoadFromUri>{ store, uri, next->
        next(uri)

            // let is called without ?., so this block runs even when auctionKey is absent from the
            // URI.
            uri.uri.getQueryParameter("auctionKey").let { auctionKey ->
                uri.uri.getBooleanQueryParameter("intentToBid", false).let { isIntentToBid ->

                    launch {

                        // A missing auctionKey is passed on as an empty string rather than null.
                        val a = auctionKey ?: ""
                        // A missing or unparsable intentToBid parameter reads as false.
                        LoadDeepLinkIntro(store,this@AppEffects,a,isIntentToBid, uri)
                    }
                }

            }


    }


    private val loadIntroFromNotification = ActionHandler<AppState,IntroAction.LoadFromNotification> { store, payload, next ->
        next(payload)
        // This handler also passes the users repository on its own, besides this@AppEffects.
        launch {LoadFromNotification(store,this@AppEffects,payload,users)}
    }

    private val enableNotifications = ActionHandler<AppState,IntroAction.Notifications.Enable>{ store, enable, next->
        next(enable)
        launch { EnableNotificationsCoroutine(store,enable,this@AppEffects) }
    }

    //----------------------------------------------------------------------------------------------
    // Main Actions
    //----------------------------------------------------------------------------------------------
    private val reloadAuction = ActionHandler<AppState,MainAction.ReloadAuction.Start>{ store, payload, next ->
        next(payload)
        launch { ReloadAuctionCoroutine(store,payload,this@AppEffects) }
    }

    private val reloadBids = ActionHandler<AppState,MainAction.ReloadBids.Start>{ store, payload, next ->
        next(payload)
        launch { ReloadBidsCoroutine(store, this@AppEffects)  }
    }


    private val checkUnpaidInvoices = ActionHandler<AppState,MainAction.CheckUnpaidInvoices>{ store, payload, next->
        next(payload)
        launch {UnpaidInvoicesCoroutine(this@AppEffects,store)}
    }

    private val donate = ActionHandler<AppState,MainAction.Donate>{store, donate, next->
        next(donate)
        launch {DonateCoroutine(store,this@AppEffects,donate)}

    }

    private val donateItem = ActionHandler<AppState,MainAction.DonateItem> { store, item, next ->
        next(item)
        launch {DonateItemCoroutine(this@AppEffects,item,store)}

    }

    private val postOnSite = ActionHandler<AppState,MainAction.PostOnSite>{ store, site, next ->
        launch {PostOnSiteEffect(store,this@AppEffects,site)  }
    }

    //----------------------------------------------------------------------------------------------

    private fun isSessionExpired():Boolean{
        val now = AppUtils.currentTimeMillis
        val expires = SessionPrefs.tokenExpiresIn.subtractTwentyMinutes()
        // Returns true only when a refresh token is stored and the adjusted expiry is already
        // earlier than now. With an empty refresh token it always returns false.
        return  expires < now && SessionPrefs.refreshToken.isNotEmpty()
    }

    /**
     * The three flags are always written together, so none keeps a value from an earlier user.
     */
    private fun updateCreditCardFlags(userData:User){

        //Update credit cards
        val hasCards = userData.creditCards?.isNotEmpty()?: false

        // A null or empty card list sets all three flags to false.
        SessionPrefs.hasCreditCard = hasCards

        // Cards are split by gatewayId. Exactly 1 sets hasCreditCardStripe, and any other value
        // sets hasCreditCardNotStripe. A user holding both kinds gets both flags set.
        val stripeCard = userData.creditCards?.firstOrNull{it.gatewayId == 1}
        val gatewayCard = userData.creditCards?.firstOrNull { it.gatewayId != 1 }

        SessionPrefs.hasCreditCardStripe = stripeCard != null
        SessionPrefs.hasCreditCardNotStripe = gatewayCard != null

    }

}
