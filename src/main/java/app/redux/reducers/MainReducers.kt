/*
 * Derives the auction screens' state from an auction and its bids. buildState sorts bids into
 * winning, losing and purchasable id lists with matching counts, then picks the tabs. Fundraisers
 * get fixed tabs; other auctions get dashboard, optional event details, livestream, extended,
 * category, no-bids and favorites tabs. It then indexes the visible lots of those tabs by id and
 * re-indexes the bids. updateTickets refreshes tickets state and merges the guests of ticket bids
 * by guid. updateBanner, clampTimerToBanner, updateBidsForLot and markWinningBidsPurchased serve
 * the matching reducer branches. The lists and counts share the filter objects, so they always
 * agree.
 */
package app.redux.reducers

import app.state.CategoryItem
import app.state.Destination
import app.state.TicketsState
import app.state.TopBannerState
import app.util.FeatureFlags
import app.util.ResourceUtils.getString2
import com.rendarel.android.R
import com.rendarel.android.data.models.AuctionStatus
import com.rendarel.android.data.models.AuctionStreamStatus
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.Category
import com.rendarel.android.data.models.local.Guest
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.data.models.local.User
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.states.BannerStatus
import com.rendarel.android.redux.states.MainState
import com.rendarel.android.redux.states.TicketFilter
import redux.ActionReducer

val mainReducer = ActionReducer(true, MainAction::class, MainActionReducer)

/**
 * Private aliases for the filter, getter and mapper objects used below.
 */
private val promotedLotFilter = PromotedLotFilter
private val appealLotFilter = AppealLotFilter
private val bidIdGetter = BidIdGetter
private val bidItemNameGetter = BidItemNameGetter
private val unsoldWinningBidFilter = UnsoldWinningBidFilter
private val losingBidFilter = LosingBidFilter
private val ticketBidFilter = TicketBidFilter
private val purchasableBidFilter = PurchasableBidFilter
private val unbidLotFilter = UnbidLotFilter
private val categoryToTab = CategoryToTabMapper
private val ticketCategoryFilter = TicketCategoryFilter
private val extendedLotFilter = ExtendedLotFilter

//get ids of winning bids on lots that haven't been sold yet
private fun List<Bid>.unsoldWinningBidIds(): List<Long> =
    this.filter(unsoldWinningBidFilter).sortedBy(bidItemNameGetter).map(bidIdGetter)

//get losing lots to display
private fun List<Bid>.losingBidIds(): List<Long> =
    this.filter(losingBidFilter).sortedBy(bidItemNameGetter).map(bidIdGetter)

//lots purchased by user
private fun List<Bid>.purchasableBidIds(): List<Long> =
    this.filter(purchasableBidFilter).filterNot { it.item?.hideFromPurchases ?: false }
        .sortedBy(bidItemNameGetter).map(bidIdGetter)

//lots with no bids
private fun Map<Int, Lot>.unbidLotIds(): List<Int> =
    this.values.filter(unbidLotFilter).map { it.id }

//current ticket ids plus ticket ids that user bid on
private fun ticketIds(currentTickets: Set<Int>, bids: List<Bid>): Set<Int> =
    currentTickets.plus(bids.filter(ticketBidFilter).map { it.itemId }.toSet())

//merge current guest-ticket mapping with ticket bids
private fun mergeGuestsByItem(
    currentGuests: Map<Int, List<Guest>>,
    bids: List<Bid>,
): Map<Int, List<Guest>> {
    // Works on a copy, so the caller's map is never mutated. Items without ticket bids keep their
    // guest lists as they were.
    val updated = currentGuests.toMutableMap()
    // For each ticket bid, holders are first deduplicated by equality, then merged one by one into
    // that item's list. For example, two bids on item 7 that both hold guid A leave a single entry
    // for A.
    bids.filter(ticketBidFilter).forEach { bid ->
        val itemId = bid.itemId
        val holders = bid.holders.toSet()
        // The fresh mutable copy goes into the map before merging, so mergeGuest's in-place edits
        // land in the stored list.
        updated.getOrElse(itemId) { emptyList() }.toMutableList()
            .let { list ->
                updated[itemId] = list
                holders.forEach { holder ->
                    mergeGuest(list, holder)
                }
            }
    }
    return updated
}

//used for updating guests in ticket tab
private fun mergeGuest(existingGuests: MutableList<Guest>, guest: Guest) {
    // Guests are matched by guid alone. A guest with no match is appended at the end, keeping
    // earlier order.
    val guestIdx = existingGuests.indexOfFirst { it.guid == guest.guid }

    if (guestIdx != -1) {
        // The one pairing left out is a stored guest with complete information against an incoming
        // incomplete one. In that case the complete record is kept. Every other match swaps the
        // new guest in at the same index.
        val existingGuest = existingGuests[guestIdx]
        //first 3 lines update guest, 4th line adds guest to the list
        when {
            //update existing guest with new guest information
            !existingGuest.isInformationComplete && guest.isInformationComplete -> {
                existingGuests.removeAt(guestIdx)
                existingGuests.add(guestIdx, guest)
            }
            //update existing guest with newest guest information
            existingGuest.isInformationComplete && guest.isInformationComplete -> {
                existingGuests.removeAt(guestIdx)
                existingGuests.add(guestIdx, guest)
            }
            //update existing guest
            !existingGuest.isInformationComplete && !guest.isInformationComplete -> {
                existingGuests.removeAt(guestIdx)
                existingGuests.add(guestIdx, guest)
            }
        }
    } else {
        existingGuests += guest
    }
}

//ids of the given tickets
private fun Map<Int, Lot>.ticketIdSet(): Set<Int> {
    // Keeps only the lot ids; the lots themselves are dropped.
    return keys.toSet()
}

//rebuild tickets state from the auction and the bids
fun updateTickets(auction: Auction?, currentTicketsState: TicketsState, bids: List<Bid>): TicketsState {
    // The positional arguments must follow TicketsState's constructor order. They are the lots
    // lotsForFilter gives for the current filter, the ids of the BUY-filter lots, the ticket ids
    // and the merged guests. Ticket ids only grow: myTickets {3} plus ticket bids on items 3 and 5
    // gives {3, 5}.
    return currentTicketsState.copy(
        lotsForFilter(currentTicketsState, currentTicketsState.ticketFilter, auction),
        lotsForFilter(currentTicketsState, TicketFilter.BUY, auction).ticketIdSet(),
        ticketIds(currentTicketsState.myTickets, bids),
        mergeGuestsByItem(currentTicketsState.guests, bids)
    )
}

/**
 * Returns every bid, in the map's order. Bids on this lot get a copy of their item carrying the
 * lot's status, a null item stays null, and all other bids pass through unchanged.
 */
fun updateBidsForLot(currentBids: Map<Long, Bid>, lot: Lot): List<Bid> {
    return currentBids.map { bid ->
        if (bid.value.itemId == lot.id) {
            bid.value.copy(item = bid.value.item?.copy(status = lot.status))
        } else {
            bid.value
        }
    }
}

/**
 * Every derived list and count is rebuilt from the full bid list, and bids are re-indexed from it,
 * so the passed list replaces the previous bids. Wellerel get fixed tabs and no lots.
 */
fun buildState(
    auction: Auction,
    bids: List<Bid>,
    user: User?,
    currentState: MainState,
): MainState {
    // Each id list is sorted by item name through sortedBy, so bids without an item or name come
    // first.
    val unsoldWinningBidIds = bids.unsoldWinningBidIds()
    val losingBidIds = bids.losingBidIds()
    val purchasableBidIds = bids.purchasableBidIds()
    // Uses the same filters as the three lists, so each count equals the size of its list.
    val (winningCount, losingCount, purchasedCount) = bids.countBids()
    //update category tabs for auction
    val actualCategories = if (auction.isFundraiser)
        // Fundraisers ignore categories and favorites, and get no lots below.
        auction.streamStatus.buildFundraiserTabs()
    else
        buildCategoryTabs(
            auction.status,
            auction.streamStatus,
            auction.categories
        ).buildTabs(
            favorites = currentState.favorites
        )

    //update lots for auction
    val lots = if (!auction.isFundraiser) {
        // Collects lots only from categories that made it into a tab, in tab order.
        actualCategories.lotsByCategory(auction.categories, auction.status)
    } else emptyMap()

    //update lots with no bids tab
    val noBidIds = lots.unbidLotIds()

    //ticket tabs
    val boughtTicketsCount = bids.countTicketBidders(user?.id)

    // bids is re-indexed from the passed list alone, so any bid missing from that list disappears
    // from state.
    return currentState.copy(
        auction = auction,
        lots = lots,
        noBids = noBidIds,
        winning = unsoldWinningBidIds,
        losing = losingBidIds,
        purchased = purchasableBidIds,
        bids = bids.indexBids(),
        hasPromoLots = lots.hasPromotedLot(),
        extended = lots.values.filter(extendedLotFilter).map { it.id },
        hasAppealLots = lots.hasAppealLot(),
        actualCategories = actualCategories,
        user = user,
        winningCount = winningCount,
        losingCount = losingCount,
        purchasedCount = purchasedCount,
        boughtTicketsCount = boughtTicketsCount
    )
}

//check if auction has lots allowed to bid as appeal requests
private fun Map<Int, Lot>.hasAppealLot(): Boolean {
    return values.any(appealLotFilter)
}

//check if auction has promoted lots
private fun Map<Int, Lot>.hasPromotedLot(): Boolean {
    // PromotedLotFilter needs isPromoted to equal exactly 1.
    return values.any(promotedLotFilter)
}

//returns count of winning bids, losing bids and purchased bids
private fun List<Bid>.countBids(): Triple<Int, Int, Int> = Triple(
    filter(unsoldWinningBidFilter).size,
    filter(losingBidFilter).size,
    filter(purchasableBidFilter).filterNot { it.item?.hideFromPurchases ?: false }.size
)

//create tabs for fundraiser auctions
private fun AuctionStreamStatus.buildFundraiserTabs(): List<CategoryItem> {
    val list = mutableListOf<CategoryItem>()
    // Tab order: dashboard (-1), then livestream (-5) unless the stream is OFF, then leaderboard
    // (-6), teams (-7) and individuals (-8). The last two share a destination but have distinct
    // ids.
    list += CategoryItem(getString2(R.string.dashboard), -1, Destination.DASHBOARD)

    if (this != AuctionStreamStatus.OFF) {
        list += CategoryItem(getString2(R.string.livestream), -5, Destination.LIVESTREAM)
    }

    list.addAll(
        listOf(
            CategoryItem(getString2(R.string.tab_leaderboard), -6, Destination.LEADERBOARDS),
            CategoryItem(getString2(R.string.tab_teams), -7, Destination.WELLEREL),
            CategoryItem(getString2(R.string.tab_individuals), -8, Destination.WELLEREL)
        )
    )
    return list
}

//process auction update action to modify banner state if applicable
fun TopBannerState.updateBanner(auction: Auction): TopBannerState {
    // The timer fields are always overwritten. The status moves to TIMER only for a positive
    // timer; a 0 keeps, say, EXTENDED while timerRemaining becomes 0.
    return this.copy(
        status = when {
            auction.timerRemaining > 0 -> BannerStatus.TIMER
            else -> this.status
        },
        timerRemaining = auction.timerRemaining.toLong(),
        timerStartTime = auction.timerStartTime,
        timerEndTime = auction.timerEndTime
    )
}

/**
 * Returns the smaller of the two values: banner 60 and update 45 give 45, update 80 keeps 60.
 */
fun TopBannerState.clampTimerToBanner(auctionUpdateTimerRemaining: Long) =
    if (auctionUpdateTimerRemaining > this.timerRemaining) this.timerRemaining else auctionUpdateTimerRemaining

/**
 * During PRESALE, a category passes only if one of its visible non-ticket items is available for
 * presale. Any other status, or null, passes every category.
 */
private fun AuctionStatus?.categoryTimerPresaleFilter(): (Category) -> Boolean =
    { category ->
        when (this) {
            AuctionStatus.PRESALE -> category.items.filterNot { it.isHidden }
                .filterNot { it.isTicket }.run {
                    this.isNotEmpty() && this.any { it.availableForPreSale }
                }
            else -> true
        }
    }

/**
 * Outside PRESALE, every lot passes, including when the status is null.
 */
private fun presaleLotFilter(auctionStatus: AuctionStatus?): (Lot) -> Boolean = { lot ->
    when (auctionStatus) {
        AuctionStatus.PRESALE -> lot.availableForPreSale
        else -> true
    }
}

//create category tabs for auction
private fun buildCategoryTabs(
    auctionStatus: AuctionStatus?,
    auctionStreamStatus: AuctionStreamStatus,
    categories: List<Category>?
): List<CategoryItem> {
    // With null categories there are no tabs at all.
    categories?.let {
        val list = mutableListOf<CategoryItem>()
        list += CategoryItem(getString2(R.string.dashboard), -1, Destination.DASHBOARD)
        if (FeatureFlags.isEventDetailsEnabled()) {
            list += CategoryItem(
                getString2(R.string.event_details),
                -9,
                Destination.EVENT_DETAILS
            )
        }
        if (auctionStreamStatus != AuctionStreamStatus.OFF) {
            list += CategoryItem(getString2(R.string.livestream), -5, Destination.LIVESTREAM)
        }

        // Keeps categories that have a visible non-ticket item, then applies the presale check and
        // maps each to a LOTS tab.
        list += categories.filter(ticketCategoryFilter)
            .filter(auctionStatus.categoryTimerPresaleFilter())
            .map(categoryToTab)

        // The extended tab goes in at index 1, right after the dashboard, pushing event details
        // and livestream down. It needs EXTENDED status and at least one item passing
        // extendedLotFilter.
        if (auctionStatus == AuctionStatus.EXTENDED
            && categories.flatMap { it.items }
                .any(extendedLotFilter)
        ) {
            list.add(
                1,
                CategoryItem(getString2(R.string.extended_bidding), -2, Destination.EXTENDED)
            )
        }

        // The no-bids tab is appended after the category tabs when some presale-eligible item
        // passes unbidLotFilter and the auction is not CLOSED.
        categories.flatMap { it.items }
            .filter(presaleLotFilter(auctionStatus))
            .apply {
                if (any(unbidLotFilter) && auctionStatus != AuctionStatus.CLOSED) {
                    list += CategoryItem(
                        getString2(R.string.no_bids_category),
                        -3,
                        Destination.NO_BIDS
                    )
                }
            }

        // Keeps the first tab for each id, so a category reusing an earlier tab's id is dropped.
        val finalList = list.distinctBy { it.categoryId }
        return finalList
    } ?: return emptyList()
}

private fun List<CategoryItem>.buildTabs(
    favorites: Set<Int>,
): MutableList<CategoryItem> {
    // Empty favorites remove any tab with id -4. Otherwise the favorites tab goes in at index 1,
    // so it lands after the dashboard and before an extended tab. Inserting at index 1 needs at
    // least one tab, which buildCategoryTabs supplies whenever categories is non-null.
    return this.toMutableList().apply {
        if(favorites.isEmpty()) {
            removeAll(FavoriteTabFilter)
        } else {
            add(1, CategoryItem(getString2(R.string.category_favorites), -4, Destination.FAVORITES))
        }
    }
}

//index each bid with id
fun List<Bid>.indexBids(): Map<Long, Bid> {
    // A LinkedHashMap keeps list order. A repeated id keeps its first position but holds the later
    // bid.
    val bids = linkedMapOf<Long, Bid>()
    this.forEach { bid ->
        bids += bid.id to bid
    }
    return bids
}

//index lots by category, do not index tickets
private fun List<CategoryItem>.lotsByCategory(
    categories: List<Category>?,
    auctionStatus: AuctionStatus,
): Map<Int, Lot> {
    return categories?.let {
        val tempLots = mutableListOf<Lot>()
        // Each tab is matched to the first category with its id. Fixed tabs with no such category
        // contribute nothing.
        this.map { categoryItem -> categories.find { categoryItem.categoryId == it.id } }
            .map { it?.items ?: emptyList() }
            .map {
                // Hidden and ticket lots are dropped here, so noBids and extended never contain
                // them either.
                it.filter(presaleLotFilter(auctionStatus))
                    .filterNot { it.isHidden }.filterNot { it.isTicket }
            }.forEach {
                tempLots.addAll(it)
            }
        // Keyed by lot id: a lot found in two categories appears once, at its first position,
        // holding the later instance.
        return linkedMapOf<Int, Lot>().also { map ->
            tempLots.forEach { lot ->
                map[lot.id] = lot
            }
        }
    } ?: emptyMap()
}

/**
 * Only the user's ticket bids are kept, and each item counts once however many of them it has. A
 * null user gives 0.
 */
private fun List<Bid>.countTicketBidders(userId: Int?): Int =
    // Filter out double counting
    this.filter { bid -> userId != null && bid.bidderId == userId && bid.item?.isTicket == true }
        .distinctBy { it.itemId }.size

//mark the winning bids as purchased and clear the winning list
fun MainState.markWinningBidsPurchased(): MainState {
    // Winning ids with no indexed bid are skipped. Losing, purchased and the counts are left as
    // they were.
    val winningIds = this.winning
    val updatedBids = this.bids.toMutableMap()
    winningIds.asSequence()
        .mapNotNull { updatedBids[it] }
        .map(PurchasedBidCopier)
        .toList()
        .forEach { bid ->
            updatedBids[bid.id] = bid
        }
    return this.copy(
        bids = updatedBids,
        winning = emptyList()
    )
}
