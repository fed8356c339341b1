/*
 * Success callback for device signing. It saves the device's push flag and id in session prefs,
 * then dispatches the sign response followed by the notifications-enabled intro action.
 */
package app.middleware

import app.util2.SessionPrefs
import com.rendarel.android.objects.Device
import com.rendarel.android.redux.actions.AlertsAction
import com.rendarel.android.redux.actions.IntroAction
import redux.Store
import app.state2.AppState

class SignDeviceHandler(private val store: Store<AppState>) : (Device) -> Unit {

    override fun invoke(device: Device) {
        handleDevice(device)
    }

    fun handleDevice(device: Device) {
        SessionPrefs.setPushEnabled(device.isPushEnabled)
        SessionPrefs.setDeviceId(device.id)

        store.dispatch(AlertsAction.FCMAction.SignToServiceResponse(device))
        store.dispatch(IntroAction.Notifications.Enabled)
    }
}
