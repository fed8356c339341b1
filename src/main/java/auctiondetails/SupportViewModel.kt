/*
 * Exposes the auction support screen's data and actions: it derives LiveData streams from the
 * store's main state and turns screen events into store dispatches. Each stream is built once in
 * init from liveState, with null states dropped, and most streams suppress repeated equal values.
 * Chat setup runs through joinChatIfNeeded. It builds channel names from the auction guid and the
 * user guid, then either joins both channels at once or asks the store to initialize the chat
 * session with both joins queued. The chatJoinRequested flag is the shared state that keeps those
 * joins from being dispatched twice.
 */
package auctiondetails

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.state.CategoryItem
import app.state.ChatState
import app.state2.AppState
import app.util2.SessionPrefs
import com.rendarel.android.R
import com.rendarel.android.data.models.AuctionStatus
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.helpers.twilio.TwilioChatUtil
import com.rendarel.android.redux.actions.ChatAction
import com.rendarel.android.redux.actions.DigitalSeenAction
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.actions.MenuLock
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.states.BackgroundType
import com.rendarel.android.redux.states.MainState
import com.rendarel.android.redux.states.NodeStatus
import com.rendarel.android.redux.store.MainStore
import app.livedata.filterNonNull
import app.livedata.map
import app.livedata.mapNonNull
import androidx.lifecycle.distinctUntilChanged

/**
 * The store passed in is handed to BaseViewModel, and every dispatch and currentState call below
 * goes through this instance.
 */
class SupportViewModel(store: MainStore) : BaseViewModel<AppState>(store) {

    /** This view model: it dispatches to the store and reads its current state. */
    private fun appStore() = this

    /** The store's current chat state, which the join check reads. */
    private val LiveData<AppState>.chatState: ChatState get() = currentState().chatState

    // Set once the chat channels were requested, so they are joined only once
    private var chatJoinRequested = false

    private val participants: LiveData<List<CategoryItem>>
    private val state: LiveData<MainState>
    private val mainState: LiveData<MainState>
    private val chatAvailable: LiveData<Boolean>
    private val chatCount: LiveData<Int>
    private val unreadCount: LiveData<Int>
    private val chatBadge: LiveData<Int>
    private val auctionStatus: LiveData<AuctionStatus>
    private val nodeStatus: LiveData<NodeStatus>
    private val digitalSeen: LiveData<AuctionDigitalSeen?>

    private val chatEnabled: LiveData<Boolean>
    private val customDonationsEnabled: LiveData<Boolean>
    private val creditCardSupportEnabled: LiveData<Boolean>
    private val fundraiser: LiveData<Boolean?>

    init {

        // state and mainState are derived the same way; the count streams below read mainState,
        // and the auction-derived streams read state.
        state = liveState.filterNonNull().mapNonNull { it.mainState }
        mainState = liveState.filterNonNull().mapNonNull { it.mainState }

        // Each count stream follows one field of the main state: unread count comes from
        // losingCount, chat count from winningCount and chat badge from purchasedCount, and
        // distinctUntilChanged drops repeats of the same number.
        unreadCount = mainState.filterNonNull().mapNonNull { it.losingCount }.distinctUntilChanged()
        chatCount = mainState.filterNonNull().mapNonNull { it.winningCount }.distinctUntilChanged()
        chatBadge = mainState.filterNonNull().mapNonNull { it.purchasedCount }.distinctUntilChanged()
        participants = mainState.filterNonNull().mapNonNull { it.actualCategories }.distinctUntilChanged()

        chatAvailable = state.filterNonNull().mapNonNull { it.hasAppealLots }.distinctUntilChanged()
        // Auction-derived streams stay silent while no auction is loaded, because the null auction
        // is filtered out before its field is read.
        auctionStatus = state.map { it?.auction }.filterNonNull().map { it!!.status }.distinctUntilChanged()
        nodeStatus = state.filterNonNull().mapNonNull { it.nodeStatus }.distinctUntilChanged()

        digitalSeen = state.map { it?.digitalSeen }

        // A null isEnabledChat is not equal to true, so it yields false; this stream and the two
        // below lack distinctUntilChanged, so observers hear every state update.
        chatEnabled = state.map { it?.auction }.filterNonNull().mapNonNull { it!!.isEnabledChat == true }

        customDonationsEnabled = state.map { it?.auction }.filterNonNull().mapNonNull { it!!.isCustomDonationsEnabled }

        creditCardSupportEnabled = state.map { it?.auction }.filterNonNull().mapNonNull { it!!.enableCreditCardSupport }

        // Unlike the streams above, this one passes null through when there is no auction, so
        // observers receive a null flag.
        fundraiser = state.map { it?.auction?.isFundraiser }
    }

    /**
     * Disconnects the event channel first, then the support channel.
     */
    fun disconnectChat() {
        appStore().dispatch(ChatAction.Channel.Event.Disconnect.Start)
        appStore().dispatch(ChatAction.Channel.AuctionSupport.Disconnect.Start)
    }

    /**
     * For example, auction guid abc and user guid u1 give support_abc_u1; with no auction loaded,
     * the guid segment is empty, giving support__u1.
     */
    fun supportChannelName(): String {
        return "support_${getAuctionGuid()}_${getSessionId()}"
    }

    /**
     * Each call builds a fresh stream from liveState rather than returning a stored field.
     */
    fun getChannelInfo(): LiveData<ChatState> {
        return liveState.filterNonNull().mapNonNull { it.chatState }
    }

    fun eventChannelName(): String {
        return "event_${getAuctionGuid()}"
    }

    /**
     * Appends the paddle number in parentheses to the stored user's full name, for example Name
     * (12), or Name (N/A) when no auction is loaded.
     */
    fun supportUserName(): String {
        return "${SessionPrefs.loadUser().fullName} (${getPaddleNumber()})"
    }

    /**
     * Ends the session before navigating to the auction list with right-sliding animations and an
     * unlocked menu, then resets the background to its default type.
     */
    fun leaveSession() {
        appStore().dispatch(MainAction.EndSession)
        appStore().dispatch(NavigationAction.Auctions().apply {
            inAnimation = R.anim.slide_in_to_right
            outAnimation = R.anim.slide_out_to_right
            lockMenu = MenuLock.UNLOCK
        })
        appStore().dispatch(DigitalSeenAction.ChangeBackgroundType(BackgroundType.DEFAULT))
    }

    fun joinChatIfNeeded() {
        val auction = currentState().mainState.auction
        // All checks read the store's state at call time: chat must be enabled for the loaded
        // auction, neither channel may be joined yet, and no earlier call may have set the flag.
        if (auction != null && auction.isEnabledChat == true && liveState.chatState.joinedEventChannel == null && liveState.chatState.joinedAuctionSupportChannel == null && !chatJoinRequested) {
            // The flag is set before dispatching, so a repeated call made before the joined
            // channels show up in the chat state does not send the joins again.
            chatJoinRequested = true
            val eventAction = ChatAction.Channel.Event.Join.Start(eventChannelName(), getAuctionName())
            val supportAction = ChatAction.Channel.AuctionSupport.Join.Start(supportChannelName(), supportUserName())

            // Check if we've already initialized...
            if (liveState.chatState.chatClientStatus is TwilioChatUtil.InitializationStatus.Ready)
                // When the chat client is ready, the event join is dispatched first and the
                // support join follows through also.
                appStore().dispatch(eventAction)
                .also { appStore().dispatch(supportAction) }
            else {
                // Otherwise, both join actions are passed with the session initialization for this
                // auction id, in event-then-support order.
                appStore().dispatch(ChatAction.InitializeSession(auction.id, listOf(eventAction, supportAction)))
            }
        }
    }

    fun navigate(navAction: NavigationAction) {
        appStore().dispatch(navAction)
    }

    fun reloadAuction() {
        appStore().dispatch(MainAction.ReloadAuction.Start(true))
    }

    fun openChat() {
        appStore().dispatch(NavigationAction.Chat)
    }

    fun openDonate() {
        appStore().dispatch(MainAction.Donate)
    }

    /**
     * Returns an empty string when no auction is loaded, which leaves an empty guid segment in
     * both channel names.
     */
    fun getAuctionGuid(): String = currentState().mainState.auction?.auctionGuid ?: ""

    fun getAuctionStatus(): LiveData<AuctionStatus> {
        return auctionStatus
    }

    fun getParticipants(): LiveData<List<CategoryItem>> {
        return participants
    }

    /**
     * Falls back to N/A when no auction is loaded; the auction name below falls back to an empty
     * string.
     */
    fun getPaddleNumber(): String = appStore().currentState().mainState.auction?.currentPaddleNumber ?: "N/A"
    fun getAuctionName(): String = appStore().currentState().mainState.auction?.name ?: ""

    fun getChatAvailable(): LiveData<Boolean> {
        return chatAvailable
    }

    fun getChatCount(): LiveData<Int> {
        return chatCount
    }

    fun getNodeStatus(): LiveData<NodeStatus> {
        return nodeStatus
    }

    fun getChatBadge(): LiveData<Int> {
        return chatBadge
    }

    /**
     * The user guid from session preferences serves as the session id in the support channel name.
     */
    fun getSessionId() : String {
        return SessionPrefs.getUserGuid()
    }

    fun getUnreadCount(): LiveData<Int> {
        return unreadCount
    }

    fun isCreditCardSupported(): LiveData<Boolean> {
        return creditCardSupportEnabled
    }

    fun isChatEnabled(): LiveData<Boolean> {
        return chatEnabled
    }

    fun isFundraiser(): LiveData<Boolean?> {
        return fundraiser
    }
}
