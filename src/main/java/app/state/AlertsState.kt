/*
 * Immutable state for the alerts screen: alerts keyed by Int, a separate ordered list of Int keys,
 * the active tab, an optional current device, a device collection, and applied and selected
 * notification settings. The Factory companion builds the starting value.
 */
package app.state

import com.rendarel.android.data.models.local.Alert
import com.rendarel.android.objects.Device
import com.rendarel.android.objects.DevicesCollection
import com.rendarel.android.redux.states.AlertTab
import com.rendarel.android.redux.states.NotificationSettingsTab

data class AlertsState(
    val currentTab: AlertTab,
    val alerts: Map<Int, Alert>,
    val ordered: List<Int>,
    val currentDevice: Device?,
    val twilioDevices: DevicesCollection,
    val notificationSettingsApplied: NotificationSettingsTab,
    val notificationSettingsTabSelected: NotificationSettingsTab
) {
    companion object Factory {
        /**
         * Starts on the ALL tab with no alerts, an empty ordering, no current device and a new
         * empty DevicesCollection. Both notification settings are MUTE, so applied and selected
         * start equal.
         */
        fun createInitial(): AlertsState {
            return AlertsState(
                currentTab = AlertTab.ALL,
                alerts = mapOf(),
                ordered = listOf(),
                currentDevice = null,
                twilioDevices = DevicesCollection(),
                notificationSettingsApplied = NotificationSettingsTab.MUTE,
                notificationSettingsTabSelected = NotificationSettingsTab.MUTE
            )
        }
    }
}
