/*
 * Backs a lot details screen with live data drawn from the store's app state. Main state feeds the
 * lot map, user, auction, currency and stream values, and lot-details state feeds per-lot bid
 * history and tabs. Per-lot streams use switchMap over lotIdTrigger, so they emit nothing until an
 * id is set, and a new id moves them all to that lot. Synchronous getters read the current state
 * instead, and the bid, ticket, donation and assignment methods only dispatch actions.
 */
package app.auction.category

import app.state2.AppState
import app.base.BaseViewModel
import app.base.SingleLiveEvent
import com.rendarel.android.R
import com.rendarel.android.data.models.LiveStreamState
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.data.models.local.User
import com.rendarel.android.data.models.local.isPreSalePreviewMode
import com.rendarel.android.redux.actions.AuctionsAction
import com.rendarel.android.redux.actions.LotAction
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.actions.MenuLock
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.states.MainState
import com.rendarel.android.redux.states.TicketFilter
import com.rendarel.android.redux.store.MainStore
import com.rendarel.android.screens.lotdetails.adapter.LotDataTab
import app.state.LotsDetailsState
import java.text.NumberFormat
import app.livedata.filter
import app.livedata.filterNonNull
import app.livedata.map
import app.livedata.mapNonNull
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap

class LotViewModel(store: MainStore) : BaseViewModel<AppState>(store) {
    private val state = liveState
        .filterNonNull()
        .mapNonNull(LotScreenStateSelector)

    private val lotState = liveState
        .filterNonNull()
        .mapNonNull(LotStateSelector)

    val lots = state.filterNonNull().mapNonNull(LotsSelector)

    private val bidsByLot = lotState.filterNonNull().mapNonNull(LotBidsSelector)

    private val lotTabs = lotState.filterNonNull().mapNonNull(LotTabsSelector)

    /**
     * Builds a new LiveData for one id, which holds null while that id is absent from the lot map:
     * with trigger 7 and lots {3, 5}, it emits null until lot 7 appears.
     */
    val lotByIdLookup = { lotId: Int -> lots.map { lotMap -> lotMap?.get(lotId) } }

    /**
     * Read once, when the view model is built, so later stream changes don't reach it;
     * liveStreamState below follows the state.
     */
    val liveStream = store.state.mainState.liveStreamState

    val bidsForLotLookup = { lotId: Int ->
        bidsByLot.map {
            bidMap ->
            bidMap[lotId] ?: listOf()
        }
    }

    /**
     * Lots with no stored tab fall back to DETAILS, just as missing bid history gives an empty
     * list.
     */
    val lotTabLookup = { lotId: Int ->
        lotTabs.map { lTabMap ->
            lTabMap[lotId] ?: LotDataTab.DETAILS
        }
    }

    /**
     * Setting an id here drives lot, bids and lotTab, and each of them follows whichever id was
     * set last.
     */
    val lotIdTrigger = SingleLiveEvent<Int>()

    /**
     * distinctUntilChanged stops repeated store updates from re-emitting an equal flag.
     */
    val isPreviewEnabled = state.map(AuctionSelector2)
        .distinctUntilChanged()

    val liveStreamState = state.map(
        LiveStreamSelector)
    val user = state.map(
        UserSelector).distinctUntilChanged()

    val digitalSeen = state.map(
        DigitalSeenSelector)

    val auction = state.map(
        AuctionSelector)
        .distinctUntilChanged()

    /**
     * distinctUntilChanged compares by equals, so a store update that leaves this lot equal to
     * before is not sent to observers again.
     */
    val lot = lotIdTrigger.switchMap(lotByIdLookup)
        .distinctUntilChanged()

    val bids = lotIdTrigger.switchMap(bidsForLotLookup)
        .distinctUntilChanged()

    val lotTab = lotIdTrigger.switchMap(lotTabLookup)
        .distinctUntilChanged()

    /**
     * Null codes fail NonNullStringCheck, so observers see a code only once an auction that has
     * one is loaded.
     */
    val currencyCode = state.map(
        CurrencyCodeSelector).filter(NonNullStringCheck)
        .distinctUntilChanged()

    /**
     * Each purchased entry is looked up as a Long key in the main state's bids map, and mapNotNull
     * skips entries with no bid, so the result can be shorter than purchased.
     */
    fun getBidsForLot(): List<Bid> {
        return currentState().mainState.purchased.mapNotNull {
            currentState().mainState.bids[it.toLong()]
        }
    }

    /**
     * The menu lock and fade animations are set on the action inside apply, before dispatch, so
     * the navigation gets them.
     */
    fun buyTickets() {
        store.dispatch(
            NavigationAction.BuyTickets(TicketFilter.BUY).apply {
                lockMenu = MenuLock.LOCK_CLOSED
                inAnimation = R.anim.fast_fade_in
                outAnimation = R.anim.fast_fade_out
            })
    }

    fun startAssignment() {
        // Reads the store directly rather than through currentState(); when no auction is loaded,
        // nothing is dispatched.
        store.state.mainState.auction?.let {
            store.dispatch(AuctionsAction.AssignAndPostAction.Start(it.id, null))
        }
    }

    fun placeMaxBid(currencyFormatter: NumberFormat, value: Double, lot: Lot){
        // Sends both the lot id and the whole lot, along with the formatter the caller uses.
        store.dispatch(LotAction.DoBid.CheckMaxBid(currencyFormatter,value,lot.id, lot))
    }
    fun placeNewBid(bidCategory: String, amount: Double, lotId: Int) {
        // New takes amount, lot id, then category, an order that differs from this method's
        // parameters.
        store.dispatch(LotAction.DoBid.New(amount, lotId, bidCategory))
    }

    fun buyItems(bidCategory: String, pricePerItem: Double, quantity: Int, lotId: Int) {
        // Buy takes price per item, lot id, quantity, then category.
        store.dispatch(LotAction.DoBid.Buy(pricePerItem,lotId,quantity,bidCategory))
    }

    fun getAuctionGuid(): String {
        return currentState().mainState.auction?.auctionGuid ?: ""
    }

    fun getBidsForLotId(lotId: Int): List<Bid> {
        // Reads lot-details bid history, the same source bidsForLotLookup uses, and not the
        // main-state bids map that getBidsForLot reads.
        return currentState().lotsState.bidsHistory[lotId] ?: listOf()
    }

    fun getCurrencyCode(): String {
        return currentState().mainState.auction?.currencyCode ?: ""
    }

    // Throws if no lot with this id is loaded.
    fun getLot(lotId: Int): Lot {
        // Map.getValue throws NoSuchElementException for a missing key.
        return currentState().mainState.lots.getValue(lotId)
    }

    fun isPreSalePreview(): Boolean {
        // The auction may be null here and is passed as it is to the isPreSalePreviewMode
        // extension.
        return currentState().mainState.auction.isPreSalePreviewMode()
    }

    fun donate() {
        store.dispatch(MainAction.Donate)
    }

    object LotScreenStateSelector : Function1<AppState, MainState> {
        override fun invoke(state: AppState): MainState {
            return state.mainState
        }
    }

    object CurrencyCodeSelector : Function1<MainState?, String?> {
        override fun invoke(state: MainState?): String? {
            return state?.auction?.currencyCode
        }
    }

    object NonNullStringCheck : Function1<String?, Boolean> {
        override fun invoke(p1: String?): Boolean {
            return p1 != null
        }
    }

    object LotsSelector : Function1<MainState, Map<Int, Lot>> {
        override fun invoke(state: MainState): Map<Int, Lot> {
            return state.lots
        }
    }

    object LotStateSelector : Function1<AppState, LotsDetailsState> {
        override fun invoke(state: AppState): LotsDetailsState {
            return state.lotsState
        }
    }

    object UserSelector : Function1<MainState?, User?> {
        override fun invoke(state: MainState?): User? {
            return state?.user
        }
    }

    object DigitalSeenSelector : Function1<MainState?, AuctionDigitalSeen?> {
        override fun invoke(state: MainState?): AuctionDigitalSeen? {
            return state?.digitalSeen
        }
    }

    object LotBidsSelector : Function1<LotsDetailsState, Map<Int, List<Bid>>> {
        override fun invoke(lotState: LotsDetailsState): Map<Int, List<Bid>> {
            return lotState.bidsHistory
        }
    }

    object LiveStreamSelector : Function1<MainState?, LiveStreamState?> {
        override fun invoke(state: MainState?): LiveStreamState? {
            return state?.liveStreamState
        }
    }

    object AuctionSelector : Function1<MainState?, Auction?> {
        override fun invoke(state: MainState?): Auction? {
            return state?.auction
        }
    }

    object LotTabsSelector : Function1<LotsDetailsState, Map<Int, LotDataTab>> {
        override fun invoke(lotState: LotsDetailsState): Map<Int, LotDataTab> {
            return lotState.tabs
        }
    }

    /**
     * Feeds isPreviewEnabled and returns isPromotedDonationBlock, or null when main state is null.
     */
    object AuctionSelector2 : Function1<MainState?, Boolean?> {
        override fun invoke(state: MainState?): Boolean? {
            return state?.isPromotedDonationBlock
        }
    }
}
