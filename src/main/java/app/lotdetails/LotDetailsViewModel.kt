/*
 * Exposes one auction page's lot or fundraiser data as LiveData streams derived from the store's
 * AppState, and turns user actions into store actions. liveState is split into mainState and the
 * lots-details state, then narrowed by selector objects into maps of lots, bids, tabs, wellerel
 * and donations. selectLot pushes an id into one of two SingleLiveEvent sources, and switchMap
 * re-points each derived stream at that id's entry, so those streams show nothing until an id is
 * selected. Getter properties and get functions read the current state synchronously instead of
 * observing it.
 */
package app.lotdetails

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.base.SingleLiveEvent
import app.state.LotsDetailsState
import app.state2.AppState
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.Fundraiser
import com.rendarel.android.data.models.local.FundraiserDonation
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.data.models.local.isClosed
import com.rendarel.android.data.models.local.isExtendedBidding
import com.rendarel.android.data.models.local.isPreSalePreviewMode
import com.rendarel.android.redux.actions.FavoriteAction
import com.rendarel.android.redux.actions.FundraiserAction
import com.rendarel.android.redux.actions.LotAction
import com.rendarel.android.redux.actions.ShareAction
import com.rendarel.android.redux.states.MainState
import com.rendarel.android.redux.store.MainStore
import com.rendarel.android.screens.lotdetails.adapter.LotDataTab
import java.text.NumberFormat
import app.livedata.filter
import app.livedata.filterNonNull
import app.livedata.map
import app.livedata.mapNonNull
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap

/**
 * BaseViewModel over AppState supplies the liveState stream, currentState() and dispatch that the
 * members below rely on.
 */
class LotDetailsViewModel(store: MainStore) : BaseViewModel<AppState>(store) {

    /** The store's current state, which the lookups below read. */
    private val state: AppState get() = currentState()

    /** Actions are sent to the store. */
    private val commands get() = this

    /**
     * Wraps dispatch, so commands.send(...) resolves to this.send(...); every user action below
     * reaches the store through it.
     */
    private fun send(action: Any) = dispatch(action)

    /**
     * filterNonNull runs before each selector, so the selector objects are handed a state value
     * rather than a missing one.
     */
    private val mainState: LiveData<MainState> = liveState.filterNonNull().mapNonNull(MainStateSelector)
    private val auctionState: LiveData<LotsDetailsState> = liveState.filterNonNull().mapNonNull(AuctionStateSelector)
    private val lotsById: LiveData<Map<Int, Lot>> = mainState.filterNonNull().mapNonNull(LotsSelector)
    private val wellerel: LiveData<List<Fundraiser>> = mainState.filterNonNull().mapNonNull(WellerelSelector)
    private val fundraiserDonations: LiveData<Map<Int, List<FundraiserDonation>>> =
        mainState.filterNonNull().mapNonNull(FundraiserDonationsSelector)
    private val bidsByLot: LiveData<Map<Int, List<Bid>>> = auctionState.filterNonNull().mapNonNull(BidsByLotSelector)
    private val lotTabs: LiveData<Map<Int, LotDataTab>> = auctionState.filterNonNull().mapNonNull(LotTabsSelector)
    /**
     * Lookup factories for switchMap: each takes the selected id and returns a stream of that id's
     * entry from one map, so changing the id swaps the source. Missing bids fall back to an empty
     * list and a missing tab to LotDataTab.DETAILS, while a missing lot, fundraiser or donation
     * list maps to null.
     */
    private val lotByIdFunction = { lotId: Int -> lotsById.map { it?.get(lotId) } }
    private val bidsForLotFunction = { lotId: Int -> bidsByLot.map { bids -> bids[lotId] ?: emptyList() } }
    private val tabForLotFunction = { lotId: Int -> lotTabs.map { tabs -> tabs[lotId] ?: LotDataTab.DETAILS } }
    private val fundraiserByIdFunction = { id: Int -> wellerel.map { it?.firstOrNull { fundraiser -> fundraiser.id == id } } }
    private val donationsForFundraiserFunction = { fundraiserId: Int -> fundraiserDonations.map { it?.get(fundraiserId) }  }
    /**
     * Unlike the single-entry lookups, this returns every fundraiser whose teamId equals the
     * argument; a team with no fundraisers gives an empty list, not null.
     */
    private val wellerelByTeamFunction = { teamId: Int -> wellerel.map { it?.filter { fundraiser -> fundraiser.teamId == teamId } } }
    /**
     * Only selectLot writes these two ids, and in a fundraiser auction it sets only
     * selectedFundraiserId, so the lot-based streams keep their last id.
     */
    private val selectedLotId = SingleLiveEvent<Int>()
    private val selectedFundraiserId = SingleLiveEvent<Int>()
    /**
     * True when favorites contain the selected lot id read at that moment; it is recomputed only
     * when mainState emits, and distinctUntilChanged drops repeated equal results.
     */
    val lotSelectionSynced = mainState
        .map { it.favorites.contains(selectedLotId.value)  }
        .distinctUntilChanged()
    val selectedLot = selectedLotId
        .switchMap(lotByIdFunction)
        .distinctUntilChanged()
    /**
     * present() drops the null that the lookup yields for an id not in wellerel, so observers see
     * only fundraisers that were found.
     */
    val selectedFundraiser = selectedFundraiserId
        .switchMap(fundraiserByIdFunction)
        .distinctUntilChanged().present()
    /**
     * Emits the auction's currency code only when it is non-null and differs from the previous
     * value; auctionCurrencyCode below reads the same field but yields an empty string instead.
     */
    val currencyCode = mainState
        .map(CurrencyCodeSelector)
        .filter(NonNullStringCheck)
        .distinctUntilChanged()
    /**
     * Follows the selected lot's own bidCount field, not the length of the loaded bid history.
     */
    val bidCount = selectedLot
        .filterNonNull()
        .mapNonNull(BidCountSelector)
        .distinctUntilChanged()
    val bidsHistory = selectedLotId
        .switchMap(bidsForLotFunction)
        .distinctUntilChanged()
    val selectedLotTab = selectedLotId
        .switchMap(tabForLotFunction)
        .distinctUntilChanged()
    /**
     * Reads isBidsLoading from the lots-details state through LiveAuctionFlagSelector.
     */
    val liveAuctionFlag = auctionState
        .filterNonNull()
        .mapNonNull(LiveAuctionFlagSelector)
        .distinctUntilChanged()
    /**
     * No null filter is applied, so this can emit null, for example when no auction is loaded.
     */
    val liveAuctionMessage = mainState
        .map(LiveAuctionMessageSelector)
        .distinctUntilChanged()
    val selectedFundraiserDonations = selectedFundraiserId
        .switchMap(donationsForFundraiserFunction)
        .distinctUntilChanged().present()
    /**
     * Reuses the lot tab lookup keyed by the fundraiser id, so it reads lotsState.tabs at that id
     * and falls back to DETAILS.
     */
    val selectedFundraiserTab = selectedFundraiserId
        .switchMap(tabForLotFunction)
        .distinctUntilChanged()
    val selectedFundraiserTeamWellerel = selectedFundraiserId
        .switchMap(wellerelByTeamFunction)
        .distinctUntilChanged().present()

    // The sources under the names the lot page reads them by.
    val tabsSource = selectedLotTab
    val selectedLotIdSource = selectedLot.present()
    val currencyCodeSource = currencyCode.present()
    val bidsSource = bidsHistory
    val bidCountSource = bidCount
    val liveAuctionMessageSource = liveAuctionMessage
    /**
     * Gives the same result as getCartItemIdForLot for the given category id.
     */
    fun getTimeRemaining(categoryId: Int) = getCartItemIdForLot(categoryId)
    val isPreSale get() = isPreSalePreview
    val userBids get() = getBidsByIds()

    /**
     * Synchronous form of selectedFundraiserTeamWellerel: reads the current state once and returns
     * an empty list when no fundraiser has that teamId.
     */
    fun getWellerelByTeam(id: Int) = state.mainState.wellerel.filter { it.teamId == id }

    /**
     * Looks up each purchased id as a Long key in bids and skips ids with no bid; purchased [3, 7]
     * with only 7L present gives one bid.
     */
    fun getBidsByIds(): List<Bid> =
        state.mainState.purchased.mapNotNull { state.mainState.bids[it.toLong()] }

    // In fundraiser auctions the selected id refers to a fundraiser instead of a lot
    fun selectLot(lotId: Int) {
        // isFundraiserAuction is read at call time, so the same id is routed as a lot or a
        // fundraiser depending on the auction loaded then; each branch sets the id before
        // dispatching its load.
        if (!isFundraiserAuction) {
            selectedLotId.setValue(lotId)
            loadBidsHistory(lotId)
        } else {
            selectedFundraiserId.setValue(lotId)
            loadDonations(lotId)
        }
    }

    /**
     * Arguments are evaluated in order: getLot throws if the id is not in lots, and then a null
     * auction or user returns early without sending anything.
     */
    fun shareLot(lotId: Int) {
        commands.send(
            ShareAction.ShareLot(
                getLot(lotId),
                state.mainState.auction ?: return,
                state.mainState.user ?: return
            )
        )
    }

    /**
     * Throws instead of returning null, so callers must only pass ids of wellerel already in
     * state.
     */
    fun findFundraiser(id: Int) = state.mainState.wellerel.firstOrNull { it.id == id }
        ?: throw NoSuchElementException("No element with id = $id")

    /**
     * getValue throws NoSuchElementException for an id not in lots, unlike getTabForLot, which
     * falls back to DETAILS.
     */
    fun getLot(lotId: Int) = state.mainState.lots.getValue(lotId)
    fun getTabForLot(lotId: Int) = state.lotsState.tabs[lotId] ?: LotDataTab.DETAILS
    /**
     * isClosed, isExtendedBidding and isPreSalePreviewMode are called on a possibly null auction,
     * so they are extensions that accept a null receiver.
     */
    val isAuctionClosed get() = state.mainState.auction.isClosed()
    val isExtendedBidding get() = state.mainState.auction.isExtendedBidding()
    fun isLotFavorite(lotId: Int): Boolean = state.mainState.favorites.contains(lotId)
    /**
     * A missing auction counts as not a fundraiser auction, which sends selectLot down the lot
     * branch.
     */
    val isFundraiserAuction get() = state.mainState.auction?.isFundraiser ?: false
    val isPreSalePreview get() = state.mainState.auction.isPreSalePreviewMode()

    fun toggleFavorite(lotId: Int) {
        commands.send(FavoriteAction.Change.Toggle(lotId))
    }

    fun loadDonations(id: Int) {
        commands.send(FundraiserAction.LoadDonations.Start(id))
    }

    fun loadBidsHistory(lotId: Int) {
        commands.send(LotAction.Load.BidsHistory(lotId))
    }

    fun selectTab(tab: LotDataTab, lotId: Int) {
        commands.send(LotAction.Change.TabSelected(tab, lotId))
    }

    fun checkMaxBid(currencyFormatter: NumberFormat, value: Double, lot: Lot) {
        // The lot id is passed both on its own and inside the Lot object.
        commands.send(LotAction.DoBid.CheckMaxBid(currencyFormatter, value, lot.id, lot))
    }

    fun placeNewBid(bidCategory: String, amount: Double, lotId: Int) {
        commands.send(LotAction.DoBid.New(amount, lotId, bidCategory))
    }

    fun buyBid(bidCategory: String, pricePerItem: Double, quantity: Int, lotId: Int) {
        commands.send(LotAction.DoBid.Buy(pricePerItem, lotId, quantity, bidCategory))
    }

    /**
     * With no auction loaded these give an empty string and 0.
     */
    val auctionGuid get() = state.mainState.auction?.auctionGuid.orEmpty()
    val auctionId get() = state.mainState.auction?.id ?: 0

    /**
     * Synchronous read of the same map that bidsHistory observes; a lot whose bids were never
     * loaded gives an empty list.
     */
    fun getBidsForLot(lotId: Int) =
        state.lotsState.bidsHistory[lotId] ?: emptyList()

    /**
     * Returns the timerEndTime of the first actualCategories entry whose categoryId matches, or
     * -1L when none matches.
     */
    fun getCartItemIdForLot(id: Int) =
        state.mainState.actualCategories.firstOrNull { it.categoryId == id }?.timerEndTime
            ?: -1L

    val auctionCurrencyCode get() = state.mainState.auction?.currencyCode.orEmpty()

    /**
     * The empty list is returned only when the id is absent as a key; a stored empty list comes
     * back as it is.
     */
    fun getDonationsForFundraiser(id: Int) =
        state.mainState.fundraiserDonations.getOrDefault(
            id,
            emptyList()
        )

    /**
     * Selectors are stateless function objects handed to map, mapNonNull and filter, so each
     * pipeline reuses one instance rather than a new lambda.
     */
    private object MainStateSelector : (AppState) -> MainState {
        override fun invoke(state: AppState): MainState = state.mainState
    }

    private object LotsSelector : (MainState) -> Map<Int, Lot> {
        override fun invoke(state: MainState): Map<Int, Lot> = state.lots
    }

    private object WellerelSelector : (MainState) -> List<Fundraiser> {
        override fun invoke(state: MainState): List<Fundraiser> = state.wellerel
    }

    private object FundraiserDonationsSelector : (MainState) -> Map<Int, List<FundraiserDonation>> {
        override fun invoke(state: MainState): Map<Int, List<FundraiserDonation>> = state.fundraiserDonations
    }

    private object AuctionStateSelector : (AppState) -> LotsDetailsState {
        override fun invoke(state: AppState): LotsDetailsState = state.lotsState
    }

    private object BidsByLotSelector : (LotsDetailsState) -> Map<Int, List<Bid>> {
        override fun invoke(state: LotsDetailsState): Map<Int, List<Bid>> = state.bidsHistory
    }

    private object LotTabsSelector : (LotsDetailsState) -> Map<Int, LotDataTab> {
        override fun invoke(state: LotsDetailsState): Map<Int, LotDataTab> = state.tabs
    }

    /**
     * A null lot yields null rather than throwing.
     */
    private object BidCountSelector : (Lot?) -> Int? {
        override fun invoke(state: Lot?): Int? = state?.bidCount
    }

    private object CurrencyCodeSelector : (MainState?) -> String? {
        override fun invoke(state: MainState?): String? = state?.auction?.currencyCode
    }

    private object LiveAuctionFlagSelector : (LotsDetailsState) -> Boolean {
        override fun invoke(state: LotsDetailsState): Boolean = state.isBidsLoading
    }

    /**
     * Used by currencyCode to let through only non-null codes.
     */
    private object NonNullStringCheck : (String?) -> Boolean {
        override fun invoke(value: String?): Boolean = value != null
    }

    private object LiveAuctionMessageSelector : (MainState?) -> String? {
        override fun invoke(state: MainState?): String? = state?.auction?.liveAuctionMessage
    }
}

/** The values that are there: a lookup that finds nothing emits nothing. */
private fun <T : Any> LiveData<T?>.present(): LiveData<T> = filterNonNull().mapNonNull { it }
