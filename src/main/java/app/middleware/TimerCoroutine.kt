/*
 * Fetches the ending timer for the current auction and measures the request's round trip. It then
 * starts the timer with the remaining time, corrected by that delay.
 */
package app.middleware

import app.state2.AppState
import com.rendarel.android.redux.actions.TimerAction
import redux.Store
import java.util.concurrent.TimeUnit

class TimerCoroutine(
    private val store: Store<AppState>,
    private val effects: AppEffects
) {

    suspend fun run() {
        val auction = store.state.mainState.auction ?: return
        val auctionId = auction.id
        val start = System.nanoTime()


        val responseWrapper = effects.getEndingTimer(auctionId)

        val ping = TimeUnit.NANOSECONDS.toMillis((System.nanoTime() - start))
        // Debug message; built but not written anywhere
        "get auction time ping=$ping"

        // No timer starts when the response has no data.
        responseWrapper.data?.let {
            // The values are converted to millis so the ping can be subtracted, then truncated
            // back to seconds. For example, an end of 100 s, a server value of 40 s and a ping of
            // 250 ms give 59750 ms, so 59.
            val timerEndTime = TimeUnit.MILLISECONDS.toSeconds(
                TimeUnit.SECONDS.toMillis(auction.timerEndTime) -
                        TimeUnit.SECONDS.toMillis(it) - ping)

            store.dispatch(
                TimerAction.Start(timerEndTime, auction.timerStartTime, auction.timerEndTime))
        }

    }
}
