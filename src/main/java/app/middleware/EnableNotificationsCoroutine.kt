/*
 * Signs this device up with the alert service for push notifications, with a progress indicator
 * around the work. It stops early when the Play Services check fails. When no registration id is
 * stored yet, it dispatches a device registration instead of signing. Otherwise it builds a body
 * from the Android id, the stored id, the app version and the device name, then sends it through
 * effects.sign. Success goes to SignDeviceHandler and failure to SignErrorHandler.
 */
package app.middleware

import app.util.ResourceUtils
import app.util2.AppUtils
import app.util2.PlayServicesUtil
import app.util2.SessionPrefs
import com.rendarel.android.data.models.remote.FCMSignToServiceBody
import com.rendarel.android.redux.actions.AlertsAction
import com.rendarel.android.redux.actions.IntroAction
import com.rendarel.android.redux.actions.hideProgressAction
import com.rendarel.android.redux.actions.showProgressAction
import redux.Store
import app.state2.AppState

class EnableNotificationsCoroutine(
    private val store: Store<AppState>,
    private val enable: IntroAction.Notifications.Enable,
    private val effects: AppEffects
) {

    suspend operator fun invoke() {
        store.dispatch(showProgressAction)

        val pushEnabled = true
        val getDevice = store.state.alertsState.currentDevice
        val versionName = AppUtils.getVersionName()

        if (!pushEnabled && getDevice != null) {
            store.dispatch(AlertsAction.FCMAction.UnRegisterDevice())
            store.dispatch(hideProgressAction)
            return
        }

        // The second argument is passed as true; on failure only the progress is hidden.
        if (!PlayServicesUtil.checkPlayServices(enable.context, true)) {
            store.dispatch(hideProgressAction)
            return
        }

        val alertId = PlayServicesUtil.getStoredRegistrationId(enable.context)
        // An empty stored id means the device has no push registration yet, so registration is
        // requested and signing is skipped.
        if (alertId.isEmpty()) {
            store.dispatch(AlertsAction.FCMAction.RegisterDevice(enable.context, true))
            store.dispatch(hideProgressAction)
            return
        }

        val uuidStr = ResourceUtils.getAndroidId()
        val uuid = uuidStr
        val osVersion = "Rendarel v $versionName"
        val platform = "push"
        val userId = AppUtils.getDeviceName()

        // Because platform is fixed to "push", isPushEnabled becomes 1 and isSmsEnabled becomes 0.
        val body = FCMSignToServiceBody(
            uuid,
            alertId,
            applicationVersion = versionName,
            name = osVersion,
            preferredService = platform,
            deviceModel = userId,
            isPushEnabled = if (platform == "push") 1 else 0,
            isSmsEnabled = if (platform == "sms") 1 else 0
        )

        val result = effects.sign(body)


        result.withResult(SignDeviceHandler(store), SignErrorHandler(effects, store, enable))

        // Each early exit above also dispatches hideProgressAction, which pairs with the
        // showProgressAction at the start.
        store.dispatch(hideProgressAction)
    }
}
