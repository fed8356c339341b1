package alerts

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.rendarel.android.R
import com.rendarel.android.fcm.FCMService
import com.rendarel.android.screens.main.MainActivity
import com.rendarel.android.screens.servicemessage.ServiceMessageActivity
import app.util2.SessionPrefs
import com.google.gson.JsonObject
import harness.AppHarness
import stubs.server.obj
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A device this install registered for alerts before (a token from Firebase can't be had here): on the server and as this install's device id. */
fun AppHarness.deviceRegisteredEarlier(): JsonObject = synchronized(server.store) {
    obj("id" to 900, "_userId" to 101, "deviceGuid" to "device-900", "deviceIdentifier" to "this-device", "devicePushId" to "push-token-900",
        "devicePhone" to "5551230001", "deviceCountryCode" to "US", "deviceOS" to "android", "deviceModel" to "Robolectric",
        "preferredService" to "ignore", "isPushEnabled" to 0, "isSmsEnabled" to 0, "status" to "active").also { server.store.devices += it }
}.also { SessionPrefs.setDeviceId(900) }

/** Alerts and push, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class AlertsTest {
    @get:Rule val app = AppHarness()

    private fun alertsPage(): View {
        val main = app.signIn()
        return app.menu(main, R.id.menuItemAlerts, AlertsFragment::class.java)
    }

    /** Alerts: the unread alert is listed; tapping it marks it read on the server and moves it to All. */
    @Test
    fun alerts() {
        app.server.store.alert(101, "Outbid", "You were outbid on the quilt", null)
        val page = alertsPage()
        val list = page.findViewById<RecyclerView>(R.id.rv_alerts)
        val row = app.await("unread alert") { list.getChildAt(0)?.takeIf { list.adapter?.itemCount == 1 } }
        app.tap(row.findViewById(R.id.ll_alert_item))
        app.await("marked read") { app.server.store.alerts.first().takeIf { it.get("priority").asInt == 0 } }
        app.await("unread empty") { list.adapter?.itemCount?.takeIf { it == 0 } }
        app.tap(page.findViewById(R.id.rbAlertsAll))
        app.await("in All") { list.adapter?.itemCount?.takeIf { it == 1 } }
    }

    /** Alert settings: SMS chosen and submitted registers this device for SMS; a test message is sent to the phone. */
    @Test
    fun settingsAndTest() {
        app.deviceRegisteredEarlier()
        val page = alertsPage()
        app.tap(page.findViewById(R.id.rbAlertsSettings))
        page.findViewById<Spinner>(R.id.spNotificationType).setSelection(0)
        app.tap(page.findViewById(R.id.btnAlertSettingSubmit))
        val device = app.await("device signed for SMS") { app.server.store.devices.firstOrNull { it.get("preferredService")?.asString == "sms" } }
        app.tap(page.findViewById(R.id.btn_test_msg))
        app.await("test sent") { app.server.store.outbox.firstOrNull { it.first == device.get("devicePhone").asString && "Your code" !in it.second } }
    }

    /** Push chosen on a device without Google Play services (this host): Play services' own dialog offers it, and no device is registered. */
    @Test
    fun pushNeedsPlayServices() {
        val page = alertsPage()
        app.tap(page.findViewById(R.id.rbAlertsSettings))
        page.findViewById<Spinner>(R.id.spNotificationType).setSelection(1)
        app.tap(page.findViewById(R.id.btnAlertSettingSubmit))
        app.await("Play services' dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        synchronized(app.server.store) { assertTrue(app.server.store.devices.isEmpty()) }
    }

    /** Push: an outbid push posts a notification; tapping it opens the main screen on the outbid message. */
    @Test
    fun push() {
        app.signIn()
        val service = Robolectric.setupService(FCMService::class.java)
        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("eventType", "outbid")
            .putExtra("message", "You were outbid").putExtra("auctionId", "3").putExtra("itemId", "3101"))
        val manager = app.application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = app.await("notification") { shadowOf(manager).allNotifications.singleOrNull() }
        shadowOf(notification.contentIntent).savedIntent.let { app.start(it) }
        val message = app.startedIntent(ServiceMessageActivity::class.java)
        assertEquals("You were outbid", message.getStringExtra(ServiceMessageActivity.EXTRA_MESSAGE))
        assertEquals(3101, message.getIntExtra(ServiceMessageActivity.EXTRA_ITEM_ID, 0))
    }
}
