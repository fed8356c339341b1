package com.rendarel.android.data

import app.state.RegistrationState.LoginStatus
import app.store.MiddlewareStore
import app.util2.SessionPrefs
import com.rendarel.android.app.BaseApp
import com.rendarel.android.data.models.BidStatus
import com.rendarel.android.data.ws.SocketConnectivity
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.actions.RegistrationAction.Login
import com.rendarel.android.redux.actions.RegistrationAction.RequestSmsCode
import com.rendarel.android.redux.store.MainStore
import harness.AppHarness
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.standalone.StandAloneContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's stores, repositories and socket client, as its DI graph joins them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class ServerJobsTest {
    @get:Rule val app = AppHarness()
    private val koin = StandAloneContext.getKoin()
    private val main = koin.getOrCreateScope("main")
    private val auth = koin.getOrCreateScope("auth")

    @After
    fun stop() {
        main.close()
        auth.close()
    }

    /** As the code page does: the registration middleware asks for a code, signs in with it and keeps the session. */
    private fun signIn() {
        val store = koin.get<MiddlewareStore>(scope = auth)
        store.dispatch(RequestSmsCode.Start("Ada", "Lane", PHONE, "US", "ada@example.com", null, null, null, null, "t1", null, null, ""))
        store.dispatch(Login.Start(PHONE, app.await("code") { app.server.smsCode(PHONE) }, ""))
        val status = app.await("login") { store.state.registrationState.loginStatus.takeIf { it != LoginStatus.Loading } }
        assertEquals(LoginStatus.Succeeded, status)
        assertNotNull(SessionPrefs.getAuthorization())
    }

    @Test
    fun a401RefreshesTheTokenAndRetriesTheCall() = runBlocking {
        signIn()
        SessionPrefs.setAuthorization("expired")
        assertEquals("Ada", koin.get<UserRepository>(scope = main).getUser().data?.firstName)
        assertNotEquals("expired", SessionPrefs.getAuthorization())
    }

    @Test
    fun aBidTheServerTakesReachesTheStoreOverTheSocket() {
        signIn()
        val auctions = koin.get<AuctionsRepository>(scope = main)
        val bids = koin.get<BidRepository>(scope = main)
        val store = koin.get<MainStore>(scope = main)
        val socket = koin.get<SocketConnectivity>(scope = main)
        val (lot, bidId) = runBlocking {
            val open = auctions.getAuctions().data!!.first { it.status.name == "OPEN" }
            val auction = auctions.getAuction(open.id).data!!
            val lot = auction.categories!!.flatMap { it.items }.first { it.minimumBidAmount > 1 }
            val user = koin.get<UserRepository>(scope = main).getUser().data!!
            store.dispatch(MainAction.StartSession(auction, emptyList(), user))
            // the rooms that the main screen joins through the socket service: the auction's and the user's
            socket.initiateSocket().join()
            app.await("socket") { socket.state.takeIf { it == SocketConnectivity.State.READY_TO_JOIN } }
            socket.joinToAuctionRoom(auction.auctionGuid!!).join()
            socket.joinToUserRoom(user.usersGuid!!).join()
            // the server takes the joins on its socket's thread: the bid's events go only to the rooms joined by then
            app.await("rooms joined") { app.server.socket.connections.singleOrNull()?.takeIf { it.rooms.containsAll(listOf(auction.auctionGuid + "_v2", user.usersGuid)) } }

            val me = SessionPrefs.getIdentity()
            assertEquals("Your bid must be at least \$${lot.minimumBidAmount}", bids.doBid(me, lot.id, auction.id, 1.0).error?.message)
            val taken = bids.doBid(me, lot.id, auction.id, lot.minimumBidAmount.toDouble())
            lot to checkNotNull(taken.data?.object2) { "$taken" }.id
        }
        // The server's event.bid (user room) reaches the bid processor, which puts the bid in the main store,
        assertEquals(listOf(bidId), app.await("bid event") { store.state.mainState.winning.takeIf { it.isNotEmpty() } })
        assertEquals(BidStatus.WINNING, store.state.mainState.bids[bidId]?.status)
        // and its event.item (auction room) the lot processor, which updates the lot's highest bid in the auction.
        assertEquals(lot.minimumBidAmount, app.await("lot event") {
            store.state.mainState.auction!!.categories!!.flatMap { it.items }.single { it.id == lot.id }.highestBid.takeIf { it > 0 }
        })
    }

    companion object {
        const val PHONE = "+15551230001"
    }
}
