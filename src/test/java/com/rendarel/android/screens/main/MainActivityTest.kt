package com.rendarel.android.screens.main

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import auction.list.BetterAuctionsFragment
import com.rendarel.android.R
import com.rendarel.android.data.services.SocketService
import harness.AppHarness
import help.HelpFragment
import invoices.InvoicesFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val app = AppHarness()

    /** The drawer's menu shows each screen that navigation hands to the main screen. */
    @Test
    fun menuOpensScreens() {
        val main = app.signIn()
        app.page(main, BetterAuctionsFragment::class.java)
        main.toggleDrawer()
        app.menu(main, R.id.menuItemHelp, HelpFragment::class.java)
        app.menu(main, R.id.menuItemInvoices, InvoicesFragment::class.java)
        app.menu(main, R.id.menuItemAuctions, BetterAuctionsFragment::class.java)
    }

    /** The auctions list opens beside the menu locked open: back first unlocks it (home), then asks before quitting; quitting finishes the main screen. */
    @Test
    fun backAsksBeforeQuitting() {
        val main = app.signIn()
        app.page(main, BetterAuctionsFragment::class.java)
        val drawer = main.findViewById<nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout>(R.id.mainMenu)
        app.await("the locked menu") { drawer.takeIf { it.isDrawerLocked() } }
        main.onBackPressed()
        app.await("home") { drawer.takeIf { !it.isDrawerLocked() } }
        main.onBackPressed()
        val quit = app.await("the quit dialog") { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertEquals(main.getString(R.string.quit_app_message), quit.findViewById<TextView>(android.R.id.message)!!.text.toString())
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.await("the main screen finishing") { main.takeIf { it.isFinishing } }
    }

    /** A lost network shows the no-internet warning in the top banner. */
    @Test
    fun noInternetBanner() {
        val main = app.signIn()
        val intent = app.await("the socket service") { shadowOf(app.application).nextStartedService?.takeIf { it.component?.className == SocketService::class.java.name } }
        Robolectric.buildService(SocketService::class.java, intent).create()
        val connectivity = shadowOf(app.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        connectivity.setActiveNetworkInfo(null)
        connectivity.networkCallbacks.forEach { it.onLost(org.robolectric.shadows.ShadowNetwork.newInstance(1)) }
        val warning = app.await("the warning") { main.findViewById<TextView>(R.id.tv_no_connection)?.takeIf { it.text.isNotEmpty() } }
        assertEquals(main.getString(R.string.no_internet_warning), warning.text.toString())
    }
}
