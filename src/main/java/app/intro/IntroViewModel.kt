/*
 * Connects the intro screens to the store. Public methods dispatch actions for loading, saving
 * cards, notifications, starting the session and navigation. The LiveData properties derive views
 * of AppState through small selector objects. Most streams start from session, the intro slice of
 * liveState, and are filtered and de-duplicated before the screen sees them. Step paging stays
 * local: goForward and goBack push a direction into navigationRequest, which stepIndex switch-maps
 * into computeStepIndex over the current steps list, so each index builds on the one emitted
 * before.
 */
package app.intro

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import app.base.BaseViewModel
import app.livedata.SingleValueLiveData
import app.state.ActionType
import app.state.AuctionIntroState
import app.state.PaymentCardStatus
import app.state2.AppState
import com.rendarel.android.R
import com.rendarel.android.data.models.CardWrapper
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.data.models.local.User
import com.rendarel.android.redux.actions.FundraiserAction
import com.rendarel.android.redux.actions.IntroAction
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.actions.MenuLock
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.actions.PaymentAction
import com.rendarel.android.redux.states.MainState
import com.rendarel.android.redux.store.MainStore
import app.livedata.filter
import app.livedata.filterNonNull
import app.livedata.map
import app.livedata.mapNonNull
import androidx.lifecycle.distinctUntilChanged
import app.util.requireValue

/**
 * Property initializers run top to bottom, so session must stay above the streams that chain from
 * it, and steps above stepIndex.
 */
class IntroViewModel(store: MainStore) :
    BaseViewModel<AppState>(store) {

    //---------------- Public LiveData & Actions ----------------

    val route: LiveData<PaymentCardStatus> = liveState.filterNonNull().mapNonNull(MainStateSelector).filterNonNull()
        .mapNonNull(NavigationStateSelector)

    fun loadWellerel(auctionId: Int) {
        store dispatch FundraiserAction.LoadWellerel.Start(eventId = auctionId)
    }

    /**
     * taskId travels with the card in the Start action; the resulting save status reaches the
     * screen through route, and clearSaveCardState resets it.
     */
    fun saveCard(card: CardWrapper, taskId: String) {
        store dispatch PaymentAction.SaveCard.Start(taskId, card)
    }

    fun clearSaveCardState() {
        store dispatch PaymentAction.ClearSaveCardState
    }

    fun completeIntro() {
        // auction, session and user must already hold values when this runs; the !! throws a
        // NullPointerException if session's current value is null.
        store dispatch MainAction.StartSession(auction.requireValue(), session.requireValue()!!.bids, user.requireValue())
        // This differs from skipIntro only by buyTickets = true. StartSession is always
        // dispatched before End.
        store dispatch IntroAction.End(isCompleted = true, buyTickets = true)

        // apply sets the menu flags on the action before it is dispatched, since apply returns the
        // same action object.
        store dispatch NavigationAction.Dashboard(R.attr.homeBackground).apply {
            lockMenu = MenuLock.UNLOCK
            isMenuOverlayVisible = true
        }
    }

    // Returns the ordinal of the step reached by moving from the current value, clamped to the first/last step.
    fun computeStepIndex(steps: List<ActionType>?, nav: StepNavigation): Int {
        // Null steps yield 0 even for NOP, because the NOP check comes after this.
        if (steps == null) {
            return 0
        }
        // stepIndex holds an ordinal, so it is mapped back to a list position. An ordinal not in
        // the list gives -1 from indexOfFirst, which FORWARD moves to 0. A null stepIndex starts
        // at 0, so FORWARD moves to 1.
        var idx = stepIndex.value?.let { ordinal -> steps.indexOfFirst { it.ordinal == ordinal } } ?: 0
        when (nav) {
            StepNavigation.FORWARD -> ++idx
            StepNavigation.BACKWARD -> --idx
            StepNavigation.NOP -> return -1
        }
        // Out-of-range positions clamp toward the direction of travel. With step ordinals [3, 5,
        // 7] and stepIndex 7, FORWARD reaches position 3 and returns 7; from 3, BACKWARD reaches
        // -1 and returns 3. The list needs at least one step, since first() and last() have
        // nothing to return otherwise.
        return (if (idx in steps.indices) steps[idx] else when (nav) {
            StepNavigation.FORWARD -> steps.last()
            else -> steps.first()
        }).ordinal
    }

    fun cancelIntro() {
        store dispatch IntroAction.Cancel
    }

    fun skipIntro() {
        // Needs the same values as completeIntro; it dispatches End with buyTickets = false.
        store dispatch MainAction.StartSession(auction.requireValue(), session.requireValue()!!.bids, user.requireValue())
        store dispatch IntroAction.End(isCompleted = true, buyTickets = false)

        store dispatch NavigationAction.Dashboard(R.attr.homeBackground).apply {
            lockMenu = MenuLock.UNLOCK
            isMenuOverlayVisible = true
        }
    }

    fun enableNotifications(context: Context) {
        store dispatch IntroAction.Notifications.Enable(context)
    }

    fun goHome() {
        // Unlike the Dashboard moves, this also sets slide animations for the transition.
        store dispatch NavigationAction.Home().apply {
            isMenuOverlayVisible = true
            lockMenu = MenuLock.UNLOCK
            outAnimation = R.anim.slide_out_to_right
            inAnimation = R.anim.slide_in_to_right
        }
    }

    fun goForward() {
        // Each new value makes stepIndex switch to a fresh mapping of steps for this direction.
        navigationRequest.value = StepNavigation.FORWARD
    }

    fun goBack() {
        navigationRequest.value = StepNavigation.BACKWARD
    }

    //---------------- Internal Data ----------------

    private val navigationRequest = SingleValueLiveData<StepNavigation>().apply { value = StepNavigation.NOP }

    /**
     * Nullable intro slice of AppState, and the root of most streams below.
     */
    private val session = liveState.map(IntroStateSelector)
    /**
     * True only while no intro state exists and the intro is not accepted. isIntroAccepted is read
     * from store.state at mapping time, not from the emitted AppState.
     */
    val sessionPending = liveState.map(MainToIntroStateMapper).map(MapSessionPendingState()).distinctUntilChanged()

    /**
     * Emits each new non-null introSteps list of a present session.
     */
    val steps = session.filter(IsSessionPresent).filterNonNull()
        .mapNonNull(StepsSelector).distinctUntilChanged()

    /**
     * The initial NOP request gives -1. A later, different steps list reruns computeStepIndex with
     * the last direction, moving the index again.
     */
    val stepIndex: LiveData<Int> = navigationRequest.switchMap(NavigationToStepIndexMapper())
    /**
     * Emits ADD_CC whenever the session's steps contain it; sessions without it are filtered out.
     */
    val currentStep = session.map(FindAddCardStep).filter(IsStepPresent)

    val auction = session.filterNonNull().mapNonNull(AuctionProperty).distinctUntilChanged()
    val user = session.filterNonNull().mapNonNull(UserProperty)
    val digitalSeen = session.map(DigitalSeenSelector)
    /**
     * Only true passes the filter, and distinctUntilChanged then drops repeated trues.
     */
    val isPushEnabled = session.filterNonNull().mapNonNull(PushEnabledProperty)
        .filter(IsTrueSelector).distinctUntilChanged()
    /**
     * Read once at construction, with 1 when there is no auction; later store changes do not
     * update it.
     */
    val gatewayId = store.state.mainState.auction?.gatewayId ?: 1
    /**
     * The getter reads the store on every access, so it follows the current auction, unlike
     * gatewayId.
     */
    val auctionImageUrl: String?
        get() = store.state.mainState.auction?.imageUrl

    //---------------- Utilities ----------------
    fun initializeStripe() {
        store dispatch PaymentAction.InitializeStripeApiKey.Start
    }

    /**
     * Inner so it can read store; the argument only supplies the null check.
     */
    private inner class MapSessionPendingState : (AuctionIntroState?) -> Boolean {
        override fun invoke(state: AuctionIntroState?): Boolean {
            return state == null && !store.state.mainState.isIntroAccepted
        }
    }

    /**
     * Yields the first ADD_CC in introSteps, or null when it is absent or there are no steps.
     */
    private object FindAddCardStep : (AuctionIntroState?) -> ActionType? {
        override fun invoke(state: AuctionIntroState?): ActionType? {
            return state?.introSteps?.find { type: ActionType? -> type == ActionType.ADD_CC }
        }
    }

    /**
     * Inner because it uses this instance's steps and computeStepIndex; switchMap calls it once
     * per navigation request.
     */
    private inner class NavigationToStepIndexMapper : (StepNavigation) -> LiveData<Int> {
        override fun invoke(nav: StepNavigation): LiveData<Int> {
            return steps.map { steps: List<ActionType>? ->
                computeStepIndex(steps, nav)
            }
        }
    }

    private object IsStepPresent : (ActionType?) -> Boolean {
        override fun invoke(tag: ActionType?): Boolean {
            return tag != null
        }
    }

    private object IsSessionPresent : (AuctionIntroState?) -> Boolean {
        override fun invoke(session: AuctionIntroState?): Boolean {
            return session != null
        }
    }

    private object IsTrueSelector : (Boolean?) -> Boolean {
        override fun invoke(value: Boolean?): Boolean {
            return value == true
        }
    }

    private object UserProperty : (AuctionIntroState?) -> User? {
        override fun invoke(session: AuctionIntroState?): User? {
            return session?.user
        }
    }

    private object PushEnabledProperty : (AuctionIntroState?) -> Boolean? {
        override fun invoke(session: AuctionIntroState?): Boolean? {
            return session?.isPushEnabled
        }
    }

    private object AuctionProperty : (AuctionIntroState?) -> Auction? {
        override fun invoke(session: AuctionIntroState?): Auction? {
            return session?.auction
        }
    }

    private object DigitalSeenSelector : (AuctionIntroState?) -> AuctionDigitalSeen? {
        override fun invoke(session: AuctionIntroState?): AuctionDigitalSeen? {
            return session?.digitalSeen
        }
    }

    private object IntroStateSelector : (AppState?) -> AuctionIntroState? {
        override fun invoke(state: AppState?): AuctionIntroState? {
            return state?.introState
        }
    }

    private object StepsSelector : (AuctionIntroState?) -> List<ActionType>? {
        override fun invoke(session: AuctionIntroState?): List<ActionType>? {
            return session?.introSteps
        }
    }

    /**
     * Feeds route with the save-card status from MainState.
     */
    private object NavigationStateSelector : (MainState) -> PaymentCardStatus {
        override fun invoke(mainState: MainState): PaymentCardStatus {
            return mainState.saveCardStatusState
        }
    }

    private object MainStateSelector : (AppState) -> MainState {
        override fun invoke(state: AppState): MainState {
            return state.mainState
        }
    }

    /**
     * Feeds sessionPending; a null AppState maps to null, which counts as pending unless the intro
     * is accepted.
     */
    private object MainToIntroStateMapper : (AppState?) -> AuctionIntroState? {
        override fun invoke(state: AppState?): AuctionIntroState? {
            return state?.introState
        }
    }

}
