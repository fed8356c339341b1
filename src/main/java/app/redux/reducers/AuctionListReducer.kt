/*
 * Keeps the auction list state in step with load, search, filter and sort actions, and records an
 * assigned paddle number on the current auction. Each change recomputes ordered, a list of auction
 * ids, from the id-keyed auctions map through applyFilters, so ordered always reflects the current
 * search, filter and sort. applyFilters matches the query, optionally keeps only the user's
 * auctions, then sorts by name or by status and date. The three reducers are joined with compose
 * into auctionListReducer.
 */
package app.redux.reducers

import com.rendarel.android.data.models.AuctionStatus
import com.rendarel.android.data.models.LiveStreamState
import com.rendarel.android.data.models.LiveStreamViewingRestriction
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.redux.actions.AuctionsAction
import com.rendarel.android.redux.states.Filter
import com.rendarel.android.redux.states.Sort
import app.state2.AppState
import redux.compose
import redux.ActionReducer

private val loadReducer = ActionReducer<AppState, AuctionsAction.Load>(matchSubclasses = true) { state, action ->
    state.copy(
        auctionsState = when (action) {
            is AuctionsAction.Load.List -> when (action) {
                AuctionsAction.Load.List.Start -> state.auctionsState.copy(isLoading = true)
                is AuctionsAction.Load.List.Success -> {
                    // Builds the id-keyed map; with duplicate ids associateBy keeps the last
                    // auction.
                    val auctions = mapById(action.list)
                    val myEventsExist = hasUserAssigned(action.list)
                    // Ordered is rebuilt with the search, filter and sort already in state, so a
                    // reload keeps the user's current view settings.
                    state.auctionsState.copy(
                        auctions = auctions,
                        ordered = applyFilters(
                            auctions,
                            state.auctionsState.search,
                            state.auctionsState.filter,
                            state.auctionsState.sortBy
                        ),
                        hasMyEvents = myEventsExist,
                        isLoading = false
                    )
                }
                is AuctionsAction.Load.List.Error -> state.auctionsState.copy(isLoading = false)
                AuctionsAction.Load.List.HideProgress -> state.auctionsState.copy(isLoading = false)
            }
        }
    )
}

/**
 * Each branch stores the new setting and re-runs applyFilters with it and the two unchanged
 * settings, so ordered never lags behind the stored values.
 */
private val changeReducer = ActionReducer<AppState, AuctionsAction.Change>(matchSubclasses = true) { state, action ->
    state.copy(
        auctionsState = when (action) {
            is AuctionsAction.Change.SearchBy -> state.auctionsState.copy(
                search = action.query,
                ordered = applyFilters(
                    state.auctionsState.auctions,
                    action.query,
                    state.auctionsState.filter,
                    state.auctionsState.sortBy
                )
            )
            is AuctionsAction.Change.FilterBy -> state.auctionsState.copy(
                filter = action.filter,
                ordered = applyFilters(
                    state.auctionsState.auctions,
                    state.auctionsState.search,
                    action.filter,
                    state.auctionsState.sortBy
                )
            )
            is AuctionsAction.Change.SortBy -> state.auctionsState.copy(
                sortBy = action.sort,
                ordered = applyFilters(
                    state.auctionsState.auctions,
                    state.auctionsState.search,
                    state.auctionsState.filter,
                    action.sort
                )
            )
        }
    )
}

private val assignPaddleReducer = ActionReducer<AppState, AuctionsAction.AssignAndPostAction.Success>(matchSubclasses = true) { state, action ->
    state.copy(
        mainState = state.mainState.run {
            // Any bought ticket counts as registered when rebuilding the live stream state.
            val isUserTicketBought = boughtTicketsCount > 0
            val updatedAuction = auction?.copy(currentPaddleNumber = action.paddleNumber)
            // Live stream state is only rebuilt when it was blocked for lack of registration and
            // an auction is loaded; otherwise it is left as is, and a null auction stays null.
            val updatedLiveStream =
                if (updatedAuction != null && liveStreamState?.liveStreamViewingRestriction is LiveStreamViewingRestriction.NeedRegisterForThisAuction) {
                    LiveStreamState.fromAuction(updatedAuction, isUserTicketBought)
                } else {
                    liveStreamState
                }
            copy(auction = updatedAuction, liveStreamState = updatedLiveStream)
        }
    )
}

val auctionListReducer = loadReducer compose changeReducer compose assignPaddleReducer

/**
 * Returns auction ids, not auctions. Example: with filter MY, an auction that matches the query
 * but is not user-assigned is dropped; any other filter keeps every match.
 */
private fun applyFilters(list: Map<Int, Auction>, query: String, filter: Filter, sort: Sort) =
    list.filterValues { it.isMatches(query) }
        .filter { filter != Filter.MY || it.value.isUserAssigned() }
        .sortAuctions(sort)

private fun mapById(list: List<Auction>) =
    list.associateBy(Auction::id)

private fun List<Auction>.sortByName(): List<Auction> {
    // Open auctions come first and closed ones last, each part sorted by name.
    return filter { it.status != AuctionStatus.CLOSED }.sortedBy { it.name } +
        filter { it.status == AuctionStatus.CLOSED }.sortedBy { it.name }
}

// Live auctions first, then test auctions, each grouped by status; closed auctions last.
private fun List<Auction>.sortByStatusAndDate(): List<Auction> {
    // Groups are ordered by the enum order of AuctionStatus, and each group is sorted with its
    // status's own date comparator.
    val activeList = filter { !it.isTestAuction && it.status != AuctionStatus.CLOSED }.groupBy { it.status }.toSortedMap { status1, status2 -> status1.ordinal - status2.ordinal }.flatMap { (status, auctions) -> auctions.sortedWith(status.sortDateComparator()) }
    val testListUngrouped = filter { it.isTestAuction && it.status != AuctionStatus.CLOSED }.groupBy { it.status }.toSortedMap { status1, status2 -> status1.ordinal - status2.ordinal }.flatMap { (status, auctions) -> auctions.sortedWith(status.sortDateComparator()) }
    val closedList = filter { it.status == AuctionStatus.CLOSED }.sortedWith(AuctionStatus.CLOSED.sortDateComparator())

    return activeList + testListUngrouped + closedList
}

private fun AuctionStatus.sortDateComparator() = when (this) {
    // Closed auctions are ordered newest-ended first; preview and presale by earliest start; every
    // other status by earliest end.
    AuctionStatus.CLOSED -> Comparator<Auction> { auction1, auction2 -> (auction2.endTime - auction1.endTime).toInt() }
    AuctionStatus.PREVIEW -> Comparator<Auction> { auction1, auction2 -> (auction1.startTime - auction2.startTime).toInt() }
    AuctionStatus.PRESALE -> Comparator<Auction> { auction1, auction2 -> (auction1.startTime - auction2.startTime).toInt() }
    else -> Comparator<Auction> { auction1, auction2 -> (auction1.endTime - auction2.endTime).toInt() }
}

private fun Map<Int, Auction>.sortAuctions(sort: Sort) = values.toList()
    .run {
        when (sort) {
            Sort.DATE -> sortByStatusAndDate()
            Sort.AZ -> sortByName()
        }
    }
    .map { it.id }

/**
 * True if at least one loaded auction is user-assigned; false for an empty list.
 */
private fun hasUserAssigned(list: List<Auction>) = list.any { it.isUserAssigned() }
