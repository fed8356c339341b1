/*
 * Applies one MainAction to the app state and returns an AppState in which only the main, search,
 * lots-details, top-banner and tickets slices can differ. Each slice is read into a local var, and
 * branches reassign only what they change. One copy at the end writes all five back, so untouched
 * slices come back as they were. Session start, auction reload, bid, lot and auction updates
 * rebuild tickets with updateTickets and main state with buildState. Those two calls read disjoint
 * slices, so their order within a branch does not change the result.
 */
package app.redux.reducers

import app.state.LotsDetailsState
import app.state.SearchState
import app.state.TicketsState
import app.state.TopBannerState
import app.state2.AppState
import com.rendarel.android.data.models.AuctionStatus
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.states.BannerStatus
import com.rendarel.android.redux.states.MainState
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object MainActionReducer : (AppState, MainAction) -> AppState {
    override fun invoke(appState: AppState, mainAction: MainAction): AppState {
        var state = appState.mainState
        var searchState = appState.searchState
        var lotsState = appState.lotsState
        var topBannerState = appState.topBannerState
        var ticketsState = appState.ticketsState

        when (val action = mainAction) {
            is MainAction.StartSession -> {
                // updateBanner switches to TIMER only when the auction timer is above zero, and it
                // always overwrites the three timer fields.
                topBannerState = topBannerState.updateBanner(action.auction)
                state =
                    buildState(action.auction, action.bids, action.user, state)
                ticketsState = updateTickets(action.auction, ticketsState, action.bids)
            }
            //when bids are updated, reindex ticket ids being viewed and rebuild main state
            MainAction.BidUpdateReceived -> {
                // Carries no payload, so it rebuilds from the bids already indexed in main state.
                // Nothing changes until an auction is present.
                state.bids.values.toList().let { bids ->
                    state.auction?.let {
                        ticketsState = updateTickets(it, ticketsState, bids)
                        state = buildState(it, bids, state.user, state)
                    }
                }
            }
            //when lots are updated, reindex bids and tickets, update main state and tickets state
            is MainAction.LotBidUpdateReveived -> {
                // updateBidsForLot stamps the lot's status onto the items of bids placed on it.
                // With no auction loaded, the patched list is dropped and state stays as it was.
                updateBidsForLot(state.bids, action.props).let { bids ->
                    state.auction?.let {
                        ticketsState = updateTickets(it, ticketsState, bids)
                        state = buildState(it, bids, state.user, state)
                    }
                }
            }
            //update progress visibility
            is MainAction.Progress -> state = state.copy(isBlockingProgressVisible = action.progressVisibility)
            //reset all states when the session ends
            MainAction.EndSession -> {
                // Every slice this reducer owns goes back to its initial value, so nothing from
                // the ended session carries into the next one.
                searchState = SearchState.createInitial()
                lotsState = LotsDetailsState.createInitial()
                topBannerState = TopBannerState.createInitial()
                ticketsState = TicketsState.createInitial()
                //reset state
                state = MainState.createInitial()
            }
            is MainAction.Donate, is MainAction.DonateItem -> {
            }
            //return state on other actions
            is MainAction.ReloadAuction.Start -> {
            }
            is MainAction.ReloadAuction.Success -> {
                // Same rebuild as StartSession, using the reloaded auction, bids and user.
                val auction = action.auction
                val bids = action.bids

                topBannerState = topBannerState.updateBanner(action.auction)
                ticketsState = updateTickets(auction, ticketsState, bids)
                state =
                    buildState(action.auction, action.bids, action.user, state)
            }
            is MainAction.ReloadBids.Start -> {
            }
            is MainAction.ReloadBids.Success -> {
                // Only the bid index changes here. Winning, losing, purchased and their counts
                // keep their old values until a later buildState.
                state = state.copy(
                    bids = action.bids.indexBids()
                )
            }
            is MainAction.ReloadBids.Error -> {
            }
            MainAction.TicketsOpened -> {
                // Clears the buyTickets flag and leaves everything else untouched.
                state = state.copy(
                    buyTickets = false
                )
            }
            MainAction.AuctionUpdateReceived -> {
                // The incoming timer can only lower the banner timer. With a banner at 120, an
                // update of 300 keeps 120 and an update of 90 gives 90.
                state.auction?.let { auction ->
                    val timerRemaining = topBannerState.clampTimerToBanner(auction.timerRemaining.toLong())

                    val timerStartTime = auction.timerStartTime
                    val timerEndTime = auction.timerEndTime

                    // Only EXTENDED changes the banner status here. Unlike updateBanner, a
                    // positive timer does not switch it to TIMER.
                    val bannerStatus = when (auction.status) {
                        AuctionStatus.EXTENDED -> BannerStatus.EXTENDED
                        else -> topBannerState.status
                    }

                    topBannerState = topBannerState.copy(
                        status = bannerStatus,
                        timerRemaining = timerRemaining,
                        timerStartTime = timerStartTime,
                        timerEndTime = timerEndTime
                    )
                    //update tickets on auction update in case updates are made during the event
                    val bids = state.bids.values.toList()
                    ticketsState = updateTickets(auction, ticketsState, bids)
                    //update state on auction update to display potential changes to lots, favorites and prices
                    state = buildState(auction, bids, state.user, state)
                }
            }
            // Like the Donate and the reload Start and Error branches, this leaves every slice
            // unchanged.
            MainAction.CheckUnpaidInvoices -> {
            }
            //mark winning bids as purchased
            MainAction.MarkWinningBidsPurchased -> {
                // Sets the listed winning bids to PURCHASE and empties the winning list. The other
                // derived lists and counts are not rebuilt.
                state = state.markWinningBidsPurchased()
            }
            is MainAction.ChangeBackgroundResource -> MainScope().launch {
                action.context.setBackgroundId(action.resource)
            }
        }
        return appState.copy(
            mainState = state,
            searchState = searchState,
            lotsState = lotsState,
            topBannerState = topBannerState,
            ticketsState = ticketsState
        )
    }

}
