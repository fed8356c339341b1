/*
 * Keeps the alerts slice of AppState in step with alert actions: list loads, single changes and
 * push-registration replies. Each reducer copies state.alertsState, edits the copy and writes it
 * back, leaving the rest of AppState as it was. Alerts are held both in a map by id and in a
 * newest-first id list, and only a list load rebuilds both.
 */
package app.redux.reducers

import app.state2.AppState
import app.util2.SessionPrefs.setDeviceId
import app.util2.SessionPrefs.setPushEnabled
import com.rendarel.android.data.models.local.Alert
import com.rendarel.android.objects.Device
import com.rendarel.android.objects.DevicesCollection
import com.rendarel.android.redux.actions.AlertsAction
import com.rendarel.android.redux.states.NotificationSettingsTab
import redux.ActionReducer
import redux.compose

/**
 * Start leaves the state unchanged; Success swaps in a fresh map and order list built from the
 * same payload, dropping any alerts held before.
 */
private val Load = ActionReducer(
    true,
    AlertsAction.Load::class,
    { state: AppState, load: AlertsAction.Load ->
        state.alertsState
            .run {
                when (load) {
                    is AlertsAction.Load.List.Start -> this
                    is AlertsAction.Load.List.Success ->
                        copy(
                            alerts = load.list.toAlertsById(),
                            ordered = load.list.toSortedAlertIds()
                        )
                }
            }
            .let { state.copy(alertsState = it) }
    }
)

/**
 * A Status.Success puts the alert into a copied map, replacing any entry with the same id; ordered
 * is not touched, so an id new to the map gets no place in it.
 */
private val Change = ActionReducer(
    true,
    AlertsAction.Change::class,
    { state: AppState, change: AlertsAction.Change ->
        state.alertsState
            .run {
                when (change) {
                    is AlertsAction.Change.Status.Update -> this
                    is AlertsAction.Change.Status.Success ->
                        copy(
                            alerts = alerts.toMutableMap()
                                .apply { put(change.alert.id, change.alert) }
                        )
                    is AlertsAction.Change.Tab ->
                        copy(currentTab = change.currentTab)
                    is AlertsAction.Change.NotificationSettings ->
                        copy(notificationSettingsTabSelected = change.notificationSettingsTab)
                }
            }
            .let { state.copy(alertsState = it) }
    }
)

private val FCMAction = ActionReducer(
    true,
    AlertsAction.FCMAction::class,
    { state: AppState, action: AlertsAction.FCMAction ->
        state.alertsState
            .run {
                when (action) {
                    is AlertsAction.FCMAction.RegisteredDevicesResponse -> {
                        // A null devices payload is treated as an empty collection, so device is
                        // then null.
                        val device = findCurrentDevice(action.devices ?: DevicesCollection())
                        // removeIf edits the collection in place and also drops devices sharing
                        // the current one's id; with Twilio ids a, a, b and null and a current id
                        // of a, only the b device is kept.
                        val devices = (action.devices ?: DevicesCollection()).apply {
                            // keep only other devices that have a Twilio id
                            removeIf { it.deviceTwilioId == null || it.deviceTwilioId == device?.deviceTwilioId }
                        }
                        copy(
                            currentDevice = device,
                            twilioDevices = devices,
                            notificationSettingsApplied =
                                device?.run {
                                    // Push wins over SMS when both are on; a null device falls
                                    // back to MUTE.
                                    when {
                                        isPushEnabled -> NotificationSettingsTab.PUSH
                                        isSmsEnabled -> NotificationSettingsTab.TEXT
                                        else -> NotificationSettingsTab.MUTE
                                    }
                                } ?: NotificationSettingsTab.MUTE
                        )
                    }
                    is AlertsAction.FCMAction.SignToServiceResponse ->
                        action.response
                            .run {
                                copy(
                                    currentDevice = this,
                                    notificationSettingsApplied =
                                        when {
                                            // An active device whose preferredService is not push,
                                            // sms or ignore keeps the previously applied tab; an
                                            // inactive one is always MUTE.
                                            isActive ->
                                                when (preferredService) {
                                                    "push" -> NotificationSettingsTab.PUSH
                                                    "sms" -> NotificationSettingsTab.TEXT
                                                    "ignore" -> NotificationSettingsTab.MUTE
                                                    else -> null
                                                } ?: notificationSettingsApplied
                                            else -> NotificationSettingsTab.MUTE
                                        }
                                )
                            }
                    is AlertsAction.FCMAction.UnRegisterDeviceResponse ->
                        copy(
                            currentDevice = action.device,
                            notificationSettingsApplied =
                                when {
                                    // A deactivated device also writes to SessionPrefs here, so
                                    // this branch has effects outside the returned state.
                                    action.device.isDeactivated -> {
                                        setPushEnabled(false)
                                        setDeviceId(-1)
                                        NotificationSettingsTab.MUTE
                                    }
                                    else ->
                                        if (action.device.isPushEnabled)
                                            // A device that is not deactivated is never MUTE here:
                                            // without push it is shown as TEXT even if SMS is off.
                                            NotificationSettingsTab.PUSH
                                        else NotificationSettingsTab.TEXT
                                }
                        )
                    else -> this
                }
            }
            .let { state.copy(alertsState = it) }
    }
)

/**
 * Sorts by dateInMilliseconds in descending order, so the newest comes first: dates 100, 300, 200
 * on ids 1, 2, 3 give [2, 3, 1]; the sort is stable, so equal dates keep list order.
 */
private fun List<Alert>.toSortedAlertIds(): List<Int> = sortedWith { l, r ->
    compareValues(r.dateInMilliseconds(), l.dateInMilliseconds())
}.map { it.id }

/**
 * LinkedHashMap keeps list order; with a repeated id the later alert wins but the key stays where
 * it first appeared.
 */
private fun List<Alert>.toAlertsById(): Map<Int, Alert> =
    associateByTo(LinkedHashMap<Int, Alert>()) { it.id }

fun findCurrentDevice(devices: DevicesCollection): Device? = devices.findCurrentDevice()

val alertsReducer = Load compose Change compose FCMAction
