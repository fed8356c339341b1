/*
 * Turns lot-related actions into new AppState values. Five sub-reducers, one per LotAction family,
 * each copy the lots state or the main state and return a new AppState, and lotReducer chains them
 * with compose into one function. Open builds the ordered list of lot ids the lot pager shows,
 * picked by category, by bid or from search results. Load, Change, DidBid and Remove update bid
 * history, paging, tabs, and the bids and lots maps. The private helpers below are pure functions
 * over immutable maps and lists.
 */
package app.redux.reducers

import app.state.SearchState
import app.state2.AppState
import com.rendarel.android.data.models.BidStatus
import com.rendarel.android.data.models.BidType
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.data.models.local.findLot
import com.rendarel.android.redux.actions.LotAction
import com.rendarel.android.redux.states.MainState
import com.rendarel.android.screens.lotdetails.adapter.LotDataTab
import redux.compose
import redux.ActionReducer

// ---- Sub-reducers -----------------------------------------------------------

private val openReducer = ActionReducer<AppState, LotAction.Open>(
    true,
    LotAction.Open::class,
) { appState, action ->
    val lotsState = appState.lotsState
    val mainState = appState.mainState
    val auction = mainState.auction
    val updated = when (action) {
        is LotAction.Open.FromCategory -> {
            // The bid id is passed as 0, so a category id of -1 here would look up bid 0 in
            // selectLotIds.
            val ids = selectLotIds(mainState, action.categoryId, 0L)
            // indexOfLot gives -1 when the lot is not in ids, and tabs starts again from an empty
            // map, so only this lot's DETAILS tab is kept.
            lotsState.copy(
                lots = ids,
                currentLotIndex = indexOfLot(action.lotId, ids),
                tabs = putTab(LotDataTab.DETAILS, action.lotId, emptyMap()),
            )
        }
        is LotAction.Open.FromBid -> {
            val lot = auction.findLot(action.lotId)
            // When the lot is not found, -1 sends selectLotIds to lotIdsForBid, which lists lots
            // by the bid's status; a found lot with categoryId 7 instead lists every lot of
            // category 7.
            val ids = selectLotIds(mainState, lot?.categoryId ?: -1, action.bidId)
            lotsState.copy(
                lots = ids,
                currentLotIndex = indexOfLot(action.lotId, ids),
                tabs = putTab(LotDataTab.DETAILS, action.lotId, emptyMap()),
            )
        }
        is LotAction.Open.FromSearch -> {
            // Pages through the search results in their own order, whatever the lot's category.
            val ids = searchResultIds(appState.searchState)
            lotsState.copy(
                lots = ids,
                currentLotIndex = indexOfLot(action.lotId, ids),
                tabs = putTab(LotDataTab.DETAILS, action.lotId, emptyMap()),
            )
        }
        is LotAction.Open.FromNotification, is LotAction.Open.FromDeepLink -> {
            // No lots-state mutation on these two subtypes.
            lotsState
        }
    }
    appState.copy(lotsState = updated)
}

private val loadReducer = ActionReducer<AppState, LotAction.Load>(
    true,
    LotAction.Load::class,
) { appState, action ->
    val lotsState = appState.lotsState
    // isBidsLoading is set on BidsHistory and cleared on both Success and Error, so a failed load
    // also clears the flag.
    val updated = when (action) {
        is LotAction.Load.BidsHistory -> lotsState.copy(isBidsLoading = true)
        is LotAction.Load.Success -> lotsState.copy(
            bidsHistory = replaceBidsForLot(lotsState.bidsHistory, action.lotId, action.bids),
            isBidsLoading = false,
        )
        is LotAction.Load.Error -> lotsState.copy(isBidsLoading = false)
    }
    appState.copy(lotsState = updated)
}

private val changeReducer = ActionReducer<AppState, LotAction.Change>(
    true,
    LotAction.Change::class,
) { appState, action ->
    val lotsState = appState.lotsState
    // TabSelected keeps other lots' tabs and overwrites only this lot's entry;
    // UpdateSelectedPageIndex stores the index as given, with no range check against lots.
    val updated = when (action) {
        is LotAction.Change.TabSelected -> lotsState.copy(
            tabs = putTab(action.tab, action.lotId, lotsState.tabs),
        )
        is LotAction.Change.UpdateSelectedPageIndex -> lotsState.copy(currentLotIndex = action.pageIndex)
        is LotAction.Change.Progress -> lotsState.copy(showBlockingProgress = action.visibility)
    }
    appState.copy(lotsState = updated)
}

private val didBidReducer = ActionReducer<AppState, LotAction.DidBid>(
    true,
    LotAction.DidBid::class,
) { appState, action ->
    val lotsState = appState.lotsState
    val mainState = appState.mainState
    // A successful bid changes only mainState: the bid's lot is stored when present, and addBid
    // may drop older bids on the same item.
    val updated = when (action) {
        is LotAction.DidBid.Success -> {
            val newLots = putLot(mainState.lots, action.bid.item)
            // Bids map.
            val newBids = addBid(mainState.bids, action.bid)
            mainState.copy(lots = newLots, bids = newBids)
        }
    }

    appState.copy(mainState = updated, lotsState = lotsState)
}

private val removeReducer = ActionReducer<AppState, LotAction.Remove>(
    true,
    LotAction.Remove::class,
) { appState, action ->
    val lotsState = appState.lotsState
    val mainState = appState.mainState
    val updated = when (action) {
        is LotAction.Remove.Success -> {
            // Unlike DidBid, putBid stores the bid without pruning other bids on its item.
            val newBids = putBid(mainState.bids, action.bid)
            val newLots = putLot(mainState.lots, action.bid.item)

            mainState.copy(bids = newBids, lots = newLots)
        }
        is LotAction.Remove.Max -> {
            // Max leaves the state unchanged.
            mainState
        }
    }
    appState.copy(mainState = updated, lotsState = lotsState)
}

// Compose all LotReducers sub-reducers into one.
val lotReducer: (AppState, Any) -> AppState = listOf<(AppState, Any) -> AppState>(
    openReducer,
    loadReducer,
    changeReducer,
    didBidReducer,
    removeReducer,
).reduce { acc, next -> acc.compose(next) }

// ---- Helpers ----------------------------------------------------------------

private fun indexOfLot(lotId: Int, lots: List<Int>): Int = lots.indexOf(lotId)

/**
 * The receiver may be null, so a missing bid maps to a null item id.
 */
private val bidToItemId: Bid?.() -> Int? = { this?.itemId }

private fun bidGetter(bids: Map<Long, Bid>): (Long) -> Bid? = { id -> bids[id] }

/**
 * Merges a just-placed bid into the bids map keyed by bid id. Example: map {1→item 10, 2→item 11}
 * plus bid 3 on item 10 with status WINNING gives {2, 3}; with status PURCHASE it gives {1, 2, 3}.
 */
private fun addBid(current: Map<Long, Bid>, bid: Bid): Map<Long, Bid> {
    // A bid whose statusReason is CURRENT_WINNER leaves the map as is, neither added nor pruned.
    if (bid.statusReason == BidStatus.CURRENT_WINNER) return current

    // Unless the new bid is a purchase, drop the other bids on the same item.
    val pruned = if (bid.status != BidStatus.PURCHASE) {
        current.filterValues { it.itemId != bid.itemId }
    } else {
        current
    }

    val label = "added new bid with id=${bid.id}"

    // Adding with + replaces any entry that has the same bid id.
    return pruned + (bid.id to bid)
}

private fun putBid(bids: Map<Long, Bid>, bid: Bid): Map<Long, Bid> = bids + (bid.id to bid)

/**
 * Swaps the whole bid list for lotId, so bids from an earlier load of that lot are dropped, not
 * merged; other lots' lists stay.
 */
private fun replaceBidsForLot(
    currentBids: Map<Int, List<Bid>>,
    lotId: Int,
    newBids: List<Bid>,
): Map<Int, List<Bid>> {
    // Keep only non-REMOVED bids.
    val filtered = newBids.filter { it.status != BidStatus.REMOVED }

    return currentBids + (lotId to filtered)
}

/**
 * Negative ids pick fixed lists from MainState: -5 promoted lots, -4 favorites, -3 noBids, -2
 * extended, -1 lots behind the bid; any other value filters lots by that category.
 */
private fun selectLotIds(state: MainState, categoryId: Int, bidId: Long): List<Int> =
    when (categoryId) {
        -5 -> promotedLotIds(state.lots)
        -4 -> state.favorites.toList()
        -3 -> state.noBids
        -2 -> state.extended
        -1 -> lotIdsForBid(bidId, state)
        else -> lotIdsByCategory(categoryId, state.lots)
    }

/**
 * Finds which group the bid falls in (winning, losing or purchased bid ids) and maps each id of
 * that group to its lot id, so the pager shows every lot of the group. An unknown bidId, or any
 * other status, gives an empty list.
 */
private fun lotIdsForBid(bidId: Long, mainState: MainState): List<Int> {
    val bids = mainState.bids
    val getter = bidGetter(bids)
    val lotIds = bids[bidId]?.let { bid ->
        val status = if (bid.bidType == BidType.BUY_NOW) BidStatus.PURCHASE else bid.status
        val bidIds = when (status) {
            BidStatus.WINNING -> mainState.winning
            BidStatus.LOSING -> mainState.losing
            BidStatus.PURCHASE -> mainState.purchased
            else -> emptyList()
        }
        // Ids missing from the bids map become null here and are dropped by filterNotNull below.
        bidIds.map(getter).map(bidToItemId)
    }
    return lotIds?.filterNotNull() ?: emptyList()
}

/**
 * The result follows the iteration order of the map's values.
 */
private fun lotIdsByCategory(categoryId: Int, lots: Map<Int, Lot>): List<Int> =
    lots.values.filter { it.categoryId == categoryId }.map { it.id }

private fun searchResultIds(searchState: SearchState): List<Int> =
    searchState.searchLots.map { it.id }

/**
 * isPromoted is an Int flag, and only the value 1 counts.
 */
private fun promotedLotIds(lots: Map<Int, Lot>): List<Int> =
    lots.values.filter { it.isPromoted == 1 }.map { it.id }

private fun putTab(newTab: LotDataTab, lotId: Int, tabs: Map<Int, LotDataTab>): Map<Int, LotDataTab> =
    tabs + (lotId to newTab)

/**
 * A null item leaves the map unchanged.
 */
private fun putLot(current: Map<Int, Lot>, item: Lot?): Map<Int, Lot> =
    if (item == null) current else current + (item.id to item)
