/*
 * Exposes the ticket purchase screen's store state as LiveData and turns user actions into store
 * dispatches. In init, the app state stream is split into the tickets snapshot and the
 * ticket-details slice. Most screen values are a selector mapped over one of these two sources,
 * then deduplicated. The lot and guest values are built with switchMap over the snapshot maps and
 * the selected lot id (plus the guest guid), so they recompute when any of these changes. A
 * forever observer on the details slice rebuilds the price summary and is removed in onCleared;
 * the methods read current values or dispatch navigation, discount, cover-fee and purchase
 * actions.
 */
package ticketdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.state2.AppState
import app.base.BaseViewModel
import com.rendarel.android.R
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.CreditCard
import com.rendarel.android.data.models.local.Discount
import com.rendarel.android.data.models.local.Guest
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.redux.actions.DialogAction
import com.rendarel.android.redux.actions.MenuLock
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.actions.ShareAction
import com.rendarel.android.redux.actions.TicketDetailsAction
import com.rendarel.android.redux.actions.UserAction
import com.rendarel.android.redux.states.TicketFilter
import com.rendarel.android.redux.store.MainStore
import com.rendarel.android.screens.activities.add_cc.AddCreditCardActivity
import app.state.TicketDetailsState
import app.state.TicketOwner
import app.state.TicketPricing
import app.state.TicketsState
import app.util.ResourceUtils
import app.livedata.filter
import app.livedata.filterNonNull
import app.livedata.map
import app.livedata.mapNonNull
import androidx.lifecycle.distinctUntilChanged
import app.util.requireValue
import androidx.lifecycle.switchMap

class TicketDetailsViewModel(store: MainStore) : BaseViewModel<AppState>(store) {

    /**
     * Tickets snapshot slice; it feeds lot, guest and occupancyOf.
     */
    private val ticketBundle: LiveData<TicketsState>
    /**
     * Kept as a field so that onCleared removes the same observer instance that init registered.
     */
    private val ticketObserver: Observer<TicketDetailsState>
    private val ticketDetails: LiveData<TicketDetailsState>
    /**
     * Written only by updatePriceSummary and exposed read-only through priceSummary.
     */
    private val priceSummaryData: MutableLiveData<PriceSummary>
    val auction: LiveData<Auction>
    val lot: LiveData<Lot>
    val guest: LiveData<Guest?>
    private val guid: LiveData<String>

    val availableCards: LiveData<List<CreditCard>>
    private val lotIdSource: LiveData<Int>
    val ticketOwner: LiveData<TicketOwner>
    val addressRequired: LiveData<Boolean>
    val ticketBought: LiveData<Boolean>
    /**
     * Read once from the current state at construction. Unlike guid, it does not follow later
     * state changes.
     */
    val guestGuid: String
    private val totalAmount: LiveData<Double>

    private val ticketPriceStatus: LiveData<TicketPricing>

    val priceSummary: LiveData<PriceSummary>
        get() = priceSummaryData

    /**
     * Declaration order matters here: ticketDetails and distinctSelectedLotId are used by the
     * later lot and guest chains. The observer is registered last, after priceSummaryData exists,
     * because observeForever can deliver an existing value at once.
     */
    init {
        liveState
            .filterNonNull()
            .let {
                ticketBundle = it.mapNonNull(TicketSnapshotSelector)
            }

        liveState
            .filterNonNull()
            .mapNonNull(TicketStateSelector)
            .let {
                ticketDetails = it
            }

        // Deduplicating the id keeps the inner sources of lot and guest from re-emitting when an
        // unrelated ticket-details field changes.
        val distinctSelectedLotId =
            ticketDetails.filterNonNull()
                .mapNonNull(TicketLotIdSelector)
                .distinctUntilChanged()

        lotIdSource = distinctSelectedLotId

        guid = ticketDetails.filterNonNull()
            .mapNonNull(TicketGuidSelector)
            .distinctUntilChanged()

        priceSummaryData = MutableLiveData()

        ticketObserver = Observer {
            updatePriceSummary(it)
        }

        ticketPriceStatus = ticketDetails.filterNonNull()
            .mapNonNull(TicketStatusSelector)
            .distinctUntilChanged()

        availableCards = ticketDetails.filterNonNull()
            .mapNonNull(CreditCardsSelector)
            .distinctUntilChanged()

        // This is a snapshot taken through currentState() rather than a LiveData chain.
        guestGuid = currentState().ticketDetailsState.guestGuid

        ticketBought = ticketDetails.filterNonNull()
            .mapNonNull(TicketBoughtSelector)
            .distinctUntilChanged()

        addressRequired = ticketDetails.filterNonNull()
            .mapNonNull(AddressRequiredSelector)
            .distinctUntilChanged()

        totalAmount = ticketDetails.filterNonNull()
            .mapNonNull(TotalSelector)
            .distinctUntilChanged()

        // Null auctions are filtered out by HasAuction before the non-null assertion, so the map
        // after the filter only ever sees a value.
        auction = liveState.map(AuctionSelector)
            .filter(HasAuction).map { it!! }
            .distinctUntilChanged()

        // Each new tickets map replaces the inner id source. For tickets {5: A} with selected id
        // 7, the lookup yields null, HasLot drops it, and lot keeps its previous value.
        lot = ticketBundle
            .filterNonNull()
            .mapNonNull(LotsByIdSelector)
            .switchMap { tickets ->
                distinctSelectedLotId.map {
                    tickets[it]
                }
            }
            .filter(HasLot).map { it!! }
            .distinctUntilChanged()

        // Nested switchMap over guests-by-lot, lot id and guid. The result is the guest in that
        // lot's list whose guid matches. Unlike lot, a null is emitted when the lot has no guests
        // or none match, for example guid "x" against guests with guids "a" and "b".
        guest = ticketBundle
            .filterNonNull()
            .mapNonNull(GuestsByLotSelector)
            .switchMap { guestsByTicket ->
                distinctSelectedLotId.switchMap { lotId ->
                    guid.map { guid ->
                        guestsByTicket[lotId].orEmpty().firstOrNull {
                            it.guid == guid
                        }
                    }
                }
            }
            .distinctUntilChanged()

        ticketOwner = ticketDetails.filterNonNull()
            .mapNonNull(TicketOwnerSelector)
            .distinctUntilChanged()

        // observeForever is not tied to any lifecycle, which is why onCleared has to remove this
        // observer explicitly.
        ticketDetails.observeForever(ticketObserver)
    }

    /**
     * Accepts a nullable state because the auction chain maps liveState without filterNonNull.
     */
    object AuctionSelector : (AppState?) -> Auction? {
        override fun invoke(it: AppState?) = it?.mainState?.auction
    }

    object TicketGuidSelector : (TicketDetailsState) -> String {
        override fun invoke(it: TicketDetailsState) = it.guestGuid
    }

    private object TicketSnapshotSelector : (AppState) -> TicketsState {
        override fun invoke(it: AppState) = it.ticketsState
    }

    private object TicketStateSelector : (AppState) -> TicketDetailsState {
        override fun invoke(it: AppState) = it.ticketDetailsState
    }

    private object TicketLotIdSelector : (TicketDetailsState) -> Int {
        override fun invoke(it: TicketDetailsState) = it.ticketId
    }

    private object TicketStatusSelector : (TicketDetailsState) -> TicketPricing {
        override fun invoke(it: TicketDetailsState) = it.priceType
    }

    private object CreditCardsSelector : (TicketDetailsState) -> List<CreditCard> {
        override fun invoke(it: TicketDetailsState) = it.creditCards
    }

    private object TicketBoughtSelector : (TicketDetailsState) -> Boolean {
        override fun invoke(it: TicketDetailsState) = it.isTicketBought
    }

    private object AddressRequiredSelector : (TicketDetailsState) -> Boolean {
        override fun invoke(it: TicketDetailsState) = it.isRequiredAddressToPay
    }

    private object GuestsByLotSelector : (TicketsState) -> Map<Int, List<Guest>> {
        override fun invoke(it: TicketsState) = it.guests
    }

    private object LotsByIdSelector : (TicketsState) -> Map<Int, Lot> {
        override fun invoke(it: TicketsState) = it.tickets
    }

    private object TotalSelector : (TicketDetailsState) -> Double {
        override fun invoke(it: TicketDetailsState) = it.grandTotal
    }

    /**
     * HasAuction and HasLot are used as filter predicates ahead of the non-null assertions in the
     * auction and lot chains.
     */
    private object HasAuction : (Auction?) -> Boolean {
        override fun invoke(it: Auction?) = it != null
    }

    private object HasLot : (Lot?) -> Boolean {
        override fun invoke(it: Lot?) = it != null
    }

    private object TicketOwnerSelector : (TicketDetailsState) -> TicketOwner {
        override fun invoke(it: TicketDetailsState) = it.ticketOwner
    }


    /**
     * Read from the current ticket-details value at each access rather than from a cached field.
     */
    val discount: Discount?
        get() = ticketDetails.requireValue().discount

    /**
     * Pairs with the observeForever call at the end of init.
     */
    override fun onCleared() {
        super.onCleared()
        ticketDetails.removeObserver(ticketObserver)
    }

    val isCoverCCPromptEnabled: Boolean
        get() = auction.requireValue().enablePromptPurchaseCoverCC

    /**
     * Integer division of the lot's guest count by admits, with admits floored at 1. For 5 guests
     * and admits 2 the result is 2; for admits 0 it is 5. A lot with no guest entry gives 0.
     */
    fun occupancyOf(ticket: Lot): Int {
        return ticketBundle.requireValue().guests[ticket.id].orEmpty().size / maxOf(1, ticket.admits)
    }

    val isCoverCCPromptByDefault: Boolean
        get() = auction.requireValue().enablePromptPurchaseCoverCCByDefault

    val filter: TicketFilter
        get() = currentState().ticketsState.ticketFilter

    fun applyDiscount(discount: String, itemsCount: Int) {
        // The discount is only requested while pricing is FULL; in any other pricing state the
        // call does nothing. The ticket id comes from the current lot.
        if (ticketDetails.requireValue().priceType == TicketPricing.FULL) {
            // dispatch event to check discount
            store.dispatch(
                TicketDetailsAction.Discount.Apply(
                    ticketId = lot.requireValue().id,
                    discount = discount,
                    itemsCount
                )
            )
        }
    }

    /**
     * Rebuilds the summary from one details state. With cover fees on, the price is the Amex or
     * non-Amex cover amount from ticketCoverFees. With cover fees off, it is the amount without
     * the cover fee. If ticketCoverFees is null, grandTotal is used. The discount value follows
     * the same choice from state.discount, falling back to 0.0.
     */
    private fun updatePriceSummary(state: TicketDetailsState) {
        // The discount button flag is true only when the pricing state is DISCOUNT_APPLIED.
        val status = state.priceType == TicketPricing.DISCOUNT_APPLIED

        val coverFees = state.coverFees

        val ticketCoverFees = state.ticketCoverFees
        val newPriceValue = when ( coverFees ) {
            true -> {
                // Example: cover fees on, an Amex card and ticketCoverFees present give
                // cardAmountCoverCCFeesAmex. If ticketCoverFees is null, the price falls back to
                // grandTotal regardless of card type.
                ticketCoverFees?.let { when ( state.isAmexBankCard ) {
                    true -> ticketCoverFees.cardAmountCoverCCFeesAmex
                    false -> ticketCoverFees.cardAmountCoverCCFees
                } } ?: state.grandTotal
            }
            false -> ticketCoverFees?.amountWithOutCoverCCFee ?: state.grandTotal
        }

        val discountNewValue = when (coverFees) {
            true -> {
                state.discount?.let { when ( state.isAmexBankCard ) {
                    true -> it.cardAmountCoverCCFeesAmex
                    false -> it.cardAmountCoverCCFees
                } } ?: 0.0
            }
            false -> state.discount?.amountWithOutCoverCCFee ?: 0.0
        }

        val newPriceSummary = PriceSummary(
            next = newPriceValue,
            isDiscountButtonVisible = status,
            discountValue = discountNewValue,
            coverCCFees = coverFees
        )

        // Skips the assignment when the new summary equals the current one, so observers are not
        // notified for an unchanged summary.
        if (priceSummaryData.value  != newPriceSummary) {
            priceSummaryData.value = newPriceSummary
        }

    }

    /**
     * Navigates home with the menu unlocked and fade animations, then ends the ticket session.
     */
    fun goHome() {
        store.dispatch(
            NavigationAction.Home().also {
                it.lockMenu = MenuLock.UNLOCK
                it.outAnimation = R.anim.fast_fade_out
                it.inAnimation = R.anim.fast_fade_in
            }
        )
        endSession()
    }

    /**
     * The lot and discount come from this view model's current state. The total, item count, card
     * and the cover-fee and pay-later flags come from the caller.
     */
    fun buyTicket(
        grandTotal: Double,
        itemsCount: Int,
        creditCard: CreditCard?,
        isCoverFreesChecked: Boolean,
        payLater: Boolean
    ) {
        store.dispatch(
            TicketDetailsAction.Ticket.Buy(
                lot = lot.requireValue(),
                itemsCount = itemsCount,
                total = grandTotal,
                discount = discount,
                creditCard = creditCard,
                coverFees = isCoverFreesChecked,
                payLater = payLater
            )
        )
    }

    /**
     * Dispatches in this order: first the new quantity, then a cover-fee request for the given id
     * and count.
     */
    fun changeQuantity(id: Int, itemsCount: Int) {
        store.dispatch(TicketDetailsAction.Ticket.QuantityChanged(itemsCount))
        store.dispatch(TicketDetailsAction.CoverFees.Get(id, itemsCount))
    }

    /**
     * Defaults to the BUY filter, locks the menu closed, and ends the ticket session after the
     * navigation dispatch.
     */
    fun openTicketFilter(
        ticketFilter: TicketFilter = TicketFilter.BUY
    ) {
        store.dispatch(
            NavigationAction.BuyTickets(ticketFilter).also {
                it.lockMenu = MenuLock.LOCK_CLOSED
                it.outAnimation = R.anim.fast_fade_out
                it.inAnimation = R.anim.fast_fade_in
            }
        )
        endSession()
    }

    fun addCreditCard(requestCode: Int) {
        store.dispatch(
            NavigationAction.AddCreditCard(
                style = AddCreditCardActivity.Style.DIALOG,
                requestCode = requestCode
            )
        )
    }

    /**
     * The dialog text is resolved from a string resource when the prompt is dispatched.
     */
    fun promptAddCard() {
        store.dispatch(
            DialogAction.PromptTextMessage(
                ResourceUtils.getString2(R.string.purchase_ticket_add_card_title)
            )
        )
    }

    fun getUser() {
        store.dispatch(UserAction.GetUser)
    }

    fun requireAddress(it: Boolean) {
        store.dispatch(TicketDetailsAction.Ticket.RequireAddressToPay(it))
    }

    /**
     * Requires a matched guest, a loaded auction and a user in the main state at call time.
     */
    fun shareTicket() {
        // Guest and auction are passed as their current values.
        store.dispatch(
            ShareAction.ShareTicket(
                guest.value!!,
                auction.value!!,
                store.state.mainState.user!!
            )
        )
    }

    fun addShippingAddress(requestCode: Int) {
        store.dispatch(NavigationAction.AddShippingAddress(requestCode))
    }

    /**
     * true selects MY; false selects BUY. The choice then goes through openTicketFilter, which
     * also ends the session.
     */
    fun openFilter(showMyTickets : Boolean) {
        val selectedFilter = when (showMyTickets) {
            true -> TicketFilter.MY
            else -> TicketFilter.BUY
        }
        openTicketFilter(selectedFilter)
    }

    fun changeCoverFees(isCoverCCFeeChecked: Boolean) {
        store.dispatch(TicketDetailsAction.CoverFees.StateChange(isCoverCCFeeChecked))
    }

    fun changeCard(creditCard: CreditCard) {
        store.dispatch(TicketDetailsAction.CardChanged(creditCard))
    }

    /**
     * Called by goHome and openTicketFilter after their navigation dispatch.
     */
    fun endSession() {
        store.dispatch(TicketDetailsAction.Session.End)
    }
}
