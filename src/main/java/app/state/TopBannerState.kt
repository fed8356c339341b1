/*
 * Immutable state for the top banner: a status, three Long timer values, an internet status and an
 * auction-finalized flag.
 */
package app.state

import com.rendarel.android.redux.states.BannerInternetStatus
import com.rendarel.android.redux.states.BannerStatus

data class TopBannerState(val status: BannerStatus,
                          val timerRemaining: Long,
                          val timerStartTime: Long,
                          val timerEndTime: Long,
                          val internetStatus: BannerInternetStatus,
                          val isAuctionFinalized: Boolean) {

    companion object Factory {
        fun createInitial(): TopBannerState {
            // Starts with NOP status, all three timer values at zero, internet CONNECTED and not
            // finalized.
            return TopBannerState(BannerStatus.NOP, 0,0,0, BannerInternetStatus.CONNECTED, false)
        }
    }


}
