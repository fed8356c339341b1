/*
 * Keeps the top banner sub-state of AppState in step with timer, connectivity and direct banner
 * actions. Each of the three reducers handles one action class, reads state.topBannerState and
 * returns a copy of AppState with only that field replaced. The connectivity reducer also reads
 * mainState.auction to decide what to show once the connection returns. The three are joined with
 * compose into bannerCombinedReducer.
 */
package app.redux.reducers

import app.state2.AppState
import com.rendarel.android.redux.actions.BannerAction
import com.rendarel.android.redux.actions.InternetConnectivityAction
import com.rendarel.android.redux.actions.TimerAction
import com.rendarel.android.redux.states.BannerInternetStatus
import com.rendarel.android.redux.states.BannerStatus
import redux.compose
import redux.ActionReducer

/**
 * Start copies the remaining, start and end times from the action and clears the finalized flag.
 * Stop zeroes all three times and sets NOP.
 */
private val timerReducer = ActionReducer<AppState, TimerAction>(true, TimerAction::class) { state, action ->
    val bannerState = state.topBannerState
    val newBannerState = when (action) {
        is TimerAction.Start -> {
            bannerState.copy(
                status = BannerStatus.TIMER,
                timerRemaining = action.remaining,
                timerStartTime = action.startTime,
                timerEndTime = action.endTime,
                isAuctionFinalized = false
            )
        }
        TimerAction.Stop -> {
            bannerState.copy(
                status = BannerStatus.NOP,
                timerRemaining = 0,
                timerStartTime = 0,
                timerEndTime = 0,
                isAuctionFinalized = false
            )
        }
        // Finalize keeps the last timer values and changes only the status and the finalized flag.
        TimerAction.Finalize -> {
            bannerState.copy(
                status = BannerStatus.AUCTION_ENDED,
                isAuctionFinalized = true
            )
        }
        // Sync leaves the banner untouched.
        TimerAction.Sync -> bannerState
    }
    state.copy(topBannerState = newBannerState)
}

private val internetConnectivityReducer = ActionReducer<AppState, InternetConnectivityAction>(true, InternetConnectivityAction::class) { state, action ->
    val bannerState = state.topBannerState
    val newBannerState = when (action) {
        is InternetConnectivityAction.Update -> {
            // Any status other than DISCONNECTED restores TIMER only if the auction still has time
            // left. For example, a timerRemaining of 30 gives TIMER. A null auction counts as 0
            // and keeps the previous status, which may still be CONNECTIVITY.
            val newStatus = when (action.status) {
                BannerInternetStatus.DISCONNECTED -> BannerStatus.CONNECTIVITY
                else -> {
                    // The remaining time comes from the auction in mainState, not from
                    // bannerState.timerRemaining.
                    val timerStatus = state.mainState.auction?.timerRemaining ?: 0
                    if (timerStatus > 0) BannerStatus.TIMER else bannerState.status
                }
            }
            bannerState.copy(
                status = newStatus,
                internetStatus = action.status
            )
        }
    }

    state.copy(topBannerState = newBannerState)
}

private val bannerReducer = ActionReducer<AppState, BannerAction>(true, BannerAction::class) { state, action ->
    val bannerState = state.topBannerState
    val newBannerState = when (action) {
        is BannerAction.Update -> {
            // A direct status update always clears isAuctionFinalized, even when the new status is
            // AUCTION_ENDED.
            bannerState.copy(
                status = action.bannerStatus,
                isAuctionFinalized = false
            )
        }
    }
    state.copy(topBannerState = newBannerState)
}

val bannerCombinedReducer = bannerReducer compose timerReducer compose internetConnectivityReducer
