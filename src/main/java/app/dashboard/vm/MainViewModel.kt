/*
 * Exposes the dashboard's application state to the main screen as LiveData streams and turns
 * screen events into actions dispatched on the injected store. Every stream derives from the base
 * class's liveState by narrowing it to one slice: mainState, menuState, invoicesState, alertsState
 * or topBannerState. The INFO getters instead read currentState() at call time and give a one-off
 * snapshot. Action methods only dispatch; the store does the loading and navigation. Most methods
 * below the MAIN SCREEN marker forward to earlier members under the names MainActivity calls.
 */
package app.dashboard.vm

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.state.MenuState
import app.state.TopBannerState
import app.state2.AppState
import com.rendarel.android.data.models.AuctionStatus
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.objects.BroadcastSocketMessage
import com.rendarel.android.objects.Device
import com.rendarel.android.redux.actions.AlertsAction
import com.rendarel.android.redux.actions.AuctionGuestListAction
import com.rendarel.android.redux.actions.BannerAction
import com.rendarel.android.redux.actions.DialogAction
import com.rendarel.android.redux.actions.DigitalSeenAction
import com.rendarel.android.redux.actions.IntroAction
import com.rendarel.android.redux.actions.InvoicesAction
import com.rendarel.android.redux.actions.LotAction
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.actions.MenuLock
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.actions.PuzzleAction
import com.rendarel.android.redux.actions.ServiceMessageAction
import com.rendarel.android.redux.actions.TicketAction
import com.rendarel.android.redux.actions.TimerAction
import com.rendarel.android.redux.actions.UserAction
import com.rendarel.android.redux.actions.LanlaLioAction
import com.rendarel.android.redux.states.BackgroundType
import com.rendarel.android.redux.states.BannerStatus
import com.rendarel.android.redux.states.MainState
import com.rendarel.android.redux.store.MainStore
import com.rendarel.android.screens.main.MainActivity
import com.rendarel.android.screens.servicemessage.ServiceMessageActivity.ServiceType
import com.rendarel.android.screens.verify.VerifyEnableActivity
import app.livedata.filterNonNull
import app.livedata.filter
import app.livedata.map
import app.livedata.mapNonNull
import androidx.lifecycle.distinctUntilChanged

/**
 * Holds no state of its own: each field is either a LiveData derived from the store or a getter
 * over currentState().
 */
class MainViewModel(store: MainStore) : BaseViewModel<AppState>(store) {

    /**
     * With distinctUntilChanged, the chains built on mainState see a value only when the new
     * MainState is not equal to the previous one, so a change confined to another slice does not
     * reach them.
     */
    val mainState: LiveData<MainState>    = liveState.filterNonNull().mapNonNull { it.mainState }.distinctUntilChanged()
    /**
     * Not deduplicated; countFromInfo adds distinctUntilChanged over the selected menu id.
     */
    val infoState: LiveData<MenuState>    = liveState.filterNonNull().mapNonNull { it.menuState }

    /**
     * Carries isBlockingProgressVisible with no deduplication, so it can repeat a value;
     * stateFlagChanges is the deduplicated form.
     */
    val stateFlag: LiveData<Boolean>        = mainState.filterNonNull().mapNonNull { it.isBlockingProgressVisible }
    val stateFlagChanges: LiveData<Boolean> = stateFlag.distinctUntilChanged()

    val countFromInfo: LiveData<Int> = infoState.filterNonNull().mapNonNull { it.selectedMenuId }.distinctUntilChanged()

    val flagFromMain: LiveData<Boolean> = mainState.filterNonNull().mapNonNull { it.isIntroAccepted }.distinctUntilChanged()

    /**
     * The filter lets through only states whose digitalSeen is set, which is why the map can use
     * !!.
     */
    val digitalSeen: LiveData<AuctionDigitalSeen> = mainState.filterNonNull().filter { it.digitalSeen != null }.map { it.digitalSeen!! }

    val backgroundType: LiveData<BackgroundType>  = mainState.filterNonNull().mapNonNull { it.backgroundType }

    /**
     * Same pattern as digitalSeen: states with no currentDevice are dropped before the !! in the
     * map.
     */
    val device: LiveData<Device> = liveState.filterNonNull().filter { it.alertsState.currentDevice != null }.map { it.alertsState.currentDevice!! }

    /**
     * True while the unpaid list is non-empty; after distinctUntilChanged, growth from 1 to 3
     * unpaid invoices emits nothing new, and only the switches between empty and non-empty emit.
     */
    val hasPendingIds: LiveData<Boolean> =
        liveState.filterNonNull()
            .mapNonNull { it.invoicesState }
            .filterNonNull()
            .mapNonNull { it.unpaid }
            .map { it.isNotEmpty() }
            .distinctUntilChanged()

    /**
     * Counts the alerts whose priority is exactly 1 across the map's values, e.g. priorities 1, 2,
     * 1 give 2; MainActivity reads this as unreadAlertsCount.
     */
    val priorityAlertCount: LiveData<Int> =
        liveState.filterNonNull().mapNonNull { it.alertsState }.map { state ->
            state.alerts.values.count { it.priority == 1 }
        }.distinctUntilChanged()

    /**
     * Reads the separate unpaidCount field rather than the size of the unpaid list, with no
     * deduplication.
     */
    val itemCount: LiveData<Int> = liveState.filterNonNull().mapNonNull { it.invoicesState.unpaidCount }

    val bannerState: LiveData<TopBannerState> = liveState.filterNonNull().mapNonNull { it.topBannerState }.distinctUntilChanged()

//  ACTIONS
    fun openDashboard() {
        // The Dashboard action gets lockMenu set to LOCK_CLOSED through apply before it is
        // dispatched.
        store.dispatch(NavigationAction.Dashboard().apply { lockMenu = MenuLock.LOCK_CLOSED })
    }
    fun openProfile()       { store.dispatch(NavigationAction.Profile()) }

    fun findPuzzles()       { store.dispatch(PuzzleAction.FindPuzzles) }

    fun openLotFromDeepLink(uri: Uri) { store.dispatch(LotAction.Open.FromDeepLink(uri)) }

    fun openIntroFromNotification(auctionId: Int) { store.dispatch(IntroAction.LoadFromNotification(auctionId)) }

    fun openIntroFromUri(uri: Uri) { store.dispatch(IntroAction.LoadFromUri(uri)) }

    fun loadUnpaidInvoices() { store.dispatch(InvoicesAction.LoadList.Unpaid) }

    fun loadAllInvoices() { store.dispatch(InvoicesAction.LoadList.All.Get()) }

    fun openInvoicesFromUri(uri: Uri) { store.dispatch(InvoicesAction.LoadList.All.Uri(uri)) }

    // The deep-link bus's URIs (app.uri.AppUris), as MainActivity hands them on.
    fun openAuctionFromUri(uri: Uri) = openIntroFromUri(uri)

    fun openLotFromUri(uri: Uri) = openLotFromDeepLink(uri)

    fun openInvoiceFromUri(uri: Uri) = openInvoicesFromUri(uri)

    /** The profile URI follows a link that signed in another user: the profile shows who is signed in. */
    fun refreshFromUri() = openProfile()

    fun syncTimer() { store.dispatch(TimerAction.Sync) }

    fun pullChallenge() { store.dispatch(LanlaLioAction.PullChallenge) }

    fun invalidateDigitalSeen() { store.dispatch(DigitalSeenAction.Invalidate) }

    fun changeBackground(ctx: MainActivity, bgRes: Int) { store.dispatch(MainAction.ChangeBackgroundResource(ctx, bgRes)) }

    fun checkGuestList() { store.dispatch(TicketAction.List.CheckCompleteGuestList) }

    /**
     * currentAuctionId falls back to 0 when no auction is loaded, and the dispatch still happens
     * with that id.
     */
    fun loadGuestList() { store.dispatch(AuctionGuestListAction.Load.Start(currentAuctionId, false)) }

    fun promptWelcomeMessage() { store.dispatch(DialogAction.PromptWelcomeMessage) }

    fun promptOnSiteMessage() { store.dispatch(DialogAction.PromptOnSiteMessage) }

    fun promptFinalDonation() {
        // Does nothing when no auction is loaded; the flag passed in comes from hasAppealLots via
        // isDonationEnabled.
        currentState().mainState.auction?.let { store.dispatch(DialogAction.PromptFinalDonation(isDonationEnabled, it)) }
    }

    fun loadRegisteredDevices() { store.dispatch(AlertsAction.FCMAction.LoadRegisteredDevices) }

    fun signToService() { store.dispatch(AlertsAction.FCMAction.SignToService) }

    fun showVerifyScreen(ctx: Context) {
        // The state change is dispatched before the activity starts, so the store's verify-dialog
        // state is set first.
        store.dispatch(LanlaLioAction.ChangeVerifyDialogState(true))
        VerifyEnableActivity.start(ctx)
    }

    fun showAuctionEnded() {
        store.dispatch(BannerAction.Update(BannerStatus.AUCTION_ENDED))
    }

    /**
     * Dispatches the given action unchanged, with no lock or other field applied.
     */
    fun navigate(act: NavigationAction) { store.dispatch(act) }

    fun loadAlerts() { store.dispatch(AlertsAction.Load.List.Start) }

// INFO
    val hasPendingSync: Boolean get() = currentState().topBannerState.timerRemaining > 0L
    /**
     * Reads winningCount from mainState.
     */
    val hasItems: Boolean get() = currentState().mainState.winningCount > 0
    /**
     * Reads purchasedCount from mainState.
     */
    val hasAlerts: Boolean get() = currentState().mainState.purchasedCount > 0
    /**
     * Reads isVerificationInProgress from mainState.
     */
    val isAuctionLive: Boolean get() = currentState().mainState.isVerificationInProgress
    /**
     * Reads isVerificationDialogShown, the same flag registerDevice checks.
     */
    val isAuctionOpen: Boolean get() = currentState().mainState.isVerificationDialogShown
    /**
     * False when no auction is loaded, because the null status does not equal CLOSED.
     */
    val isAuctionClosed: Boolean get() = currentState().mainState.auction?.status == AuctionStatus.CLOSED
    val isDonationEnabled: Boolean get() = currentState().mainState.hasAppealLots
    val currentAuctionId: Int get() = currentState().mainState.auction?.id ?: 0
    val deviceTwilioId: String get() = currentState().alertsState.currentDevice?.deviceTwilioId ?: ""
    val auctionGuid: String get() = currentState().mainState.auction?.auctionGuid ?: ""
    val auctionName: String get() = currentState().mainState.auction?.name ?: ""
    /**
     * Lowercases the enum name, so CLOSED gives "closed"; with no auction the text is also
     * "closed" while isAuctionClosed is false.
     */
    val auctionStatusText: String get() = currentState().mainState.auction?.status?.name?.lowercase() ?: "closed"
    /**
     * Read from the auction, and 0 without one; hasPendingSync instead tests the banner's Long
     * timerRemaining.
     */
    val timerRemaining: Int get() = currentState().mainState.auction?.timerRemaining ?: 0

// UTILS
    fun startFontDownload(fontName: String, context: Context) { store.dispatch(DigitalSeenAction.FontAction.StartDownload(fontName, context)) }
    fun checkAppVersion() { store.dispatch(UserAction.GetAppVersion) }
    fun checkUnpaidInvoices() { store.dispatch(MainAction.CheckUnpaidInvoices) }
    fun onServiceEvent(message: String, auctionId: Int, itemId: Int, imageUrl: String, eventType: String) {
        // Maps the event string to a ServiceType; an unknown string gives null, and the elvis
        // return then drops the event with no dispatch.
        val eventRes = when(eventType){
            "message" -> ServiceType.BROADCAST
            "purchase" -> ServiceType.PURCHASE
            "outbid" -> ServiceType.LOSING
            "winning" -> ServiceType.WINNING
            else -> null
        } ?: return
        // Only "message" goes through sendBroadcast; "purchase", "outbid" and "winning" are
        // dispatched with their ServiceType.
        if (eventRes == ServiceType.BROADCAST) sendBroadcast(message,auctionId, itemId, imageUrl)
        else store.dispatch(ServiceMessageAction.Message.BidNotifyFromNotification(message, auctionId, itemId, imageUrl, eventRes))
    }

    fun sendBroadcast(message: String, auctionId: Int, itemId: Int, imageUrl: String){
        store.dispatch(ServiceMessageAction.Message.Broadcast(BroadcastSocketMessage().apply {
            // mainState.value is that LiveData's last emitted value, which can lag currentState()
            // or be null when it has no active observer; either null gives an empty name.
            name = mainState.value?.user?.name ?: ""
            messageText = message
            // The parameter shadows the receiver's property inside apply, so this. is needed to
            // assign the property rather than the read-only parameter.
            this.auctionId = auctionId
            this.itemId = itemId
            auctionImageUrl = imageUrl
        }))
    }


// MAIN SCREEN (the names MainActivity calls)
    fun progressVisible(): LiveData<Boolean> = stateFlag
    fun selectedMenuItem(): LiveData<Int> = countFromInfo
    /**
     * Builds a new mapped LiveData on each call, so each caller should observe the result of one
     * call rather than call again for every observer.
     */
    fun auctionLoaded(): LiveData<Boolean> = mainState.map { it?.auction != null }.distinctUntilChanged()
    fun hasUnpaidInvoices(): LiveData<Boolean> = hasPendingIds
    fun unreadAlertsCount(): LiveData<Int> = priorityAlertCount
    fun unpaidInvoicesCount(): LiveData<Int> = itemCount
    fun digitalSeen() = digitalSeen
    fun backgroundType() = backgroundType
    fun device() = device
    fun bannerState() = bannerState

    fun hasPendingSync() = hasPendingSync
    /**
     * The val isAuctionLive already has the JVM getter isAuctionLive(), so this function needs a
     * different JVM name to avoid a clash.
     */
    @JvmName("auctionLive") fun isAuctionLive() = isAuctionLive
    @JvmName("auctionOpen") fun isAuctionOpen() = isAuctionOpen
    fun auctionName() = auctionName
    fun auctionId(): Int = currentAuctionId
    /**
     * Falls back to an empty string when no auction is loaded.
     */
    fun auctionKey(): String = currentState().mainState.auction?.key ?: ""
    /** The auction's socket channel is named by its guid. */
    fun auctionChannel(): String = auctionGuid
    fun ticketCount(): Int = currentState().mainState.boughtTicketsCount
    fun isAuctionFinalized(): Boolean = currentState().topBannerState.isAuctionFinalized
    fun isLoading(): Boolean = currentState().mainState.isBlockingProgressVisible
    /**
     * Same result as hasPendingSync, read from the banner timer.
     */
    fun isSyncing(): Boolean = hasPendingSync
    fun searchQuery(): String = currentState().searchState.searchQuery

    fun syncPending() = syncTimer()
    /**
     * loadAuction and reload dispatch Start(false); reloadAuction differs only by passing true.
     */
    fun loadAuction() { store.dispatch(MainAction.ReloadAuction.Start(false)) }
    fun reloadAuction() { store.dispatch(MainAction.ReloadAuction.Start(true)) }
    fun reload() = loadAuction()
    /** Winning, losing and purchased come with the bids. */
    fun loadAuctionResults() { store.dispatch(MainAction.ReloadBids.Start) }
    /** Categories and lots come with the auction. */
    fun loadCategories() = loadAuction()
    /**
     * Dispatches the same ReloadBids.Start as loadAuctionResults.
     */
    fun loadLots() { store.dispatch(MainAction.ReloadBids.Start) }
    fun loadTickets() { store.dispatch(TicketAction.List.Load) }
    fun loadInvoices() = loadAllInvoices() // both lists: an unpaid one prompts (hasUnpaidInvoices), and sets the menu count
    fun loadUser() { store.dispatch(UserAction.GetUser) }
    fun loadFont(fontName: String, context: Context) = startFontDownload(fontName, context)
    fun setBackground(ctx: MainActivity, bgRes: Int) = changeBackground(ctx, bgRes)
    /** A device registered for push with no two-factor factor yet is offered as the verifier, once a session and while that screen is not shown. */
    fun registerDevice(context: Context) { if (!currentState().mainState.isVerificationDialogShown && !app.util2.SessionPrefs.isVerifyQuestionShown()) showVerifyScreen(context) }
    /** Notifications are off on the device: the app's push setting follows it. */
    fun checkNotifications() { app.util2.SessionPrefs.setPushEnabled(false) }
    /** A signed-in request refreshes an expired token on its way; the time is kept for the next day's check. */
    fun refreshToken() {
        // The time is stored before the user load is dispatched, so it is kept whatever that
        // request returns.
        core.AppPreferences.setLastTokenRefresh(System.currentTimeMillis())
        loadUser()
    }
    fun openAuction(auctionId: Int) { store.dispatch(IntroAction.Load(auctionId)) }
    /**
     * -1 is the value that skips the call; any other stored id is opened through IntroAction.Load.
     */
    fun restoreLastAuction() { core.AppPreferences.getLastAuctionId().let { if (it != -1) openAuction(it) } }
    fun showAuctions() { store.dispatch(NavigationAction.Auctions()) }
    /**
     * Dispatches the same Auctions navigation as showAuctions.
     */
    fun closeAuction() { store.dispatch(NavigationAction.Auctions()) }
    /** The menu shows the alerts and unpaid invoices counts, read again when it opens. */
    fun onMenuOpened() {
        // Both calls only dispatch, so the two loads are not ordered against each other beyond
        // their dispatch order.
        loadAlerts()
        loadUnpaidInvoices()
    }
    /**
     * senderType goes through onServiceEvent's string mapping, and lotId is passed on as its
     * itemId.
     */
    fun openFromNotification(message: String, auctionId: Int, lotId: Int, imageUrl: String, senderType: String) =
        onServiceEvent(message, auctionId, lotId, imageUrl, senderType)
}
