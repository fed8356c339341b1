/*
 * Tests feed the main store actions as the app does and check the state slices that result. Bid
 * changes go instead through the socket event processor, given JSON in the same
 * values-and-attributes shape that the live socket delivers. The helpers build an auction fixture
 * with fixed flags and a bid update for lot 9. Registration state is checked on its own
 * MiddlewareStore, not on the main store.
 */
package app.redux.reducers

import app.socket.BidSocketEventProcessor
import app.state.RegistrationState
import app.store.MiddlewareStore
import app.util2.SessionPrefs
import com.rendarel.android.app.BaseApp
import com.rendarel.android.data.models.AuctionStatus
import com.rendarel.android.data.models.AuctionStreamStatus
import com.rendarel.android.data.models.LiveStreamViewingRestriction
import com.rendarel.android.data.models.BidStatus
import com.rendarel.android.data.models.BidType
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.User
import com.rendarel.android.ext.ServiceMessageId
import com.rendarel.android.redux.actions.AuctionsAction
import com.rendarel.android.redux.actions.InternetConnectivityAction
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.actions.NodeAction
import com.rendarel.android.redux.actions.RegistrationAction.InvalidateRegistrationState
import com.rendarel.android.redux.actions.RegistrationAction.Login
import com.rendarel.android.redux.actions.ServiceMessageAction
import com.rendarel.android.redux.actions.TimerAction
import com.rendarel.android.redux.states.BannerInternetStatus
import com.rendarel.android.redux.states.BannerStatus
import com.rendarel.android.redux.states.Filter
import com.rendarel.android.redux.states.Sort
import com.rendarel.android.redux.store.MainStore
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The main store's reducers, fed as the app feeds them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class ReducerRulesTest {
    /**
     * JUnit builds a new test instance for each test method, so each test starts from a fresh
     * store and no state carries over between tests.
     */
    private val store = MainStore(emptyList())

    @Test
    fun auctionsFilterMineAndSortByDateOrName() {
        // End times are relative to the clock, so auctions 1 and 3 are always in the future and
        // auction 2 in the past, whenever the test runs.
        val now = System.currentTimeMillis()
        store.dispatch(AuctionsAction.Load.List.Success(listOf(
            auction(1, "Gala", AuctionStatus.OPEN, now + 9_000, "12"),
            auction(2, "Art", AuctionStatus.CLOSED, now - 9_000, "7"),
            auction(3, "Wine", AuctionStatus.OPEN, now + 1_000, "n/a")
        )))
        // by date: open auctions ending first come first, closed ones last
        assertEquals(listOf(3, 1, 2), store.state.auctionsState.ordered)
        // Sorting by name keeps closed auctions last: Gala (1) and Wine (3) in alphabetical order,
        // then the closed Art (2).
        store.dispatch(AuctionsAction.Change.SortBy(Sort.AZ))
        assertEquals(listOf(1, 3, 2), store.state.auctionsState.ordered)
        // "n/a" is no paddle: auction 3 is not the user's
        store.dispatch(AuctionsAction.Change.FilterBy(Filter.MY))
        // Only auctions 1 ("12") and 2 ("7") carry a paddle; the A–Z order still holds while
        // filtered.
        assertEquals(listOf(1, 2), store.state.auctionsState.ordered)
        store.dispatch(AuctionsAction.Change.FilterBy(Filter.ALL))
        assertEquals(3, store.state.auctionsState.ordered.size)
    }

    @Test
    fun aBidUpdateMovesTheLotBetweenWinningAndLosing() {
        // The session identity is set to 42, the same bidderId that the bid and the socket events
        // carry.
        SessionPrefs.setIdentity(42)
        val auction = auction(5, "Gala", AuctionStatus.OPEN, 0, null)
        val bid = Bid(id = 70, itemId = 9, auctionId = 5, amount = 100.0, status = BidStatus.WINNING, item = null,
            bidType = BidType.NOP, bidderId = 42)
        // The session starts with bid 70 marked WINNING, so it lands in the winning list.
        store.dispatch(MainAction.StartSession(auction, listOf(bid), User()))
        // The winning and losing lists hold bid ids as Longs, hence 70L.
        assertEquals(listOf(70L), store.state.mainState.winning)

        // A LOSING update moves bid 70 from winning to losing. It never sits in both lists.
        BidSocketEventProcessor(store).process(bidEvent(BidStatus.LOSING))
        assertEquals(emptyList<Long>(), store.state.mainState.winning)
        assertEquals(listOf(70L), store.state.mainState.losing)

        // The move works the other way too: a WINNING update brings the bid back and empties
        // losing.
        BidSocketEventProcessor(store).process(bidEvent(BidStatus.WINNING))
        assertEquals(listOf(70L), store.state.mainState.winning)
        assertEquals(emptyList<Long>(), store.state.mainState.losing)
    }

    /** A live status update lets a registered bidder watch a bidders-only stream, as the auction itself does. */
    @Test
    fun aLiveStatusUpdateLetsARegisteredBidderWatch() {
        // Paddle "12" makes the user a registered bidder of a stream that is open to bidders only.
        store.dispatch(MainAction.StartSession(auction(5, "Gala", AuctionStatus.OPEN, 0, "12").copy(streamBiddersOnly = true), emptyList(), User()))
        store.dispatch(NodeAction.Update.LivestreamStatusUpdate(AuctionStreamStatus.ON, 0, 0, "https://stream.example/gala", "Web"))
        assertEquals(LiveStreamViewingRestriction.Allowed, store.state.mainState.liveStreamState?.liveStreamViewingRestriction)
    }

    /**
     * Only id, name, status, end time and paddle vary. Every other flag is false or empty, and
     * tests adjust one with copy().
     */
    private fun auction(id: Int, name: String, status: AuctionStatus, endTime: Long, paddle: String?) = Auction(
        id = id, name = name, status = status, endTime = endTime, currentPaddleNumber = paddle,
        enablePromptPurchaseCoverCCByDefault = false, isEnabledChat = false, streamBiddersOnly = false,
        streamTicketsOnly = false, isCustomDonationsEnabled = false, liveAuctionMessage = "", enableLandingPage = false)

    /**
     * The status goes out lowercased, as in "losing". The amount rises from 100 to 120, and
     * attributes name the fields that changed.
     */
    private fun bidEvent(status: BidStatus) = JSONObject()
        .put("values", JSONObject().put("id", 70).put("itemId", 9).put("auctionId", 5).put("amount", 120)
            .put("status", status.name.lowercase()).put("bidType", "nop").put("bidderId", 42))
        .put("attributes", JSONArray().put("status").put("amount"))

    @Test
    fun serviceMessagesAreQueuedOncePerLotAndStatus() {
        val winning = ServiceMessageId(9, BidStatus.WINNING, null)
        store.dispatch(ServiceMessageAction.Service.Register(winning))
        // Registering the same id again adds nothing: ids with the same lot and status are equal,
        // and the messages form a set.
        store.dispatch(ServiceMessageAction.Service.Register(winning))
        store.dispatch(ServiceMessageAction.Service.Register(ServiceMessageId(9, BidStatus.LOSING, null)))
        // Two entries remain: WINNING and LOSING for lot 9.
        assertEquals(2, store.state.serviceMessages.size)
        store.dispatch(ServiceMessageAction.Service.Unregister(winning))
        assertEquals(setOf(ServiceMessageId(9, BidStatus.LOSING, null)), store.state.serviceMessages)
    }

    @Test
    fun topBannerTimerGivesWayToTheConnectionAndTheAuctionsEnd() {
        // Because the session's auction has 60 seconds left, the banner can return to the timer
        // after a reconnect.
        store.dispatch(MainAction.StartSession(auction(5, "Gala", AuctionStatus.OPEN, 0, null).copy(timerRemaining = 60), emptyList(), User()))
        store.dispatch(TimerAction.Start(60, 1_000, 61_000))
        assertEquals(BannerStatus.TIMER to 60L, store.state.topBannerState.let { it.status to it.timerRemaining })
        // A lost connection takes over the banner from the timer.
        store.dispatch(InternetConnectivityAction.Update(BannerInternetStatus.DISCONNECTED))
        assertEquals(BannerStatus.CONNECTIVITY, store.state.topBannerState.status)
        // back online, the session's auction still has time left: the timer returns
        store.dispatch(InternetConnectivityAction.Update(BannerInternetStatus.CONNECTED))
        assertEquals(BannerStatus.TIMER, store.state.topBannerState.status)
        // Finalize shows the auction ended but keeps the last remaining 60 seconds.
        store.dispatch(TimerAction.Finalize)
        assertEquals(BannerStatus.AUCTION_ENDED to 60L, store.state.topBannerState.let { it.status to it.timerRemaining })
        // Stop clears both the status and the remaining time.
        store.dispatch(TimerAction.Stop)
        assertEquals(BannerStatus.NOP to 0L, store.state.topBannerState.let { it.status to it.timerRemaining })
    }

    @Test
    fun invalidateRegistrationStateForgetsAUsedLoginStatus() {
        // Login results live in the middleware store's registration state, apart from the main
        // store.
        val auth = MiddlewareStore(emptyList())
        auth.dispatch(Login.Failed("wrong code"))
        assertEquals(RegistrationState.LoginStatus.Failed("wrong code"), auth.state.registrationState.loginStatus)
        auth.dispatch(InvalidateRegistrationState)
        // Invalidating resets the whole registration state to its defaults, not just the login
        // status.
        assertEquals(RegistrationState(), auth.state.registrationState)
    }
}
