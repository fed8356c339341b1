/*
 * Shows a bidder's dashboard for an auction or a fundraiser as one list driven by one of two
 * controllers. The first auction emission picks the controller type and wires its callbacks to
 * view-model actions. After that, nine view-model sources are combined, debounced and turned by
 * buildItems, on a background dispatcher, into a flat list of dashboard items that is handed to
 * the controller. Section toggles requested before the controller has data are remembered in
 * pending flags and replayed after the next setData. Swipe actions on bid rows go through
 * handleSwipeAction, and the admin button shows only for bidders with checkin or item-management
 * rights.
 */
package app.auction.category

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import app.auction.header.DashboardItem
import app.auction.header.DashboardItem.BidAction as SwipeAction
import app.auction.header.DashboardItem.BidStatus as BidStatus2
import app.base.BaseFragment
import app.binding.DashboardBinding
import app.click.clicks
import app.util.ErrorParser
import app.util.FeatureFlags
import app.util.listDivider
import app.util2.DigitalSeenObserver
import com.rendarel.android.data.models.AuctionStatus
import com.rendarel.android.data.models.BidStatus
import com.rendarel.android.data.models.BidType
import com.rendarel.android.data.models.LocalLotStatus
import com.rendarel.android.data.models.LotStatus
import com.rendarel.android.data.models.localStatus
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.Fundraiser
import com.rendarel.android.data.models.local.FundraiserDonation
import com.rendarel.android.data.models.local.User
import com.rendarel.android.helpers.AsyncEpoxyController
import com.rendarel.android.screens.activities.manager_questions.ManagerQuestionActivity
import com.rendarel.android.screens.auctiondetails.category.adapter.dashboard.controllers.AuctionDashboardController
import com.rendarel.android.screens.auctiondetails.category.adapter.dashboard.controllers.FundraiserDashboardController
import java.math.BigDecimal
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livedata.debounce
import app.util.combine

/**
 * Implements DigitalSeenObserver with its own callback map; the admin button is registered with it
 * at the end of onViewCreated.
 */
class DashboardFragment :
    BaseFragment<DashboardViewModel, DashboardBinding>(DashboardViewModel::class, true),
    DigitalSeenObserver {

    /**
     * Assigned once, on the first auction emission, and its concrete type then stays fixed;
     * buildItems branches on that type, and the toggle methods cast it to
     * AuctionDashboardController.
     */
    private lateinit var dashboardController: AsyncEpoxyController<List<DashboardItem>>

    // Set when a section toggle is requested before the controller has data
    private var winningPending = false
    private var losingPending = false
    private var purchasedPending = false

    /**
     * getObservers returns this same property each time, so entries added through it persist
     * across calls.
     */
    private val digitalSeenCallbacks: MutableMap<View, (AuctionDigitalSeen?) -> Unit> = mutableMapOf()
    override fun getObservers(): MutableMap<View, (AuctionDigitalSeen?) -> Unit> {
        return digitalSeenCallbacks
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DashboardBinding get() {
        return DashboardBinding::inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observe(viewModel.auction) {
            // The isInitialized guard means only the first auction emission builds a controller;
            // later emissions do nothing here. A null auction, or one whose isFundraiser is not
            // true, gets AuctionDashboardController.
            if (!this::dashboardController.isInitialized) {
                dashboardController = if (it?.isFundraiser == true) {
                    FundraiserDashboardController()
                } else {
                    AuctionDashboardController()
                }.also { controller ->
                    when (controller) {
                        is AuctionDashboardController -> {
                            // Collapse and expand events trigger no action here.
                            controller.onGroupCollapseExpand = {}
                            // The tickets click goes through reloadData, which only calls
                            // viewModel.buyTickets.
                            controller.onTicketsClicked = { reloadData() }
                            controller.onItemClicked = viewModel::openLot
                            controller.onSwipeActionClicked = ::handleSwipeAction
                            controller.onShareClicked = viewModel::shareAuction
                            // Opens ManagerQuestionActivity in AUCTION mode for the auction id the
                            // controller passes in.
                            controller.onContactClicked = {auctionId ->
                                val intent = Intent(requireContext(), ManagerQuestionActivity::class.java)
                                intent.putExtra("ManagerQuestionsType", ManagerQuestionActivity.ManagerQuestionsType.AUCTION)
                                intent.putExtra("auctionId", auctionId)
                                startActivity(intent)
                            }
                            controller.onTalvaRixItemClick = {
                                viewModel.talvaRix()
                            }
                            controller.onDonateItemClick = viewModel::addItemMain
                        }

                        is FundraiserDashboardController -> {
                            controller.onPageClicked = viewModel::openFundraiserPage
                            controller.onCreatePage = viewModel::selnoRio
                            controller.onEditPage = viewModel::editFundraiserPage
                        }
                    }
                }
                // Because this runs inside the one-time block, the divider is added at most once,
                // and only when the flag is off.
                if (!FeatureFlags.isDisneyEnabled()) {
                    binding.dashboardList.addItemDecoration(listDivider)
                }
                binding.dashboardList.adapter = dashboardController.adapter
            }
        }

        binding.adminButton.clicks {
            viewModel.openAdminTools()
        }

        // The nine sources are grouped as three triples so each emission can be destructured in
        // two levels; debounce(100) is applied to the combined result.
        observe(
            combine(
                combine(viewModel.auction, viewModel.user, viewModel.ticketCount),
                combine(viewModel.leadingBids, viewModel.proxyBids, viewModel.outbidBids),
                combine(viewModel.wellerel, viewModel.donationsByPage, viewModel.ownWellerel)
            ).debounce(100)
        ) {
            launch {
                val (auctionData, bids, fundraiserData) = it
                val (auction, user, ticketsCount) = auctionData
                val (winningBids, losingBids, purchased) = bids
                val (wellerel, donationsByPage, ownWellerel) = fundraiserData
                // buildItems runs on dispatcher; a null auction or user returns an empty list,
                // which is still passed to setData.
                val items = withContext(dispatcher) {
                    buildItems(
                        auction ?: return@withContext emptyList(), user ?: return@withContext emptyList(), winningBids, losingBids, purchased, ticketsCount,
                        wellerel.orEmpty(), donationsByPage.orEmpty(), ownWellerel.orEmpty()
                    )
                }
                // Data is handed over before pending toggles are replayed; a replayed toggle that
                // still finds no currentData sets its flag again.
                dashboardController.setData(items)
                // Only the first pending flag, in the order winning, losing, purchased, is
                // consumed per emission; any other set flag waits for a later emission.
                when {
                    winningPending -> {
                        winningPending = false
                        postToggleWinning()
                    }
                    losingPending -> {
                        losingPending = false
                        postToggleLosing()
                    }
                    purchasedPending -> {
                        purchasedPending = false
                        postTogglePurchased()
                    }
                }
                // Wait until the list has been laid out
                while (binding.dashboardList.height < 50) {
                    // Polls every 50 ms, so the admin button visibility below is updated only once
                    // the list is at least 50 pixels tall.
                    delay(50)
                }
                // A null auction or bidder leaves shouldShowAdmin false and the button hidden.
                val shouldShowAdmin = auction?.bidder?.let {
                    it.isCheckinAgent || it.canManageItems
                } == true
                binding.adminButton.isGone = !shouldShowAdmin
            }
        }
        // For a live auction, ticket purchase and the tickets screen are started as soon as the
        // view is created.
        if (viewModel.isAuctionLive()) {
            reloadData()
            viewModel.openTickets()
        }
        // Registers the admin button with DigitalSeenObserver using the map returned by
        // getObservers.
        initObservers(
            arrayOf(binding.adminButton),
            DigitalSeenObserver.ObserverTarget.REGISTER,
            context
        )
    }

    /**
     * Builds the flat item list: two AuctionInfo rows come first, then either bid sections or
     * fundraiser rows, chosen by the controller's type.
     */
    private fun buildItems(
        auction: Auction,
        user: User,
        winningBids: List<Bid>,
        losingBids: List<Bid>,
        purchasedBids: List<Bid>,
        ticketsCount: Int,
        wellerel: List<Fundraiser>,
        donationsByPage: Map<Int, List<FundraiserDonation>>,
        ownWellerel: List<Fundraiser>
    ): List<DashboardItem> {
        val currencyCode = viewModel.getCurrencyCode()
        val format = ErrorParser.getCurrencyFormat(currencyCode)
        // Winning and losing sums use the single bid amount, while purchased bids multiply by
        // quantity; e.g. winning 100 and 50 plus a purchase of 20 times 3 give total 150 + 60 =
        // 210, with losing bids left out of total.
        val w = winningBids.sumOf { it.amount }
        val p = purchasedBids.sumOf { it.amount.times(it.quantity) }
        val l = losingBids.sumOf { it.amount }
        val total = w + p
        val isClosed = auction.status == AuctionStatus.CLOSED
        val items = mutableListOf<DashboardItem>(
            DashboardItem.AuctionInfo(auction, user, true),
            DashboardItem.AuctionInfo(auction, user, false)
        )
        // The branch follows the controller created earlier, not the current auction's
        // isFundraiser value.
        if (dashboardController is AuctionDashboardController) {
            // Exactly one BidsTotal row is added: here at the top when the new design is off, or
            // after the purchased section when it is on.
            if (!FeatureFlags.isNewDesignEnabled()) {
                items.add(DashboardItem.BidsTotal(format.format(total)))
            }
            items.add(
                DashboardItem.BidHeader(BidStatus2.WINNING, winningBids.size, format.format(w))
            )
            // Winning rows get no first action; the second and third actions are blocked for
            // buy-now-sold items and closed auctions, and the third also when maxAmount is 0.
            winningBids.forEach { bid ->
                val isBinItem = bid.item?.localStatus() == LocalLotStatus.BUY_NOW_SOLD
                items.add(
                    DashboardItem.BidChild(
                        BidStatus2.WINNING,
                        bid,
                        format,
                        SwipeAction.NOP,
                        if (isBinItem || isClosed) SwipeAction.NOP else SwipeAction.NEW_MAX_BID,
                        if (isClosed || bid.maxAmount == 0 || isBinItem) SwipeAction.NOP else SwipeAction.DELETE_MAX_BID
                    )
                )
            }
            items.add(
                DashboardItem.BidHeader(BidStatus2.LOSING, losingBids.size, format.format(l))
            )
            // Losing rows allow bidding and a new max bid unless the item is regular-sold; their
            // third action is always NOP.
            losingBids.forEach { bid ->
                val isSoldItem = bid.item?.localStatus() == LocalLotStatus.REGULAR_SOLD
                items.add(
                    DashboardItem.BidChild(
                        BidStatus2.LOSING,
                        bid,
                        format,
                        if (isSoldItem) SwipeAction.NOP else SwipeAction.BID,
                        if (isSoldItem) SwipeAction.NOP else SwipeAction.NEW_MAX_BID,
                        SwipeAction.NOP
                    )
                )
            }
            items.add(
                DashboardItem.BidHeader(
                    BidStatus2.PURCHASED,
                    purchasedBids.size,
                    format.format(p)
                )
            )
            purchasedBids.forEach { bid ->
                val localStatus = bid.item?.localStatus()
                // A purchase counts as sold when it was a buy-now bid, or a winning bid whose item
                // status is SOLD.
                val isSoldItem = when {
                    bid.bidType == BidType.BUY_NOW -> true
                    bid.status == BidStatus.WINNING && bid.item?.status == LotStatus.SOLD -> true
                    else -> false
                }
                val isEventItemOnly = localStatus == LocalLotStatus.EVENT_ITEM_ONLY
                // Buy more is offered only while the auction is open, the item is not sold and it
                // is not an event-item-only lot.
                items.add(
                    DashboardItem.BidChild(
                        BidStatus2.PURCHASED,
                        bid,
                        format,
                        if (isClosed || isSoldItem || isEventItemOnly) SwipeAction.NOP else SwipeAction.BUY_MORE,
                        SwipeAction.NOP,
                        SwipeAction.NOP
                    )
                )
            }
            if (FeatureFlags.isNewDesignEnabled()) {
                items.add(DashboardItem.BidsTotal(format.format(total)))
            }
            // Ticket and add-item rows are appended only when the auction enables them.
            if (auction.enableTicketSales) {
                items.add(DashboardItem.TicketHeader(ticketsCount))
            }
            if (auction.bidderAddItems) {
                items.add(DashboardItem.EmptyItem)
            }
            // Build-time app flavor check
            if ("brandone" == "brandtwo") {
                items.add(DashboardItem.FooterItem)
            }
        } else {
            // Team pages are counted apart; only non-team pages feed the donation total and page
            // count.
            val validWellerel = wellerel.filter { !it.isTeam }
            val teams = wellerel.filter { it.isTeam }
            val revenue = format.format(auction.revenueForThermometer)
            val goal = format.format(auction.goalFotThermometer)
            // Integer percentage with a zero-goal guard; e.g. revenue 250 and goal 1000 give 100 *
            // 250 / 1000 = 25, and revenue above the goal gives more than 100.
            val progress = if (auction.goalFotThermometer == 0) 0 else 100 * auction.revenueForThermometer / auction.goalFotThermometer
            val totalCount = validWellerel.sumOf { it.donationsCount }
            items.add(
                DashboardItem.FundraiserThermometer(
                    revenue,
                    goal,
                    progress,
                    totalCount,
                    validWellerel.size,
                    teams.size
                )
            )
            // With no pages of their own the user sees one CreatePage(true) row; otherwise a
            // BlankItem, a header and child row per page, then CreatePage(false).
            if (ownWellerel.isEmpty()) {
                items.add(DashboardItem.CreatePage(true))
            } else {
                items.add(DashboardItem.BlankItem)
                ownWellerel.forEach {
                    // Both values are cut to whole numbers before dividing; e.g. revenue 450.75
                    // and goal 1000 give 450 * 100 / 1000 = 45.
                    val pageGoal = it.goal.toInt()
                    val pageProgress =
                        if (pageGoal == 0) 0 else BigDecimal(it.eventRevenue).toInt() * 100 / pageGoal
                    items.add(
                        DashboardItem.FundraiserPageHeader(
                            it.id,
                            it.name,
                            it.eventRevenue,
                            pageProgress,
                            it.donationsCount,
                            it.imageUrl
                        )
                    )
                    // A page with no entry in donationsByPage gets an empty child list.
                    val children = if (donationsByPage[it.id] == null) listOf() else donationsByPage[it.id]!!
                    items.add(DashboardItem.FundraiserPageChild(it.id, children))
                }
                items.add(DashboardItem.CreatePage(false))
            }
        }
        return items
    }

    /**
     * Currency format is fetched on each call; NOP and any other action do nothing.
     */
    private fun handleSwipeAction(bid: Bid, action: SwipeAction) {
        val format = ErrorParser.getCurrencyFormat(viewModel.getCurrencyCode())
        when (action) {
            SwipeAction.BID -> viewModel.promptBid(bid, format)
            SwipeAction.NEW_MAX_BID -> viewModel.checkMaxBid(bid, format)
            SwipeAction.DELETE_MAX_BID -> viewModel.removeMaxBid(bid)
            SwipeAction.BUY_MORE -> viewModel.promptBuyMore(bid, format)
            else -> {
            }
        }
    }

    private fun reloadData() {
        viewModel.buyTickets()
    }

    /**
     * Posting defers the toggle until the view's message queue runs it, after the current frame's
     * work.
     */
    fun postToggleLosing() {
        requireView().post {
            toggleLosingSection()
        }
    }

    fun postTogglePurchased() {
        requireView().post {
            togglePurchasedSection()
        }
    }

    fun postToggleWinning() {
        requireView().post {
            toggleWinningSection()
        }
    }

    /**
     * Without controller data the request is kept in losingPending and replayed by the data
     * observer; otherwise the losing section is flipped from its current expanded state.
     */
    private fun toggleLosingSection() {
        val finished = dashboardController
        if (finished.currentData == null) {
            losingPending = true
        } else {
            losingPending = false
            val controller = dashboardController as AuctionDashboardController
            val newFinished = !controller.isLosingExpanded
            controller.toggleBidExpand(
                newFinished,
                BidStatus2.LOSING
            )
        }
    }

    /**
     * Same pattern as toggleLosingSection, using purchasedPending and the purchased section's
     * expanded state.
     */
    private fun togglePurchasedSection() {
        val finished = dashboardController
        if (finished.currentData == null) {
            purchasedPending = true
        } else {
            purchasedPending = false
            val controller = dashboardController as AuctionDashboardController
            val newFinished = !controller.isPurchasedExpanded
            controller.toggleBidExpand(
                newFinished,
                BidStatus2.PURCHASED
            )
        }
    }

    /**
     * Same pattern as toggleLosingSection, using winningPending and the winning section's expanded
     * state.
     */
    private fun toggleWinningSection() {
        val finished = dashboardController
        if (finished.currentData == null) {
            winningPending = true
        } else {
            winningPending = false
            val controller = dashboardController as AuctionDashboardController
            val newFinished = !controller.isWinningExpanded
            controller.toggleBidExpand(
                newFinished,
                BidStatus2.WINNING
            )
        }
    }
}
