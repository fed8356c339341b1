package com.rendarel.android.screens.main

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.platform.app.InstrumentationRegistry
import app.intro.AuctionIntroFragment
import auctiondetails.openAuction
import com.google.firebase.messaging.RemoteMessage
import com.rendarel.android.R
import com.rendarel.android.fcm.FCMService
import com.rendarel.android.screens.lotdetails.LotDetailsActivity
import com.rendarel.android.screens.servicemessage.ServiceMessageActivity
import harness.AppHarness
import invoices.InvoicesFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class MainPromptsTest {
    @get:Rule val app = AppHarness()

    /** A push message becomes a notification; tapping it hands its intent to the main screen (returned). */
    private fun push(main: MainActivity, vararg data: Pair<String, String>) {
        Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(RemoteMessage.Builder("app").setData(mapOf(*data)).build())
        // Takes the newest posted notification; with none posted, last() throws and the test fails
        // here.
        val notification = shadowOf(app.application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.last()
        // The intent the notification's PendingIntent would fire, read from its shadow instead of
        // sending it.
        val intent: Intent = shadowOf(notification.contentIntent).savedIntent
        // Delivered on the main thread as onNewIntent, the way a tap reaches an activity that is
        // already running.
        InstrumentationRegistry.getInstrumentation().runOnMainSync { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, intent) }
    }

    /** With an unpaid invoice, an opened auction asks to pay; "pay now" opens the invoices. */
    @Test
    fun unpaidInvoicePrompt() {
        // Seeded under the store's lock before sign-in, so the user's first load already holds the
        // purchase.
        synchronized(app.server.store) { app.server.store.run { purchase(user(101)!!, lot(3102), 15, 1) } }
        val main = app.signIn()
        app.openAuction(main, "Harbour Live Auction")
        // Re-read on each poll, so earlier dialogs are passed over until a showing one carries
        // exactly the unpaid-invoice text.
        val prompt = app.await("the prompt") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == main.getString(R.string.alert_unpaid_invoices) } }
        app.tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE))
        app.page(main, InvoicesFragment::class.java)
    }

    /** An outbid push opens its message, whose button opens the lot. */
    @Test
    fun pushOpensItsLot() {
        val main = app.signIn()
        // Push data is a map of strings, so the auction and item ids go in as text.
        push(main, "eventType" to "outbid", "message" to "You have been outbid on Kayak Tour", "auctionId" to "3", "itemId" to "3101")
        val message = app.next(ServiceMessageActivity::class.java)
        assertEquals("You have been outbid on Kayak Tour", message.findViewById<TextView>(R.id.tvServiceLosingText).text.toString())
        app.tap(message.findViewById<View>(R.id.btnLoseGotoLot))
        app.next(LotDetailsActivity::class.java)
    }

    /** A message push tapped while a lot page (opened from an outbid push) is open opens its auction. */
    @Test
    fun messagePushOverALotPage() {
        val main = app.signIn()
        push(main, "eventType" to "outbid", "message" to "You have been outbid on Kayak Tour", "auctionId" to "3", "itemId" to "3101")
        app.tap(app.next(ServiceMessageActivity::class.java).findViewById(R.id.btnLoseGotoLot))
        app.next(LotDetailsActivity::class.java)
        // The second push still goes to the main screen, not the lot page on top, and must switch
        // its page to the auction intro.
        push(main, "eventType" to "message", "message" to "Doors open at six", "auctionId" to "3")
        app.page(main, AuctionIntroFragment::class.java)
    }

    /** An organiser's message push opens its auction. */
    @Test
    fun pushOpensItsAuction() {
        val main = app.signIn()
        push(main, "eventType" to "message", "message" to "Doors open at six", "auctionId" to "3")
        app.page(main, AuctionIntroFragment::class.java)
    }
}
