/*
 * Connects the guest check-in screen to the main store. It exposes slices of the guest-details
 * state as LiveData and turns screen requests into dispatched actions. Each slice runs from
 * liveState to guestDetailsState with nulls filtered, then through a selector object, then through
 * distinctUntilChanged. The conflict slice instead comes from the main state's save-card status.
 * Most commands are a single dispatch. The navigation helpers dispatch navigation before ending
 * the session, and startTicketForm starts a ticket-form session before navigating.
 */
package app.lantavel

import android.widget.Toast
import app.base.BaseViewModel
import app.state.AuctionGuestState
import app.state.PaymentCardStatus
import app.state2.AppState
import com.rendarel.android.R
import com.rendarel.android.data.models.CardWrapper
import com.rendarel.android.data.models.local.AuctionGuest
import com.rendarel.android.data.models.local.CreditCard
import com.rendarel.android.data.models.remote.LinkGuestBidder
import com.rendarel.android.objects.CountriesCollection
import com.rendarel.android.redux.actions.AuctionGuestAction
import com.rendarel.android.redux.actions.DialogAction
import com.rendarel.android.redux.actions.MenuLock
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.actions.PaymentAction
import com.rendarel.android.redux.actions.TicketFormAction
import com.rendarel.android.redux.states.MainState
import com.rendarel.android.redux.store.MainStore
import com.rendarel.android.screens.checkinguestdetails.GuestDialogFlow
import com.rendarel.android.screens.ticketform.TicketFormFragment
import app.livedata.filterNonNull
import app.livedata.map
import app.livedata.mapNonNull
import androidx.lifecycle.distinctUntilChanged

class GuestCheckInViewModel(store: MainStore) : BaseViewModel<AppState>(store) {

    /**
     * A null app state or a null guestDetailsState emits nothing, so the selectors below always
     * receive a non-null AuctionGuestState.
     */
    private val state = liveState.map(ViewModelStateSelector).filterNonNull().mapNonNull { it }

    /**
     * distinctUntilChanged drops values equal to the previous one, so observers see a slice only
     * when it changes, not on every unrelated store update.
     */
    val guest = state.filterNonNull().mapNonNull<AuctionGuestState, AuctionGuest>(GuestSelector).distinctUntilChanged()
    val creditCards = state.filterNonNull().mapNonNull(CreditCardsSelector).distinctUntilChanged()
    val countries = state.filterNonNull().mapNonNull<AuctionGuestState, CountriesCollection>(CountriesSelector).distinctUntilChanged()
    val processing = state.filterNonNull().mapNonNull(ProcessingSelector).distinctUntilChanged()
    val dialogFlow = state.filterNonNull().mapNonNull<AuctionGuestState, GuestDialogFlow>(DialogFlowSelector).distinctUntilChanged()
    /**
     * conflict has no distinctUntilChanged, so an unchanged save-card status can be emitted again
     * whenever the app state changes.
     */
    val conflict = liveState.filterNonNull().mapNonNull(MainStateSelector).filterNonNull().mapNonNull<MainState, PaymentCardStatus>(ConflictSelector)

    /**
     * Selectors are stateless singleton objects; this one alone accepts a null AppState.
     */
    object ViewModelStateSelector : Function1<AppState?, AuctionGuestState?> {
        override fun invoke(appState: AppState?) = appState?.guestDetailsState
    }

    object GuestSelector : Function1<AuctionGuestState, AuctionGuest?> {
        override fun invoke(state: AuctionGuestState) = state.guest
    }

    object CreditCardsSelector : Function1<AuctionGuestState, List<CreditCard>> {
        override fun invoke(state: AuctionGuestState) = state.creditCards
    }

    object CountriesSelector : Function1<AuctionGuestState, CountriesCollection?> {
        override fun invoke(state: AuctionGuestState) = state.countries
    }

    object ProcessingSelector : Function1<AuctionGuestState, Boolean> {
        override fun invoke(state: AuctionGuestState) = state.isGuestUpdated
    }

    object DialogFlowSelector : Function1<AuctionGuestState, GuestDialogFlow?> {
        override fun invoke(state: AuctionGuestState) = state.dialogFlow
    }

    object MainStateSelector : Function1<AppState, MainState?> {
        override fun invoke(appState: AppState) = appState.mainState
    }

    object ConflictSelector : Function1<MainState, PaymentCardStatus?> {
        override fun invoke(state: MainState) = state.saveCardStatusState
    }

    fun initializeStripeApiKey() = store.dispatch(PaymentAction.InitializeStripeApiKey.Start)

    /**
     * Both navigation helpers call this after dispatching their navigation action.
     */
    fun endSession() {
        store.dispatch(AuctionGuestAction.EndSession)
        clearSaveCardState()
    }

    fun loadCountries() = store.dispatch(AuctionGuestAction.Countries.Load)
    fun loadCreditCards(paddleId: Int) = store.dispatch(AuctionGuestAction.CreditCards.List.Load(paddleId))
    fun pushDialog(dialog: GuestDialogFlow) = store.dispatch(AuctionGuestAction.PushDialog(dialog))
    fun register(guest: AuctionGuest) = store.dispatch(AuctionGuestAction.Register.Data(guest))
    fun removeCard(card: CreditCard, guest: AuctionGuest) = store.dispatch(AuctionGuestAction.Card.Remove.Data(card, guest))
    /**
     * Card saving goes through PaymentAction rather than AuctionGuestAction, keyed by the caller's
     * taskId and paddleId.
     */
    fun saveCard(card: CardWrapper, taskId: String, paddleId: Int) = store.dispatch(PaymentAction.SaveCard.Start(taskId, card, paddleId))
    fun updateGuest(guest: AuctionGuest) = store.dispatch(AuctionGuestAction.Update.Data(guest))
    fun checkIn(guest: AuctionGuest) = store.dispatch(AuctionGuestAction.CheckIn.Data(guest))
    fun clearSaveCardState() = store.dispatch(PaymentAction.ClearSaveCardState)
    /**
     * Resets the dialog flow to Dismissed, which dialogFlow then emits if it differs from the
     * current value.
     */
    fun pushDefaultDialog(){
        store.dispatch(AuctionGuestAction.PushDialog(GuestDialogFlow.Dismissed))
    }

    /**
     * Falls back to 1 when there is no auction or the auction has no gateway id. It reads the
     * store snapshot once, so the result does not follow later changes.
     */
    fun getGatewayId(): Int {
        return currentState().mainState.auction?.gatewayId ?: 1
    }

    fun linkGuest(guest: AuctionGuest, updateConflict: LinkGuestBidder, registerToBid:Boolean) {
        store.dispatch(AuctionGuestAction.Link.Data(guest, updateConflict,registerToBid))
    }

    fun sendAuthLink(guest: AuctionGuest) {
        store.dispatch(AuctionGuestAction.SendAuthLink(guest))
    }

    /**
     * Navigation is dispatched first and endSession after it, so the session is ended only once
     * the move away has been requested. Both helpers use the same slide-right animations.
     */
    fun goToTalvaRix() {
        val i = NavigationAction.TalvaRix()
        i.outAnimation = R.anim.slide_out_to_right
        i.inAnimation = R.anim.slide_in_to_right
        store.dispatch(i)
        endSession()
    }

    fun goToDashboard() {
        val i = NavigationAction.Dashboard()
        i.outAnimation = R.anim.slide_out_to_right
        i.inAnimation = R.anim.slide_in_to_right
        // Only the dashboard route also unlocks the menu.
        i.lockMenu = MenuLock.UNLOCK
        store.dispatch(i)
        endSession()
    }

    /**
     * The ticket-form session is started with the guest's guid before navigating, and the menu is
     * locked closed for the form.
     */
    fun startTicketForm(guest: AuctionGuest) {
        store.dispatch(TicketFormAction.Session.Start(guest.guid))
        store.dispatch(NavigationAction.TicketForm(TicketFormFragment.Source.GUEST_CHECK_IN)
                .apply { lockMenu = MenuLock.LOCK_CLOSED }
        )
    }

    /**
     * Toasts are shown through a dispatched DialogAction, always with the long duration.
     */
    fun showToast(msg: String) {
        store.dispatch(DialogAction.ShowToast(msg, Toast.LENGTH_LONG))
    }
}
