package com.rendarel.android.screens.main

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import alerts.AlertsFragment
import app.contact.AboutContactFragment
import auction.list.BetterAuctionsFragment
import com.rendarel.android.R
import com.rendarel.android.data.services.SocketService
import harness.AppHarness
import help.HelpFragment
import invoices.InvoicesFragment
import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout
import org.junit.Assert.assertEquals
import profile.ProfileFragment
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import zalbevel.RecurringDonationFragment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val app = AppHarness()

    /** Where [view] shows in the window. */
    private fun shown(view: View) = android.graphics.Rect().also { view.getGlobalVisibleRect(it) }

    /** The menu, locked open beside the auctions list, opens each page that it names; each page shows in the width beside the menu. */
    @Test
    fun menuOpensScreens() {
        val main = app.signIn()
        val menu = main.findViewById<View>(R.id.menuLayout)
        val auctions = app.page(main, BetterAuctionsFragment::class.java)
        app.await("the auctions beside the menu") { auctions.takeIf { shown(it).left >= shown(menu).right && shown(it).right == main.window.decorView.width } }
        for ((item, page) in listOf(R.id.menuItemHelp to HelpFragment::class.java, R.id.menuItemInvoices to InvoicesFragment::class.java,
                R.id.menuItemProfile to ProfileFragment::class.java, R.id.menuItemAlerts to AlertsFragment::class.java,
                R.id.menuItemRecurringDonation to RecurringDonationFragment::class.java, R.id.menuItemAbout to AboutContactFragment::class.java,
                R.id.menuItemAuctions to BetterAuctionsFragment::class.java)) {
            val view = app.menu(main, item, page)
            app.await("${page.simpleName} beside the menu") { view.takeIf { shown(it).left >= shown(menu).right && !shown(it).isEmpty } }
        }
    }

    /** The close item leaves the page beside the menu at full width; a tap on the page closes the menu, and a drag from the left edge opens it again. */
    @Test
    fun closeAndOpenTheMenu() {
        val main = app.signIn()
        val drawer = main.findViewById<DuoDrawerLayout>(R.id.mainMenu)
        val auctions = app.page(main, BetterAuctionsFragment::class.java)
        app.tap(main.findViewById(R.id.menuItemClose))
        app.await("the page widened beside the unlocked menu") { drawer.takeIf { !it.isDrawerLocked() && auctions.width == it.width } }
        app.tap(drawer) // the page's middle, beside the menu
        app.await("the page at full width") { auctions.takeIf { !drawer.isDrawerOpen() && shown(it) == Rect(0, 0, main.window.decorView.width, main.window.decorView.height) } }
        app.drag(main, 2f, 300f, 200f)
        app.await("the menu open") { drawer.takeIf { it.isDrawerOpen() } }
        app.menu(main, R.id.menuItemHelp, HelpFragment::class.java)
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
        app.tap(quit.getButton(DialogInterface.BUTTON_POSITIVE))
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
        val warning = app.await("the warning at the top") { main.findViewById<TextView>(R.id.tv_no_connection)?.takeIf { it.text.isNotEmpty() && shown(it).top == 0 && shown(it).height() == it.height } }
        assertEquals(main.getString(R.string.no_internet_warning), warning.text.toString())
    }
}
