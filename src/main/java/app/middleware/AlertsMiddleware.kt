/*
 * Handles alert and device-registration actions by calling the alerts and push-messaging
 * repositories in coroutines and dispatching the results back to the store. Every handler first
 * passes the action on with next, so reducers see it before any network work starts. Most then
 * show progress, make one repository call, dispatch a success action or pass the failure to
 * handleError, and hide progress. The handlers chain: SignToService dispatches RegisterDevice when
 * no registration id is stored, and RegisterDevice saves the id and then dispatches SignToService
 * again, or an intro action. Handlers read the current device and selected notification tab from
 * alertsState, and reducers() hands all eight to the store.
 */
package app.middleware

import android.app.Activity
import com.google.gson.JsonObject
import com.rendarel.android.data.AlertsRepository
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.FCMRepository
import com.rendarel.android.data.Result
import com.rendarel.android.data.models.remote.FCMSignToServiceBody
import com.rendarel.android.helpers.ActivityWatcher
import com.rendarel.android.objects.Device
import com.rendarel.android.redux.actions.AlertsAction
import com.rendarel.android.redux.actions.DialogAction
import com.rendarel.android.redux.actions.IntroAction
import com.rendarel.android.redux.actions.hideProgressAction
import com.rendarel.android.redux.actions.showProgressAction
import com.rendarel.android.redux.states.NotificationSettingsTab
import kotlinx.coroutines.launch
import app.util.ResourceUtils
import redux.Store
import app.util2.AppUtils
import app.util2.PlayServicesUtil
import app.util2.SessionPrefs
import redux.ActionHandler
import app.state2.AppState

/**
 * Implements both repository interfaces by delegation to the constructor arguments, so their
 * methods can be called here without a receiver.
 */
class AlertsMiddleware (
        alertsRepository: AlertsRepository,
        fcmRepository: FCMRepository,
        val activityWatcher: ActivityWatcher,
        appExecutors: AppExecutors
) : BaseMiddleware<AppState>(appExecutors), AlertsRepository by alertsRepository, FCMRepository by fcmRepository {

    /**
     * Fetches the alert list and dispatches it in a Success action; on failure only handleError
     * runs, and progress is hidden either way.
     */
    val loadListAction: ActionHandler<AppState, AlertsAction.Load.List.Start> = ActionHandler(false, AlertsAction.Load.List.Start::class) { store, action, next ->
        next(action)

        // The work runs in a coroutine, so the handler returns right after next(action) and the
        // result arrives later as a separate dispatch.
        launch {
            store.dispatch(showProgressAction)

            getAlerts()
                    .withResult(
                            success = { listAlerts ->
                                store.dispatch(AlertsAction.Load.List.Success(listAlerts))
                            },
                            error =  { handleError(store, it, action) })

            store.dispatch(hideProgressAction)
        }
    }

    /**
     * Sends the new status for one message id and dispatches the updated alert the server returns.
     */
    val updateStatusAction: ActionHandler<AppState, AlertsAction.Change.Status.Update> = ActionHandler(false, AlertsAction.Change.Status.Update::class) { store, action, next ->
        next(action)
        launch {
            store.dispatch(showProgressAction)

            val messageId = action.messageId
            val status = action.status

            updateAlert(messageId, status)
                    .withResult(
                            success = { alert ->
                                store.dispatch(AlertsAction.Change.Status.Success(alert))
                            },
                            error =  { handleError(store, it, action) })

            store.dispatch(hideProgressAction)
        }
    }

    /**
     * Pushes the selected notification tab to the server for the current device, or falls back to
     * the full SignToService flow when there is no device.
     */
    val updateSettingsAction: ActionHandler<AppState, AlertsAction.FCMAction.UpdateAlertsSettings> = ActionHandler(false, AlertsAction.FCMAction.UpdateAlertsSettings::class) { store, action, next ->
        next(action)

        launch {
            store.dispatch(showProgressAction)

            val settings = store.state.alertsState

            val device: Device? = settings.currentDevice
            // Uses the member toServiceName declared in this class, which wins over the file-level
            // one, so MUTE yields "ignore" here.
            val preferredService: String = settings.notificationSettingsTabSelected.toServiceName()

            // A null current device sends control to SignToService instead of updating an existing
            // device record.
            if (device == null || preferredService.isEmpty()) {
                store.dispatch(AlertsAction.FCMAction.SignToService)
            } else {
                // Exactly one flag can be true; for example the PUSH tab gives "push", so
                // isPushEnabled is true and isSmsEnabled false, while MUTE gives "ignore" and
                // leaves both false.
                val isSmsEnabled: Boolean = preferredService == "sms"
                val isPushEnabled: Boolean = preferredService == "push"

                val body = JsonObject()
                body.addProperty("isSmsEnabled", isSmsEnabled)
                body.addProperty("isPushEnabled", isPushEnabled)
                body.addProperty("preferredService", preferredService)

                // The device id is sent as a string; the server's reply is handled as a
                // SignToService response, so the same reducer path serves both flows.
                updateDevice(device.id.toString(), body)
                        .withResult(
                                success = {
                                    store.dispatch(AlertsAction.FCMAction.SignToServiceResponse(it))
                                    store.dispatch(hideProgressAction)
                                },
                                error =  {
                                    handleError(store, it, action)
                                    store.dispatch(hideProgressAction)
                                })
            }
        }

    }

    /**
     * Registers this install with the server for the selected service; does nothing at all when no
     * activity is currently shown, since Play Services checks and the stored id need one.
     */
    val signToServiceAction: ActionHandler<AppState, AlertsAction.FCMAction.SignToService> = ActionHandler(false, AlertsAction.FCMAction.SignToService::class) { store, action, next ->
        next(action)

        val context: Activity? = activityWatcher.getCurrentActivity()

        if (context != null) {
            launch {
                store.dispatch(showProgressAction)

                val settings = store.state.alertsState
                val device: Device? = settings.currentDevice
                val versionName: String = AppUtils.getVersionName()
                val preferredService: String = settings.notificationSettingsTabSelected.toServiceName()
                if (preferredService.isEmpty() && device != null) {
                    store.dispatch(AlertsAction.FCMAction.UnRegisterDevice())
                    store.dispatch(hideProgressAction)
                    return@launch
                }

                // When Play Services is unavailable the flow stops with progress hidden and
                // nothing sent.
                if (!PlayServicesUtil.checkPlayServices(context, true)) {
                    store.dispatch(hideProgressAction)

                    return@launch
                }
                val storedRegistrationId = PlayServicesUtil.getStoredRegistrationId(context)

                // The handler returns here and does not sign in; the RegisterDevice handler
                // dispatches SignToService again once it has stored a new id, which re-enters this
                // handler with an id present.
                if (storedRegistrationId.isEmpty()) {
                    // no registration id stored yet: register the device first
                    store.dispatch(AlertsAction.FCMAction.RegisterDevice(context, false))

                    store.dispatch(hideProgressAction)

                    return@launch
                }

                val androidId = ResourceUtils.getAndroidId()
                val isSmsEnabled: Boolean = preferredService == "sms"
                val isPushEnabled: Boolean = preferredService == "push"
                // The device name combines a fixed label with versionName.
                val name = "Bidapp v $versionName"
                val deviceOs: String = AppUtils.getDeviceName()
                val regId: String = storedRegistrationId

                // The server body takes the two flags as 1 or 0; for the PUSH tab that is
                // isPushEnabled 1 and isSmsEnabled 0.
                val body = FCMSignToServiceBody(
                        deviceIdentifier = androidId,
                        devicePushId = regId,
                        applicationVersion = versionName,
                        name = name,
                        preferredService = preferredService,
                        deviceModel = deviceOs,
                        isPushEnabled = if (isPushEnabled) 1 else 0,
                        isSmsEnabled = if (isSmsEnabled) 1 else 0)

                // On success the returned push flag and device id go to SessionPrefs before the
                // response is dispatched, so anything reacting to that action already sees the new
                // values.
                sign(body).withResult(
                        success = {
                            SessionPrefs.setPushEnabled(it.isPushEnabled)
                            SessionPrefs.setDeviceId(it.id)

                            store.dispatch(AlertsAction.FCMAction.SignToServiceResponse(it))
                        },
                        error =  { handleError(store, it, action) })

                store.dispatch(hideProgressAction)
            }
        }
    }

    /**
     * Gets a new push registration id and stores it against the activity the action carries;
     * isIntro decides whether the intro flow or SignToService continues afterwards.
     */
    val registerDeviceAction: ActionHandler<AppState, AlertsAction.FCMAction.RegisterDevice> = ActionHandler(false, AlertsAction.FCMAction.RegisterDevice::class) { store, action, next ->
        next(action)

        launch {
            store.dispatch(showProgressAction)

            registerDevice()
                    .withResult(
                            success = {
                                PlayServicesUtil.storeRegistrationId(action.context, it)

                                if (action.isIntro) {
                                    store.dispatch(IntroAction.Notifications.Enable(action.context))
                                } else {
                                    store.dispatch(AlertsAction.FCMAction.SignToService)
                                }
                            },
                            error =  { handleError(store, it, action) })

            store.dispatch(hideProgressAction)
        }

    }

    /**
     * An explicit device in the action takes precedence over the current device; when both are
     * null no request is made and no progress is shown.
     */
    val unregisterDeviceAction: ActionHandler<AppState, AlertsAction.FCMAction.UnRegisterDevice> = ActionHandler(false, AlertsAction.FCMAction.UnRegisterDevice::class) { store, action, next ->
        next(action)

        val device: Device? = action.device ?: store.state.alertsState.currentDevice

        if (device != null) {
            launch {
                store.dispatch(showProgressAction)

                unregisterDevice(device.id.toString())
                        .withResult(
                                success = {
                                    store.dispatch(AlertsAction.FCMAction.UnRegisterDeviceResponse(it)) },
                                error =  { handleError(store, it, action) })

                store.dispatch(hideProgressAction)
            }

        }
    }

    /**
     * Fetches every device registered for the account and dispatches the list unchanged.
     */
    val loadRegisteredDevicesAction: ActionHandler<AppState, AlertsAction.FCMAction.LoadRegisteredDevices> = ActionHandler(false, AlertsAction.FCMAction.LoadRegisteredDevices::class) { store, action, next ->
        next(action)

        launch {
            store.dispatch(showProgressAction)

            getRegisteredDevices()
                    .withResult (
                            success = {
                                store.dispatch(AlertsAction.FCMAction.RegisteredDevicesResponse(it)) },
                            error =  { handleError(store, it, action) })

            store.dispatch(hideProgressAction)
        }
    }

    val sendTestAction: ActionHandler<AppState, AlertsAction.FCMAction.SendTest> = ActionHandler(false, AlertsAction.FCMAction.SendTest::class) { store, action, next ->
        next(action)
        // Only the current device's id is used; without a current device nothing is sent.
        val storedDevice: Int? = store.state.alertsState.currentDevice?.id

        if (storedDevice != null) {
            launch {
                store.dispatch(showProgressAction)

                sendTestMessage(storedDevice)
                        .withResult(
                         success = {
                            store.dispatch(AlertsAction.FCMAction.SendTestResponse(Result(it)))
                            if (it.optString("statusCode") == "200") {
                                // The response action is dispatched for every successful call, but
                                // the toast only appears when statusCode reads as "200".
                                store.dispatch(DialogAction.ShowToast("Test message has been sent"))
                            }
                        },
                        error =  { handleError(store, it, action) })

                store.dispatch(hideProgressAction)
            }
        }
    }
    /**
     * Member extension used by both signing handlers; every tab maps to a non-empty name.
     */
    fun NotificationSettingsTab.toServiceName(): String {
        return when (this) {
            NotificationSettingsTab.PUSH -> "push"
            NotificationSettingsTab.TEXT -> "sms"
            NotificationSettingsTab.MUTE -> "ignore"
        }
    }

    /**
     * A handler declared above takes no part unless it is also listed here.
     */
    override fun reducers(): List<(Store<AppState>, Any, (Any) -> Unit) -> Unit> {
        return listOf(
                loadListAction,
                updateStatusAction,
                loadRegisteredDevicesAction,
                sendTestAction,
                registerDeviceAction,
                unregisterDeviceAction,
                signToServiceAction,
                updateSettingsAction
        )
    }
}

/** The service the server sends alerts by for a tab; MUTE has none. */
private fun NotificationSettingsTab.toServiceName() = when (this) {
    NotificationSettingsTab.PUSH -> "push"
    NotificationSettingsTab.TEXT -> "sms"
    // Calls inside AlertsMiddleware resolve to the member extension, which maps MUTE to "ignore"
    // rather than to this empty string.
    NotificationSettingsTab.MUTE -> ""
}
