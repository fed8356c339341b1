/*
 * Shows one auction lot, or one fundraiser, on a detail screen. It reads the id from its
 * arguments, binds a first state at once from the view model's getters, then rebinds from
 * combined, debounced LiveData sources. Each lot rebind picks the child of vfLotStatus that
 * matches the lot's local status, wires that bottom panel's buttons and rebuilds every row handed
 * to LotController. A countdown LiveData shared with the controller is restarted or reset on each
 * lot rebind, and LotViewTracker's observer map is cleared before each observed lot rebind so the
 * panel binders can register their views again. Scroll callbacks snap the header row to the top
 * and report direction to the host through LotScrollStateListener.
 */
package app.lotdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rendarel.android.R
import com.rendarel.android.data.models.LocalLotStatus
import com.rendarel.android.data.models.anyOf
import com.rendarel.android.data.models.localStatus
import com.rendarel.android.data.models.nonOf
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.Fundraiser
import com.rendarel.android.data.models.local.FundraiserDonation
import com.rendarel.android.data.models.local.Lot
import app.binding.LotBinding as FragmentLotBinding
import com.rendarel.android.screens.activities.events_www_page.EventsPageActivity
import com.rendarel.android.screens.activities.manager_questions.ManagerQuestionActivity
import com.rendarel.android.screens.lotdetails.adapter.LotController
import com.rendarel.android.screens.lotdetails.adapter.LotDataTab
import com.rendarel.android.screens.lotgallery.ItemGalleryActivity
import com.rendarel.android.screens.lotvideo.ItemVideoActivity
import com.rendarel.android.screens.main.MainActivity
import app.base.BaseFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.items.FundraiserHeaderModel
import app.items.LotItem
import app.leaderboard.LeaderboardItem
import app.ui.list.ListItem
import app.util.FeatureFlags
import app.util.ResourceUtils
import app.click.bind
import app.util.createNoAnimator
import app.util.getCurrencyFormat
import app.util.getEpoxyHolderAt
import app.util.ErrorParser.putIntValue
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import app.util2.LiveCountdownTimer
import app.util2.formatDate
import app.util2.SessionPrefs.getIdentity
import app.util2.emptyWeakRef as weakRef
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs
import app.livedata.debounce
import app.util.combine

/**
 * The host context must implement LotScrollStateListener, and the lot id must arrive under
 * "lot_id", as newInstance sets it.
 */
class LotDetailsFragment : BaseFragment<LotDetailsViewModel, FragmentLotBinding>(
    LotDetailsViewModel::class, true
) {

    /**
     * Holds the pixel height computed by computeLayoutOffset once contentLayout is laid out and is
     * passed to the header, status and fundraiser header rows; until then it keeps the value it is
     * initialised with.
     */
    private var themeColor: Int = MainActivity.instanceCount
    /**
     * Held through the weakRef delegate, set in onAttach and cleared in onDetach, so scroll
     * callbacks use ?. and do nothing while detached.
     */
    private var scrollStateListener: LotScrollStateListener? by weakRef()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLotBinding
        get() = FragmentLotBinding::inflate

    /**
     * At most one countdown runs: every path in bindLotState cancels the current one before
     * starting another, and onDestroyView cancels and drops it.
     */
    private var timer: LiveCountdownTimer? = null
    private var viewTracker = LotViewTracker()
    /**
     * Shared with LotController. Starts at -1; bindLotState posts -1 when no timer applies and 0
     * when the category time has already run out, otherwise a LiveCountdownTimer writes to it.
     */
    private val timerLiveData = MutableLiveData<Long>(-1)

    /**
     * Pixel distance within which an idle header row is snapped back to the top by
     * smoothScrollTop.
     */
    private val scrollThreshold = ResourceUtils.dpToPxInt(38)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement LotScrollStateListener; any other context makes this cast throw
        // ClassCastException.
        scrollStateListener = context as LotScrollStateListener
    }

    override fun onDetach() {
        super.onDetach()
        scrollStateListener = null
    }

    override fun onDestroyView() {
        // Cancelled before super so the timer stops writing to timerLiveData once the views are
        // gone; a later onViewCreated gets a new one through bindLotState.
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The offset needs the measured height of contentLayout: if a valid layout already exists
        // it is read now, otherwise a one-shot listener reads it after the next layout pass.
        // Because bindLotState below runs in this same call, the first set of rows can still carry
        // the field's initial value.
        if (binding.contentLayout.isLaidOut && !binding.contentLayout.isLayoutRequested) {
            themeColor = computeLayoutOffset(binding.contentLayout)
        } else {
            binding.contentLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removed first so later layout passes, such as those caused by list updates,
                    // do not recompute the value.
                    view.removeOnLayoutChangeListener(this)
                    themeColor = computeLayoutOffset(view)
                }
            })
        }

        // -1 marks a missing id; both a missing arguments bundle and a missing key end the host
        // activity instead of binding anything.
        val itemId = arguments?.getInt("lot_id", -1) ?: -1
        if (itemId == -1) {
            activity?.finish()
            return
        }
        // Item animations are turned off; every rebind hands the controller a freshly built list.
        binding.rvLotData.itemAnimator = createNoAnimator()
        val lotController = LotController().apply {
            setShareClicked { lotId -> viewModel.shareLot(lotId) }
            setFavoriteClicked { lotId -> viewModel.toggleFavorite(lotId) }
            setGalleryClicked { lotId ->
                startActivity(Intent(context, ItemGalleryActivity::class.java).apply {
                    putExtra("com.rendarel.android.EXTRA_AUCTION_ITEM_ID", lotId)
                })
                // Called right after startActivity so the gallery slides in from the bottom and
                // this screen has no exit animation.
                requireActivity().overridePendingTransition(R.anim.slide_in_from_bottom, 0)
            }
            setVideoClicked { videoUrl -> ItemVideoActivity.launch(requireContext(), videoUrl) }
            setAskQuestionClicked { lotId ->
                startActivity(Intent(context, ManagerQuestionActivity::class.java).apply {
                    // The question screen receives the item kind, the lot id and the auction id
                    // from the view model.
                    putExtra("ManagerQuestionsType", ManagerQuestionActivity.ManagerQuestionsType.ITEM)
                    putExtra("itemId", lotId)
                    putExtra("auctionId", viewModel.auctionId)
                })
            }
            // Selecting a tab changes the tab source that feeds the rebinding below; the 300 ms
            // delay before the 36 dp nudge is longer than the 100 ms debounce on those sources.
            setTabClicked { tab ->
                viewModel.selectTab(tab, itemId)
                binding.rvLotData.postDelayed({
                    binding.rvLotData.smoothScrollBy(0, ResourceUtils.dpToPxInt(36))
                }, 300)
            }
            setPageClickListener { pageId -> "Open page id $pageId from fragment showing page id $itemId" }
            // The controller reads the countdown from the same LiveData that bindLotState drives.
            setTimerLiveData(this@LotDetailsFragment.timerLiveData)
        }
        binding.rvLotData.layoutManager = LinearLayoutManager(requireContext())
        binding.rvLotData.adapter = lotController.adapter
        binding.rvLotData.setHasFixedSize(true)
        viewModel.let { vm ->
            vm.tabsSource.observe {
                // Entering the history tab loads the lot's bids; the result reaches bindLotState
                // through bidsSource.
                if (it == LotDataTab.HISTORY) {
                    vm.loadBidsHistory(itemId)
                }
            }
            // This observer is registered for both auction types, not only wellerel.
            vm.selectedFundraiserTab.observe {
                if (it == LotDataTab.HISTORY) {
                    vm.loadDonations(itemId)
                }
            }
            // The auction type fixes the branch for this view: regular auctions bind lots,
            // fundraiser auctions bind fundraisers.
            if (!vm.isFundraiserAuction) {
                // Destructured below as (lot, currencyCode, isFavorite), so the order of these
                // three sources must match that destructuring.
                val currencyCodeWithLotSource = vm.selectedLotIdSource.combine(
                    vm.currencyCodeSource,
                    vm.lotSelectionSynced
                )
                // Destructured below as (tab, bids, bidsLoading): the third value,
                // liveAuctionFlag, is what bindLotState receives as bidsLoading.
                val completeLotData =
                    vm.tabsSource.combine(vm.bidsSource, vm.liveAuctionFlag)

                // The first bind uses synchronous getters so the screen is filled before any
                // LiveData emits; passing false for bidsLoading means the history tab shows either
                // its empty message or the bids, never the loader.
                var currentLot = vm.getLot(itemId)
                var currencyCode = vm.auctionCurrencyCode
                var bids = vm.getBidsForLot(itemId)
                var tab = vm.getTabForLot(itemId)
                bindLotState(currentLot,
                    currencyCode,
                    tab,
                    bids,
                    false,
                    lotController,
                    vm.isLotFavorite(itemId)
                )

                // Any change to the bid count reloads history, whichever tab is shown.
                vm.bidCountSource.observe {
                    vm.loadBidsHistory(itemId)
                }

                // Only the hint text of the lotLive panel changes here; which panel is visible is
                // still chosen by bindLotState.
                vm.liveAuctionMessageSource.observe { message ->
                    setLiveAuctionMessage(message)
                }

                // Both groups are merged and debounced by 100 ms, so a burst of changes to several
                // sources within that window results in a single rebind.
                currencyCodeWithLotSource.combine(completeLotData)
                    .debounce(100L)
                    .observe { (lotData, bidInfo) ->
                        val (lot, currencyCode, isFavorite) = lotData
                        val (tab, bids, bidsLoading) = bidInfo

                        // Clearing the tracker first lets the panel binder called from
                        // bindLotState register its views on an empty map; without a context the
                        // old registrations stay.
                        context?.let {
                            viewTracker.start(it)
                        }

                        bindLotState(
                            lot,
                            currencyCode,
                            tab,
                            bids,
                            bidsLoading,
                            lotController,
                            isFavorite
                        )
                    }
            } else {
                // Destructured below as (fundraiser, currencyCode, members) and (tab, donations)
                // respectively.
                val selectedFundraiserData =
                    vm.selectedFundraiser.combine(vm.currencyCodeSource, vm.selectedFundraiserTeamWellerel)
                val liveFundraiserInfo =
                    vm.selectedFundraiserTab.combine(vm.selectedFundraiserDonations)

                // Filled synchronously before the combined sources emit; unlike the lot branch,
                // rebinds here do not reset viewTracker.
                val fundraiser = vm.findFundraiser(itemId)
                val currencyCode = vm.auctionCurrencyCode
                val tab = vm.getTabForLot(itemId)
                val donations = vm.getDonationsForFundraiser(itemId)
                val members = vm.getWellerelByTeam(itemId)
                bindFundraiserLayout(fundraiser, currencyCode, tab, donations, members, lotController)
                selectedFundraiserData.combine(liveFundraiserInfo)
                    .debounce(100L)
                    .observe { (dataPair, liveFundData) ->
                        val (fundraiser, currencyCode, members) = dataPair
                        val (tab, donations) = liveFundData
                        bindFundraiserLayout(fundraiser, currencyCode, tab, donations, members, lotController)
                    }
            }
            // Selection is requested last, after every observer above has been registered.
            vm.selectLot(itemId)
        }

        binding.rvLotData.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // When scrolling stops with the header row near the top, the list snaps so that row is
            // aligned exactly.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val visibleEpoxyHolder =
                            recyclerView.getEpoxyHolderAt(0)
                        // Only the lot or fundraiser header is snapped; any other row at index 0
                        // is left where it is.
                        if (visibleEpoxyHolder != null && (visibleEpoxyHolder.model is LotItem || visibleEpoxyHolder.model is FundraiserHeaderModel)) {
                            smoothScrollTop(visibleEpoxyHolder.itemView.top, recyclerView)
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Direction comes from the header's offset: a header top of exactly 0 calls
                // onPrevious, while any other top, or -1 when the first holder is not a header,
                // calls onNext. For example a header at top -12 px calls onNext on every scroll
                // event.
                val firstOne = recyclerView.getEpoxyHolderAt(0)
                val position: Int = if (firstOne != null && (firstOne.model is LotItem || firstOne.model is FundraiserHeaderModel)) {
                    firstOne.itemView.top
                } else {
                    -1
                }
                if (position != 0) {
                    scrollStateListener?.onNext()
                } else {
                    scrollStateListener?.onPrevious()
                }
            }
        })
    }

    /**
     * Fundraiser counterpart of bindLotState: always shows the DONATE panel, wires its button and
     * replaces all rows with those from buildFundraiserItems.
     */
    private fun bindFundraiserLayout(
        fundraiser: Fundraiser,
        currencyCode: String,
        tabItem: LotDataTab,
        fundraiserInfo: List<FundraiserDonation>,
        members: List<Fundraiser>,
        adapter: LotController
    ) {
        showLayout(LotType.DONATE)
        setDonateText(fundraiser.slug)
        val currencyFormat = getCurrencyFormat(currencyCode)
        val items = buildFundraiserItems(
            fundraiser,
            currencyFormat,
            tabItem,
            fundraiserInfo,
            members
        )
        adapter.setData(items)
    }

    /**
     * Runs on the first bind and on every debounced emission: it resets the countdown, works out
     * the header's secondary text, shows and wires the panel for the lot's local status, then
     * replaces every row.
     */
    private fun bindLotState(
        currentLot: Lot,
        currencyCode: String,
        tabItem: LotDataTab,
        bids: List<Bid>,
        bidsLoading: Boolean,
        adapter: LotController,
        isFavorite: Boolean
    ) {
        val currencyFormat = getCurrencyFormat(currencyCode)
        val lotStatus = currentLot.localStatus()
        // Treated as an end time in epoch seconds, since the current time is divided down from
        // milliseconds before subtracting. An end time of 1000 and a current time of 940 give a 60
        // second countdown.
        val endTime: Long = viewModel.getTimeRemaining(currentLot.categoryId)
        val updateTime = System.currentTimeMillis() / 1000
        val initialStart = endTime - updateTime
        // A lot-level timer wins over the category time; its length is timerEndTime minus now, in
        // seconds.
        if (currentLot.timerRemaining > 0) {
            timer?.cancel()
            val timerEndTime = currentLot.timerEndTime - System.currentTimeMillis() / 1000
            timer = LiveCountdownTimer(timerEndTime, timerLiveData)
            timer?.start()
        } else if (viewModel.getTimeRemaining(currentLot.categoryId) > 0) {
            timer?.cancel()
            // The category still reports time left but the recomputed difference is not positive,
            // so 0 is posted; the last branch posts -1 when no countdown applies at all.
            if (initialStart > 0) {
                timer = LiveCountdownTimer(initialStart, timerLiveData)
                timer?.start()
            } else {
                timerLiveData.postValue(0)
            }
        } else {
            timer?.cancel()
            timerLiveData.postValue(-1)
        }
        // Secondary header text: for-sale and event-only lots show stock text, NOT_ONLINE and
        // BAD_TYPE stay empty, and every other status shows the winning bidder's name, the
        // localized "you" when the winner id equals the signed-in identity, or an empty string
        // when the name is null.
        var bidWinner = ""
        if (lotStatus.anyOf(LocalLotStatus.FOR_SALE, LocalLotStatus.EVENT_ITEM_ONLY)) {
            bidWinner = getInventoryText(currentLot)
        } else if (lotStatus.nonOf(LocalLotStatus.NOT_ONLINE, LocalLotStatus.BAD_TYPE, LocalLotStatus.EVENT_ITEM_ONLY)) {
            bidWinner = currentLot.winningBidderName ?: ""
            if (currentLot.winnerId == getIdentity()) {
                bidWinner = ResourceUtils.getString(R.string.you)
            }
        } else if (lotStatus.anyOf(LocalLotStatus.FOR_SALE_SOLD, LocalLotStatus.REGULAR_SOLD, LocalLotStatus.BUY_NOW_SOLD)) {

        }

        // Each listed status selects the matching LotType child of vfLotStatus and binds it;
        // statuses not listed keep whatever panel was shown before.
        when (lotStatus) {
            LocalLotStatus.EVENT_ITEM_ONLY -> {
                showLayout(LotType.EVENT_ONLY)
                bindEventOnlyLayout()
            }

            LocalLotStatus.FOR_SALE_SOLD -> {
                showLayout(LotType.FOR_SALE_SOLD)
                bindForSaleSoldLayout()
            }

            LocalLotStatus.BUY_NOW_SOLD -> {
                showLayout(LotType.BUY_NOW_SOLD)
                bindBuyNowSoldLayout(currentLot, currencyFormat)
            }

            LocalLotStatus.REGULAR_SOLD -> {
                showLayout(LotType.REGULAR_SOLD)
                bindRegularSoldLayout()
            }

            LocalLotStatus.BAD_TYPE -> {
                showLayout(LotType.BAD_TYPE)
                bindBadTypeLayout()
            }


            LocalLotStatus.BUY_NOW -> {
                showLayout(LotType.BUY_NOW)
                bindBuyNowLayout(currentLot, currencyFormat)
            }

            LocalLotStatus.FOR_SALE -> {
                showLayout(LotType.FOR_SALE)
                bindForSaleLayout(currentLot, currencyFormat)
            }

            LocalLotStatus.NOT_ONLINE -> {
                showLayout(LotType.NOT_ONLINE)
                bindNotOnlineLayout()
            }

            LocalLotStatus.NOT_PROMOTED_LIVE -> {
                showLayout(LotType.NOT_PROMOTED_LIVE)
                bindNotPromotedLiveLayout()
            }

            LocalLotStatus.REGULAR_BID -> {
                showLayout(LotType.REGULAR_BID)
                bindRegularBidLayout(currentLot, currencyFormat)
            }

            else -> {

            }
        }
        // showBidInfo is false for FOR_SALE, FOR_SALE_SOLD and EVENT_ITEM_ONLY lots and true for
        // the rest.
        val items = buildLotItems(
            currentLot, bidWinner, currencyFormat, lotStatus.nonOf(
                LocalLotStatus.FOR_SALE, LocalLotStatus.FOR_SALE_SOLD, LocalLotStatus.EVENT_ITEM_ONLY
            ), tabItem, getEmptyBidsMessage(currentLot, lotStatus), bids, lotStatus, bidsLoading, isFavorite
        )

        adapter.setData(items)
    }

    /**
     * Controls are enabled and the bid picker shown only when isBiddingAllowed; otherwise the
     * closed message appears, worded as "not open" during a pre-sale for lots outside the preview
     * and as "closed" in every other case.
     */
    private fun bindRegularBidLayout(lot: Lot, currencyFormat: NumberFormat) {
        val binding = binding.lotRegular
        val isAvailable = isBiddingAllowed(lot)

        binding.btnBidNowRegular.isEnabled = isAvailable
        binding.btnMaxBidRegular.isEnabled = isAvailable
        binding.bidViewRegular.isVisible = isAvailable
        binding.tvRegularBidClosed.isVisible = !isAvailable


        if (viewModel.isPreSale && !lot.availableInPreSalePreview()) {
            binding.tvRegularBidClosed.text = ResourceUtils.getString(R.string.item_not_open)
        } else {
            binding.tvRegularBidClosed.text = ResourceUtils.getString(R.string.auction_is_closed_hint)
        }

        binding.tvRegularBidClosed.isVisible = !isAvailable

        binding.bidViewRegular.setMinBid(lot.minimumBidAmount)
        binding.bidViewRegular.setStep(lot.bidIncrement)
        // A value the user already entered survives rebinds; the picker is reset to the minimum
        // only when it is 0 or below the current minimum. With a minimum of 50, a picker at 40 is
        // reset to 50, while one at 70 is kept.
        if (binding.bidViewRegular.currentValue == 0.0 || binding.bidViewRegular.currentValue < lot.minimumBidAmount) binding.bidViewRegular.setMinBidDisplay(
            currencyFormat,
            lot.minimumBidAmount,
            currencyFormat.currency.getSymbol(Locale.getDefault())
        )
        // Bid now may ask for confirmation first; max bid goes through submitBuyNowBid, which
        // passes the amount unchanged unless the lot has become BUY_NOW by the time of the click.
        binding.btnBidNowRegular.bind {
            showBidDialog("Bid", binding.bidViewRegular.currentValue, lot.id, currencyFormat)

        }

        binding.btnMaxBidRegular.bind {
            submitBuyNowBid(binding.bidViewRegular.currentValue, lot.id, currencyFormat)
        }

        // Registrations are repeated on every bind; the lot branch clears them beforehand through
        // viewTracker.start.
        viewTracker.initObservers(arrayOf(binding.btnBidNowRegular, binding.bidViewRegular), ObserverTarget.SUCCESS, context)
        viewTracker.initObservers(arrayOf(binding.btnMaxBidRegular), ObserverTarget.MAX_BID, context)
        viewTracker.initObservers(arrayOf(binding.tvRegularBidClosed), ObserverTarget.DEFAULT_TEXT, context)
    }

    private fun bindRegularSoldLayout() {
        val binding = binding.lotRegularSold

        viewTracker.initObservers(arrayOf(binding.soldButton), ObserverTarget.SUCCESS, context)
        viewTracker.initObservers(arrayOf(binding.btnMaxBidRegular), ObserverTarget.MAX_BID, context)
        viewTracker.initObservers(arrayOf(binding.hintText), ObserverTarget.DEFAULT_TEXT, context)

    }

    /**
     * Parsed as (!closed && !extended) || availableForExtendedBidding: an open auction outside
     * extended bidding allows bids on every lot, and otherwise only lots available for extended
     * bidding allow them.
     */
    private fun isBiddingAllowed(lot: Lot) =
        !viewModel.isAuctionClosed && !viewModel.isExtendedBidding || lot.availableForExtendedBidding()

    /**
     * Re-reads the lot by id at click time. For a BUY_NOW lot an amount at or above the buy-now
     * price is lowered by adjustBuyNowPrice before the view model checks the max bid; any other
     * amount is passed as is.
     */
    private fun submitBuyNowBid(amount: Double, lotId: Int, currencyFormat: NumberFormat) {
        val lot = viewModel.getLot(lotId)
        val updatedBid = if (lot.localStatus() == LocalLotStatus.BUY_NOW && amount >= lot.buyNowPrice) {
            adjustBuyNowPrice(amount, lot)
        } else {
            amount
        }

        viewModel.checkMaxBid(currencyFormat, updatedBid, lot)

    }

    /**
     * Rows come in a fixed order: header, optional status, optional puzzle thank-you message, lot
     * info, tabs, then the content of the selected tab.
     */
    private fun buildLotItems(
        lot: Lot,
        bidWinner: String,
        currencyFormat: NumberFormat,
        showBidInfo: Boolean,
        tabItem: LotDataTab,
        emptyBidsListMessage: String,
        bidsHistory: List<Bid>,
        lotStatus: LocalLotStatus,
        isBidsLoading: Boolean,
        isFavorite: Boolean
    ): MutableList<ListItem> {
        val items = mutableListOf<ListItem>()
        val userId = getIdentity()
        // The winning style applies only while the lot is unsold and its winner id equals the
        // signed-in identity.
        val winStyle = lot.winnerId == userId && lotStatus.nonOf(
            LocalLotStatus.BUY_NOW_SOLD,
            LocalLotStatus.REGULAR_SOLD,
            LocalLotStatus.FOR_SALE_SOLD
        )
        items.add(
            ListItem.HeaderItem(
                bidWinner,
                winStyle,
                lot,
                themeColor,
                isFavorite,
                currencyFormat
            )
        )

        // The feature flag can drop the status row; its highlight flag is the inverse of
        // showBidInfo.
        if (!FeatureFlags.hideLotStatus()) {
            val statusMessage = getLotSubtitle(lot, lotStatus, currencyFormat)
            items.add(ListItem.StatusItem(statusMessage, !showBidInfo, themeColor))
        }
        // The thank-you row needs both a valid puzzle and a non-null message.
        if (lot.isValidPuzzle()) {
            lot.thankResponse?.let { message ->
                items.add(ListItem.PuzzleThankMessageItem(message))
            }
        }
        // Estimated value text: empty for event-only lots or when the lot hides its value, the
        // priceless label when flagged, otherwise the formatted value.
        val bidInfo = if (lotStatus != LocalLotStatus.EVENT_ITEM_ONLY && lot.showValue) {
            if (lot.valueAsPriceless) ResourceUtils.getString(R.string.priceless_item) else currencyFormat.format(
                lot.value
            )
        } else {
            ""
        }

        // The minimum bid text is empty for FOR_SALE, FOR_SALE_SOLD, NOT_ONLINE and
        // EVENT_ITEM_ONLY lots.
        val bidAmount = if (lotStatus.anyOf(
                LocalLotStatus.FOR_SALE,
                LocalLotStatus.FOR_SALE_SOLD,
                LocalLotStatus.NOT_ONLINE,
                LocalLotStatus.EVENT_ITEM_ONLY
            )
        ) {
            ""
        } else {
            currencyFormat.format(lot.minimumBidAmount)
        }
        items.add(
            ListItem.LotInfoItem(
                bidInfo,
                bidAmount,
                lot.categoryName,
                lot.donor
            )
        )

        // The second flag is true for FOR_SALE and FOR_SALE_SOLD lots and for direct-purchase
        // items; the third is false here and true only in the fundraiser list.
        items.add(
            ListItem.LotTabsItem(
                tabItem,
                lotStatus.anyOf(
                    LocalLotStatus.FOR_SALE,
                    LocalLotStatus.FOR_SALE_SOLD
                ) || lot.isDirectPurchaseItem,
                false
            )
        )

        // Details and fine print show text; any other tab is treated as history. While loading, a
        // loader row is followed by any bids already held; after loading, an empty list shows the
        // status-specific empty message.
        if (tabItem.anyOf(LotDataTab.DETAILS, LotDataTab.FINE_PRINT)) {
            val description = getTabDescription(tabItem, lot)
            items.add(ListItem.LotTabDataItem(description))
        } else if (isBidsLoading) {
            items.add(ListItem.LotHistoryLoaderItem(isBidsLoading))
            val bids = bidsHistory.map {
                val name = getBidderDisplayName(lot, it)
                val date = it.microtime.formatStartDate
                val time = it.microtime.formatStartTime
                val amount = formatBidAmount(it, currencyFormat)
                // Bids placed by the signed-in identity are highlighted.
                val highlighted = it.bidderId == userId
                ListItem.LotHistoryItem(
                    name,
                    date,
                    time,
                    amount,
                    highlighted
                )
            }
            items.addAll(bids)

        } else if (bidsHistory.isEmpty()) {
            items.add(ListItem.LotHistoryEmptyItem(emptyBidsListMessage))
        } else {
            val bids = bidsHistory.map {
                val name = getBidderDisplayName(lot, it)
                val date = it.microtime.formatStartDate
                val time = it.microtime.formatStartTime
                val amount = formatBidAmount(it, currencyFormat)
                val highlighted = it.bidderId == userId
                ListItem.LotHistoryItem(
                    name,
                    date,
                    time,
                    amount,
                    highlighted
                )
            }
            items.addAll(bids)
        }

        return items
    }

    /**
     * Only an exact empty string falls back to the default hint; null is passed to the TextView as
     * is.
     */
    private fun setLiveAuctionMessage(liveMessage: String?) {
        if (liveMessage != "") {
            binding.lotLive.auctionHintText.text = liveMessage
        } else {
            binding.lotLive.auctionHintText.text = resources.getText(R.string.live_auction_hint)
        }
    }

    /**
     * Rows: header, status, thermometer, tabs with the fundraiser flag set, then the selected
     * tab's content; tabs other than the three handled add nothing more.
     */
    private fun buildFundraiserItems(
        fundraiser: Fundraiser,
        currencyFormat: NumberFormat,
        tabItem: LotDataTab,
        fundraiserInfo: List<FundraiserDonation>,
        members: List<Fundraiser>
    ): MutableList<ListItem> {
        val items = mutableListOf<ListItem>()
        items.add(
            ListItem.FundraiserHeaderItem(
                fundraiser,
                themeColor
            )
        )
        items.add(ListItem.FundraiserStatusItem(fundraiser, currencyFormat))
        items.add(ListItem.FundraiserThermometerItem(fundraiser, currencyFormat))
        items.add(ListItem.LotTabsItem(tabItem, false, true))

        when (tabItem) {
            LotDataTab.DETAILS -> {
                // An empty description is replaced by the shared placeholder text.
                val description = fundraiser.description.let {
                    if (it.isEmpty()) {
                        ResourceUtils.getString(R.string.empty_description)
                    } else it
                }
                items.add(ListItem.LotTabDataItem(description))

            }

            LotDataTab.FINE_PRINT -> {
                // Fine print lists team members: a count heading followed by one leaderboard row
                // per member, ranked by the member's own position. Three members give the
                // n_members text formatted with 3 and three rows.
                if (members.isEmpty()) {
                    items.add(ListItem.LotTabDataItem(ResourceUtils.getString(R.string.no_members)))
                } else {
                    items.add(ListItem.LotTabDataItem(ResourceUtils.getFormattedString(R.string.n_members, members.size)))
                    members.forEach { member ->
                        items.add(
                            ListItem.FundraiserMembersItem(
                                LeaderboardItem.EntryItem(member.position, member)
                            )
                        )
                    }
                }
            }

            // History lists donations after a count heading, or a placeholder row when there are
            // none.
            LotDataTab.HISTORY -> {
                if (fundraiserInfo.isEmpty()) {
                    items.add(ListItem.LotTabDataItem(ResourceUtils.getString(R.string.no_donations)))
                } else {
                    items.add(ListItem.LotTabDataItem(ResourceUtils.getFormattedString(R.string.n_donations, fundraiserInfo.size)))
                    fundraiserInfo.forEach { donation ->
                        items.add(
                            ListItem.FundraiserDonationItem(
                                donation, currencyFormat
                            )
                        )
                    }
                }
            }

            else -> {

            }
        }

        return items
    }

    /**
     * Null and empty text both fall back to placeholders; tabs other than details and fine print
     * return an empty string.
     */
    private fun getTabDescription(tabItem: LotDataTab, lot: Lot): String {
        return when (tabItem) {
            LotDataTab.DETAILS -> if (lot.description.isNullOrEmpty()) {
                ResourceUtils.getString(R.string.empty_description)
            } else {
                lot.description
            }

            LotDataTab.FINE_PRINT -> if (lot.notables.isNullOrEmpty()) {
                ResourceUtils.getString(R.string.empty_fine_print)
            } else {
                lot.notables
            }
            else -> ""
        }
    }

    /**
     * The purchaser name is used only when it is not blank and the lot allows showing it;
     * otherwise the bidder name, which may be null, is returned.
     */
    private fun getBidderDisplayName(lot: Lot, bid: Bid): String? {
        var name: String? = null
        if (!bid.purchaserName.isNullOrBlank() && lot.showPurchaserNames) {
            name = bid.purchaserName
        }
        return name ?: bid.bidderName
    }

    /**
     * Checked in this order, so the first match wins: a BAD_TYPE lot with mobile bidding disabled
     * gets the live message, not the bad-type one.
     */
    private fun getEmptyBidsMessage(
        lot: Lot,
        lotStatus: LocalLotStatus
    ): String {
        return if (lotStatus.anyOf(LocalLotStatus.FOR_SALE, LocalLotStatus.FOR_SALE_SOLD)) {
            ResourceUtils.getString(R.string.empty_bids_list_for_sale)
        } else if (lot.disableMobileBidding) {
            ResourceUtils.getString(R.string.empty_live_bids_list)
        } else if (lotStatus == LocalLotStatus.BAD_TYPE) {
            ResourceUtils.getString(R.string.empty_bad_type_bids_list)
        } else {
            ResourceUtils.getString(R.string.empty_bids_list)
        }

    }

    private fun formatBidAmount(bid: Bid, currencyFormat: NumberFormat): String {
        return if (bid.currentAmount.isNullOrEmpty()) {
            currencyFormat.format(bid.amount)
        } else {
            currencyFormat.format(bid.currentAmount?.toDouble())
        }
    }

    /**
     * Puzzle and ticket labels take priority over status; event-only lots show their current price
     * and every other lot the for-sale label.
     */
    private fun getLotSubtitle(
        lot: Lot,
        lotStatus: LocalLotStatus,
        currencyFormat: NumberFormat
    ): String {
        return if (lot.isPuzzle) {
            ResourceUtils.getString(R.string.puzzle)
        } else if (lot.isTicket) {
            ResourceUtils.getString(R.string.ticket)
        } else if (lotStatus == LocalLotStatus.EVENT_ITEM_ONLY) {
            currencyFormat.format(lot.currentPrice)
        } else {
            ResourceUtils.getString(R.string.for_sale)
        }
    }

    /**
     * Worked example: with height 1800 and the three dimensions at 160, 80 and 120, the image
     * takes the remainder, 1440.
     */
    private fun computeLayoutOffset(view: View): Int {
        // All values are pixels from resources; the result is negative when the view is shorter
        // than the three heights together.
        val actionsHeight = ResourceUtils.getDimensionPixels(R.dimen.lot_bottom_menu_height)
        // The image takes the height left after the bottom menu, the name and the item info
        return (view.height - actionsHeight - ResourceUtils.getDimensionPixels(R.dimen.lot_name_height) - ResourceUtils.getDimensionPixels(
                R.dimen.lot_item_info_height
            ))
    }

    /**
     * Steps the price down by whole increments until it is below the buy-now price, then enforces
     * the minimum bid. With buy-now 100, increment 10 and minimum 50, an entry of 105 becomes 95
     * and an entry of 120 becomes 90; a stepped value under 50 would return 50 instead.
     */
    private fun adjustBuyNowPrice(newPrice: Double, lot: Lot): Double {

        var price = newPrice
        // price and remained always change together, so the loop condition on price also bounds
        // remained.
        var remained: Double = price

        while (price >= lot.buyNowPrice) {
            remained = remained.minus(lot.bidIncrement)
            price -= lot.bidIncrement
        }

        return if (remained < lot.minimumBidAmount) {
            lot.minimumBidAmount.toDouble()
        } else {
            remained
        }

    }

    /**
     * The bid is placed directly when confirmation is disabled; otherwise only the positive button
     * places it, and the negative button or cancelling just closes the dialog.
     */
    private fun showBidDialog(
        bidCategory: String,
        amount: Double,
        lotId: Int,
        currencyFormat: NumberFormat
    ) {
        if (isBidConfirmationEnabled()) {
            val bidAmount = ResourceUtils.getFormattedString(R.string.place_new_bid, currencyFormat.format(amount))
            val positiveButtonText = ResourceUtils.getString(R.string.btn_yes)
            val negativeButtonText = ResourceUtils.getString(R.string.btn_no)

            with(MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogHb_Bid)) {
                setTitle("")
                setMessage(bidAmount)
                setCancelable(true)
                negativeButtonText?.let {
                    setNegativeButton(it) { _, _ -> }
                }
                setPositiveButton(positiveButtonText) { _, _ ->
                    viewModel.placeNewBid(bidCategory, amount, lotId)
                }
                create()
                show()
            }
        } else {
            viewModel.placeNewBid(bidCategory, amount, lotId)
        }
    }

    /**
     * Builds the confirmation text and, on OK, asks the view model to buy count items at bidAmount
     * each.
     */
    private fun showBuyNowConfirmDialog(
        bidCategory: String,
        bidAmount: Double,
        count: Int,
        lot: Lot,
        format: NumberFormat
    ) {

        var msg = ResourceUtils.getFormattedString(
            R.string.confirm_buy_now, lot.name,
            format.format(lot.buyNowPrice)
        )

        // For-sale lots replace the default buy-now text: a non-appeal lot the user has already
        // bought shows the buy-more text with previous and new counts, and any other for-sale lot
        // shows the total. Buying 3 at 25 shows the formatted total of 75.
        if (lot.localStatus() == LocalLotStatus.FOR_SALE) {
            if (!lot.isAppeal) {
                // Counts the user's existing bids on this lot from the view model's list.
                val boughtCount = viewModel.userBids.count { it.itemId == lot.id }
                msg = if (boughtCount > 0) {
                    ResourceUtils.getFormattedString(
                        R.string.confirm_buy_more, boughtCount.toString(), count.toString()
                    )
                } else {
                    ResourceUtils.getFormattedString(
                        R.string.confirm_buy_now_many, count.toString(), lot.name,
                        format.format(count * bidAmount)
                    )
                }
            } else {
                msg = ResourceUtils.getFormattedString(
                    R.string.confirm_buy_now_many, count.toString(), lot.name,
                    format.format(count * bidAmount)
                )
            }
        }

        val positiveButtonText = ResourceUtils.getString(R.string.ok)
        val negativeButtonText = ResourceUtils.getString(R.string.btn_no)

        with(MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogHb_Bid)) {
            setTitle("")
            setMessage(msg)
            setCancelable(true)
            negativeButtonText?.let {
                setNegativeButton(it) { _, _ -> }
            }
            setPositiveButton(positiveButtonText) { _, _ ->
                viewModel.buyBid(bidCategory, bidAmount, count, lot.id)
            }
            create()
            show()
        }
    }

    /**
     * Buy-now purchase of a single item at the lot's whole-number buy-now price.
     */
    private fun showBuyNowForItem(
        bidCategory: String,
        bidAmount: Int,
        lot: Lot,
        currencyFormat: NumberFormat
    ) {

        showBuyNowConfirmDialog(bidCategory, bidAmount.toDouble(), 1, lot, currencyFormat)
    }

    private fun bindBadTypeLayout() {
        val lotBidLayout = binding.lotRegular

        viewTracker.initObservers(
            arrayOf(
                lotBidLayout.btnBidNowRegular,
                lotBidLayout.bidViewRegular
            ), ObserverTarget.SUCCESS, context
        )
        viewTracker.initObservers(arrayOf(lotBidLayout.btnMaxBidRegular), ObserverTarget.MAX_BID, context)
        viewTracker.initObservers(arrayOf(lotBidLayout.tvRegularBidClosed), ObserverTarget.DEFAULT_TEXT, context)
    }

    /**
     * Only the buy-now label carries lot data here; the rest registers the panel's views with the
     * tracker.
     */
    private fun bindBuyNowSoldLayout(lot: Lot, currencyFormat: NumberFormat) {
        val lotBuyNowSold = binding.lotBuyNowSold

        val buyNowPriceHint = ResourceUtils.getFormattedString(R.string.buy_now_for, currencyFormat.format(lot.buyNowPrice))
        lotBuyNowSold.btnBuyNowSold.text = buyNowPriceHint
        viewTracker.initObservers(arrayOf(lotBuyNowSold.btnBidBuyNowSold), ObserverTarget.SUCCESS, context)
        viewTracker.initObservers(arrayOf(lotBuyNowSold.btnMaxBidBuyNowSold), ObserverTarget.MAX_BID, context)
        viewTracker.initObservers(arrayOf(lotBuyNowSold.btnBuyNowSold), ObserverTarget.BUY_NOW, context)
        viewTracker.initObservers(arrayOf(lotBuyNowSold.buyNowSoldHint), ObserverTarget.DEFAULT_TEXT, context)
    }

    /**
     * Same enabling and closed-message rules as the regular panel, plus a buy-now button; the
     * picker is capped at the buy-now price.
     */
    private fun bindBuyNowLayout(lot: Lot, currencyFormat: NumberFormat) {
        val binding = binding.lotBuyNow
        val buyNowPriceHint = ResourceUtils.getFormattedString(R.string.buy_now_for, currencyFormat.format(lot.buyNowPrice))
        binding.btnBuyNow.text = buyNowPriceHint
        val isAvailable = isBiddingAllowed(lot)

        binding.btnBuyNow.isEnabled = isAvailable
        binding.btnBidBuyNow.isEnabled = isAvailable
        binding.btnMaxBidBuyNow.isEnabled = isAvailable
        binding.bidViewBuyNow.isVisible = isAvailable

        binding.tvBuyNowClosed.isVisible = !isAvailable
        if (viewModel.isPreSale && !lot.availableInPreSalePreview()) {
            binding.tvBuyNowClosed.text = ResourceUtils.getString(R.string.item_not_open)
        } else {
            binding.tvBuyNowClosed.text = ResourceUtils.getString(R.string.auction_is_closed_hint)
        }
        binding.tvBuyNowClosed.isVisible = !isAvailable

        // The picker is reset to the minimum only when it is 0 or below the minimum, keeping an
        // entered value across rebinds.
        if (
            binding.bidViewBuyNow.currentValue.compareTo(0.0) == 0 ||
            binding.bidViewBuyNow.currentValue < lot.minimumBidAmount
        ) binding.bidViewBuyNow.setMinBidDisplay(
            currencyFormat, lot.minimumBidAmount,
            currencyFormat.currency.getSymbol(Locale.getDefault())
        )

        binding.bidViewBuyNow.setStep(lot.bidIncrement)
        binding.bidViewBuyNow.setMinBid(lot.minimumBidAmount)
        binding.bidViewBuyNow.setMaxBid(lot.buyNowPrice)
        // Buy now confirms a single item, bid now may confirm first, and max bid may be lowered
        // below the buy-now price by submitBuyNowBid.
        binding.btnBuyNow.bind { showBuyNowForItem("Buy Now", lot.buyNowPrice, lot, currencyFormat) }
        binding.btnBidBuyNow.bind { showBidDialog("Buy Now", binding.bidViewBuyNow.currentValue, lot.id, currencyFormat) }


        binding.btnMaxBidBuyNow.bind {
            submitBuyNowBid(binding.bidViewBuyNow.currentValue, lot.id, currencyFormat)
        }

        viewTracker.initObservers(arrayOf(binding.btnBidBuyNow, binding.bidViewBuyNow), ObserverTarget.SUCCESS, context)
        viewTracker.initObservers(arrayOf(binding.btnMaxBidBuyNow), ObserverTarget.MAX_BID, context)
        viewTracker.initObservers(arrayOf(binding.btnBuyNow), ObserverTarget.BUY_NOW, context)
        viewTracker.initObservers(arrayOf(binding.tvBuyNowClosed), ObserverTarget.DEFAULT_TEXT, context)
    }

    /**
     * Shrinks the status container to half the bottom menu height with integer division, so a 161
     * px menu gives 80 px. The donate button opens the events page for this auction and the
     * fundraiser's slug, which may be null.
     */
    private fun setDonateText(slug: String?) {
        val binding = binding.lotDonate
        val params = this.binding.vfLotStatus.layoutParams
        params.height = ResourceUtils.getDimensionPixels(R.dimen.lot_bottom_menu_height) / 2
        this.binding.vfLotStatus.layoutParams = params
        binding.btnDonate.bind {
            EventsPageActivity.open(requireContext(), viewModel.auctionGuid, slug)
        }
        viewTracker.initObservers(arrayOf(binding.btnDonate), ObserverTarget.BUY_NOW)
    }

    private fun bindEventOnlyLayout() {
        val binding = binding.lotEventOnly
        viewTracker.initObservers(arrayOf(binding.tvEventOnly), ObserverTarget.LIVE, context)
        viewTracker.initObservers(arrayOf(binding.tvEventOnlyHint), ObserverTarget.DEFAULT_TEXT, context)

    }

    private fun bindForSaleSoldLayout() {
        val binding = binding.lotForSaleSold
        viewTracker.initObservers(arrayOf(binding.purchaseSoldButton), ObserverTarget.SUCCESS, context)
        viewTracker.initObservers(arrayOf(binding.purchaseSoldHintText), ObserverTarget.DEFAULT_TEXT, context)
    }

    /**
     * The quantity picker is capped at the remaining inventory, and its price is reset when one
     * item is selected or the per-item price no longer equals the buy-now price, so a multi-item
     * selection at the current price survives rebinds.
     */
    private fun bindForSaleLayout(lot: Lot, currencyFormat: NumberFormat) {
        val binding = binding.lotForSale
        val isAvailable = isBiddingAllowed(lot)
        binding.btnPurchaseForSale.isEnabled = isAvailable
        binding.purchaseViewPurchase.isEnabled = isAvailable
        binding.btnPurchaseForSale.isVisible = isAvailable
        binding.tvForSaleClosed.isVisible = !isAvailable
        if (viewModel.isPreSale && !lot.availableInPreSalePreview()) {
            binding.tvForSaleClosed.text = ResourceUtils.getString(R.string.item_not_open)
        } else {
            binding.tvForSaleClosed.text = ResourceUtils.getString(R.string.auction_is_closed_hint)
        }
        binding.tvForSaleClosed.isVisible = !isAvailable
        binding.btnPurchaseForSale.setMaxCount(lot.inventoryRemaining)

        if (binding.btnPurchaseForSale.itemsCount == 1 || binding.btnPurchaseForSale.getPricePerItem().compareTo(lot.buyNowPrice) != 0) {
            binding.btnPurchaseForSale.setPrice(lot.buyNowPrice, currencyFormat)
        }

        binding.btnPurchaseForSale.setIsPuzzle(lot.isPuzzle)

        // For puzzles the quantity is set to the whole remaining inventory, and the purchase
        // button opens the puzzle page instead of a dialog.
        if (lot.isPuzzle) {
            binding.btnPurchaseForSale.setQuantity(lot.inventoryRemaining)
        }

        binding.purchaseViewPurchase.bind {
            if (lot.isPuzzle) {
                EventsPageActivity.openPuzzle(requireContext(), viewModel.auctionGuid, lot.id)
            } else {
                // The per-item price is derived from the picker total: 3 items totalling 150 give
                // 50 each.
                val count = binding.btnPurchaseForSale.itemsCount
                val price = binding.btnPurchaseForSale.totalPrice / count
                showBuyNowConfirmDialog("Buy now for sale", price, count, lot, currencyFormat)
            }
        }
        viewTracker.initObservers(arrayOf(binding.btnPurchaseForSale, binding.purchaseViewPurchase), ObserverTarget.SUCCESS, context)
        viewTracker.initObservers(arrayOf(binding.tvForSaleClosed), ObserverTarget.DEFAULT_TEXT, context)
    }

    private fun bindNotOnlineLayout() {
        val binding = binding.lotDisabledOnline
        viewTracker.initObservers(arrayOf(binding.disabledMessage), ObserverTarget.LIVE, context)
        viewTracker.initObservers(arrayOf(binding.disabledMessageText), ObserverTarget.DEFAULT_TEXT, context)
    }

    private fun bindNotPromotedLiveLayout() {
        val binding = binding.lotLive
        viewTracker.initObservers(arrayOf(binding.auctionItemText), ObserverTarget.LIVE, context)
        viewTracker.initObservers(arrayOf(binding.auctionHintText), ObserverTarget.DEFAULT_TEXT, context)

    }


    /**
     * The LotType ordinal is used as the child index of vfLotStatus, so the enum order must match
     * the order of the panels in the layout.
     */
    protected fun showLayout(layout: LotType) {
        binding.vfLotStatus.displayedChild = layout.ordinal
    }

    /**
     * Snaps only small offsets: if the threshold is 114 px, a header at top -100 is scrolled by
     * -100 to sit at 0, while one at -200 is left alone.
     */
    private fun smoothScrollTop(top: Int, recyclerView: RecyclerView) {
        if (abs(top) <= scrollThreshold) {
            recyclerView.smoothScrollBy(0, top)
        }
    }
    /**
     * Bid times are shown as month and day, and separately as 12-hour time with an AM/PM marker.
     */
    private val Long.formatStartDate: String
        get() = formatDate(this, "MMM dd")
    private val Long.formatStartTime: String
        get() = formatDate(this, "h:mm a")

    /**
     * Used as the header's secondary text for for-sale and event-only lots: limited stock shows
     * the remaining count, unlimited stock its label, and anything else the sold-out text.
     */
    private fun getInventoryText(lot: Lot): String {
        return when {
            lot.hasLimitedInventory() -> ResourceUtils.getFormattedString(
                R.string.quantity_remaining,
                lot.inventoryRemaining.toString()
            )

            lot.hasUnlimitedInventory() -> ResourceUtils.getString(R.string.unlimited_quantity)
            else -> ResourceUtils.getString(R.string.item_sold_out)
        }
    }

    /**
     * DigitalSeenObserver implementation whose observer set is the viewCallbacks map, keyed by
     * view.
     */
    class LotViewTracker : DigitalSeenObserver {
        val viewCallbacks: MutableMap<View, (AuctionDigitalSeen) -> Unit> = mutableMapOf()
        override fun getObservers() = viewCallbacks
        // Each rebind starts from no observers; initObservers binds them again.
        fun start(context: Context) = detachObservers(context)
    }

    companion object {
        /**
         * Stores the id under "lot_id", the key onViewCreated reads with -1 as its default.
         */
        fun newInstance(lotId: Int) = LotDetailsFragment().apply {
            arguments = Bundle().apply { putIntValue("lot_id", lotId) }
        }
    }
}
