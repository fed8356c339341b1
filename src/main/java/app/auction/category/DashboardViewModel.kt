package app.auction.category

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.state2.AppState
import app.util.LiveDataUtils
import com.rendarel.android.R
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.Fundraiser
import com.rendarel.android.data.models.local.FundraiserDonation
import com.rendarel.android.data.models.local.User
import com.rendarel.android.redux.actions.DialogAction
import com.rendarel.android.redux.actions.FundraiserAction
import com.rendarel.android.redux.actions.LotAction
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.actions.MenuLock
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.actions.ShareAction
import com.rendarel.android.redux.states.MainState
import com.rendarel.android.redux.states.TicketFilter
import com.rendarel.android.redux.store.MainStore
import java.text.NumberFormat
import app.livedata.filterNonNull
import app.livedata.map
import app.livedata.mapNonNull

/**
 * Derives dashboard data from the store's AppState through the private selector classes below, and
 * turns user actions into store dispatches; the getters and isAuctionLive read the current state
 * directly instead.
 */
class DashboardViewModel(store: MainStore) : BaseViewModel<AppState>(store) {

  /**
   * Drops null AppState emissions and projects each one to its MainState; every other stream in
   * this class is derived from this one.
   */
  private val state: LiveData<MainState> = liveState
          .filterNonNull()
          .mapNonNull(MainStateSelector())

  /**
   * Bids keyed by id; the three id lists below are resolved against this map.
   */
  private val bidsById = state.filterNonNull().mapNonNull(BidMapSelector())
  /**
   * The three id streams read different MainState lists: leading from winning, proxy from losing,
   * outbid from purchased.
   */
  private val leadingBidIds = state.filterNonNull().mapNonNull(LeadingBidIdsSelector())
  private val proxyBidIds = state.filterNonNull().mapNonNull(ProxyBidIdsSelector())
  private val outbidBidIds = state.filterNonNull().mapNonNull(OutbidBidIdsSelector())

  /**
   * Only auction and user are wrapped in LiveDataUtils.distinct; the fundraiser and donation
   * streams further down are not.
   */
  val auction: LiveData<Auction?> = LiveDataUtils.distinct(state.map(AuctionSelector()))
  val user: LiveData<User?> = LiveDataUtils.distinct(state.map(UserSelector()))
  // Each bid list resolves its ids against the current bid map, skipping unknown ids
  val leadingBids: LiveData<List<Bid>> = LiveDataUtils.switchMap(bidsById) { map ->
    LiveDataUtils.mapList(leadingBidIds) { list ->
      list.mapNotNull { map[it] }
    }
  }
  val proxyBids: LiveData<List<Bid>> = LiveDataUtils.switchMap(bidsById) { map ->
    LiveDataUtils.mapList(proxyBidIds) { list ->
      list.mapNotNull { map[it] }
    }
  }
  val outbidBids: LiveData<List<Bid>> = LiveDataUtils.switchMap(bidsById) { map ->
    LiveDataUtils.mapList(outbidBidIds) { list ->
      list.mapNotNull { map[it] }
    }
  }
  /**
   * Null only when the state is null; the list itself is passed through unfiltered.
   */
  val wellerel: LiveData<List<Fundraiser>?> = state.map(WellerelSelector())
  /**
   * Same list as wellerel, kept only where ownerId equals the current user's id; with no user the
   * id is null, so only entries with a null ownerId, if any, match.
   */
  val ownWellerel: LiveData<List<Fundraiser>?> = state.map(OwnWellerelSelector())
  /**
   * Map from an Int key to donation lists, taken straight from fundraiserDonations.
   */
  val donationsByPage = state.map(DonationsByPageSelector())
  /**
   * Null states are filtered out first, so this emits only non-null boughtTicketsCount values.
   */
  val ticketCount = state.filterNonNull().mapNonNull(TicketCountSelector())

  /**
   * Reads buyTickets from the current snapshot rather than a LiveData, so callers get a one-off
   * value that does not update later.
   */
  fun isAuctionLive() = currentState().mainState.buyTickets


  fun openAdminTools() {
    store.dispatch(NavigationAction.AdminTools())
  }

  fun selnoRio() {
    store.dispatch(NavigationAction.SelnoRio(false))
  }

  fun addItemMain() {
    store.dispatch(NavigationAction.AddItemMain(true))
  }

  fun promptBuyMore(bid: Bid, numberFormatter: NumberFormat) {
    store.dispatch(DialogAction.PromptBuyMore(numberFormatter, bid))
  }

  fun removeMaxBid(bid: Bid) {
    // The removal action is built here and carried inside the prompt rather than dispatched
    // directly.
    store.dispatch(DialogAction.PromptRemoveMaxBid(bid, LotAction.Remove.Max(bid)))
  }

  fun openTickets() {
    store.dispatch(MainAction.TicketsOpened)
  }

  fun shareAuction(auction: Auction?, user: User?) {
    // If either argument is null the method returns before dispatching, so nothing is shared.
    store.dispatch(ShareAction.ShareAuction(auction ?: return, user ?: return))
  }

  fun promptBid(bid: Bid, numberFormatter: NumberFormat) {
    store.dispatch(DialogAction.PromptBid(numberFormatter, bid))
  }

  /**
   * Falls back to 0 when no auction is loaded; openLot passes this value, so a lot opened then
   * carries auction id 0.
   */
  fun getAuctionId() = currentState().mainState.auction?.id ?: 0
  /**
   * Defaults to "USD" when there is no auction.
   */
  fun getCurrencyCode() = currentState().mainState.auction?.currencyCode ?: "USD"

  fun talvaRix() {
    // The fade animations are set on the action object before it is dispatched.
    val startAction = NavigationAction.TalvaRix()
    startAction.apply {
      inAnimation = R.anim.fast_fade_in
      outAnimation = R.anim.fast_fade_out
    }
    store.dispatch(startAction)
  }

  fun openFundraiserPage(id: Int) {
    // The fundraiser id is dispatched first, then navigation to lot details.
    store.dispatch(FundraiserAction.OpenPage.FromDashboard(id))
    store.dispatch(NavigationAction.LotDetails)
  }

  fun editFundraiserPage(pageId: Int) {
    // Looks the page up in the current store state by id; if ids repeat, the first match wins.
    val page = store.state.mainState.wellerel.firstOrNull { it.id == pageId }
    if (page != null) {
      // The page to edit is dispatched before navigating, and true marks edit mode, unlike
      // selnoRio's false.
      store.dispatch(FundraiserAction.EditPage.Start(page))
      store.dispatch(NavigationAction.SelnoRio(true))
    } else {
      // An unknown id shows an error dialog instead of navigating.
      store.dispatch(DialogAction.PromptErrorMessage("Unable to find page"))
    }
  }

  fun checkMaxBid(bid: Bid,
                  currencyFormatter: NumberFormat) {

    // A maxAmount of 0 falls back to the item's minimum bid: maxAmount 0 with minimumBidAmount 25
    // sends 25.0, while maxAmount 40 sends 40.0.
    val maxBidAmount = if (bid.maxAmount == 0) bid.item!!.minimumBidAmount else bid.maxAmount

    // itemId and item are force-unwrapped, so a bid missing either throws here before anything is
    // dispatched.
    store.dispatch(LotAction.DoBid.CheckMaxBid(
            currencyFormatter,
            maxBidAmount.toDouble(),
            bid.itemId!!,
            bid.item!!))
  }


  fun buyTickets() {
    // Unlike talvaRix, this also locks the menu closed besides setting the fade animations.
    val startAction = NavigationAction.BuyTickets(TicketFilter.BUY)
    startAction.apply {
      lockMenu = MenuLock.LOCK_CLOSED
      inAnimation = R.anim.fast_fade_in
      outAnimation = R.anim.fast_fade_out
    }
    store.dispatch(startAction)
  }

  fun openLot(bid: Bid) {
    // itemId is force-unwrapped, so a bid without one throws before either dispatch; the lot is
    // selected before navigating to details.
    store.dispatch(LotAction.Open.FromBid(
        bid.id,
        getAuctionId(),
        bid.itemId!!))
    store.dispatch(NavigationAction.LotDetails)
  }

  /**
   * Selectors used with map take a nullable MainState; those used after filterNonNull with
   * mapNonNull take a non-null one.
   */
  private class UserSelector : Function1<MainState?, User?> {
    override fun invoke(state: MainState?): User? {
      return state?.user
    }
  }

  private class LeadingBidIdsSelector : Function1<MainState, List<Long>> {
    override fun invoke(state: MainState): List<Long> {
      return state.winning
    }
  }

  private class ProxyBidIdsSelector : Function1<MainState, List<Long>> {
    override fun invoke(state: MainState): List<Long> = state.losing
  }

  private class OutbidBidIdsSelector : Function1<MainState, List<Long>> {
    override fun invoke(state: MainState): List<Long> {
      return state.purchased
    }
  }

  private class MainStateSelector : Function1<AppState, MainState> {
    override fun invoke(appState: AppState): MainState = appState.mainState
  }

  private class BidMapSelector : Function1<MainState, Map<Long, Bid>> {
    override fun invoke(state: MainState): Map<Long, Bid> {
      return state.bids
    }
  }

  private class TicketCountSelector : Function1<MainState, Int> {
    override fun invoke(state: MainState): Int {
      return state.boughtTicketsCount
    }
  }

  private class AuctionSelector : Function1<MainState?, Auction?> {
    override fun invoke(state: MainState?): Auction? = state?.auction
  }

  private class WellerelSelector : Function1<MainState?, List<Fundraiser>?> {
    override fun invoke(state: MainState?) = state?.wellerel
  }

  private class OwnWellerelSelector : Function1<MainState?, List<Fundraiser>?> {
    override fun invoke(state: MainState?): List<Fundraiser>? {
      // The list and the user id come from the same state snapshot, so the filter compares values
      // from a single state.
      return state?.let { mainState ->
        mainState.wellerel?.filter { it.ownerId == mainState.user?.id }
      }
    }
  }

  private class DonationsByPageSelector
    : Function1<MainState?, Map<Int, List<FundraiserDonation>>?> {
    override fun invoke(state: MainState?): Map<Int, List<FundraiserDonation>>? {
      return state?.fundraiserDonations
    }
  }
}
