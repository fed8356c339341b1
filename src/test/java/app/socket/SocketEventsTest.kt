package app.socket

import android.widget.TextView
import app.lotdetails.openLink
import com.rendarel.android.R
import com.rendarel.android.ui.TopAlertView
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.Store
import stubs.server.obj

/** The auction room's live events from the server reach their processors and the open screens. */
@RunWith(RobolectricTestRunner::class)
class SocketEventsTest {
    @get:Rule val app = AppHarness()

    /** event.timer: the organiser's countdown shows in the main screen's top banner, with its message. */
    @Test
    fun aTimerShowsTheCountdownAndItsMessage() {
        val main = app.signIn()
        app.openLink("lot-kayak").finish()
        val now = Store.nowSeconds()
        app.server.socket.emit("auc-harbour-live_v2", "event.timer",
            obj("values" to obj("id" to 3, "timerRemaining" to 600, "timerStartTime" to now, "timerEndTime" to now + 600, "message" to "Ten minutes left"), "attributes" to listOf("timerEndTime")))
        val intent = app.await("the message") { generateSequence { shadowOf(app.application).nextStartedActivity }.firstOrNull { it.getStringExtra("service_type") == "BROADCAST" } }
        assertEquals("Ten minutes left", app.start(intent).findViewById<TextView>(R.id.tvServiceBroadcastText).text.toString())
        app.await("the countdown") { main.findViewById<TopAlertView>(R.id.topBanner).timerHeader.takeIf { it.isShown } }
    }
}
