/*
 * Handles the actions for verifying devices and removing factors. It changes the verification
 * flags in mainState and the current device or device list in alertsState, then writes both back
 * in one copy.
 */
package app.redux.reducers

import app.state2.AppState
import com.rendarel.android.objects.DevicesCollection
import com.rendarel.android.redux.actions.LanlaLioAction
import redux.ActionReducer

val lanlaLioReducer = ActionReducer<AppState, LanlaLioAction>(true, LanlaLioAction::class) { state, action ->

    var mainState = state.mainState
    var alertsState = state.alertsState

    when (action) {
        is LanlaLioAction.ChangeVerifyDialogState ->
            mainState = mainState.copy(isVerificationDialogShown = action.showDialog)

        is LanlaLioAction.DeviceUpdated -> {
            val updatedDevice = action.device.toLegacyDevice().apply {
                // The factorSid is copied onto the legacy device, which then becomes the current
                // device.
                deviceTwilioId = action.factorSid
            }
            alertsState = alertsState.copy(currentDevice = updatedDevice)
            // A device update also ends the verification by closing the dialog and clearing the
            // progress flag.
            mainState = mainState.copy(isVerificationDialogShown = false, isVerificationInProgress = false)
        }
        is LanlaLioAction.RemoveFactor.UpdateState -> {
            // When the action's device is the current one, it replaces currentDevice. Otherwise it
            // is filtered out of a newly built twilioDevices collection.
            if (action.device?.id == alertsState.currentDevice?.id) {
                alertsState = alertsState.copy(currentDevice = action.device)
            } else {
                alertsState = alertsState.copy(twilioDevices = DevicesCollection().apply {
                    addAll(alertsState.twilioDevices.filter { it.id != action.device?.id })
                })
            }
        }
        is LanlaLioAction.VerifyChallenge.Approve -> {
            // Approve and Decline both mark the verification in progress, and only Finish clears it.
            mainState = mainState.copy(isVerificationInProgress = true)
        }
        is LanlaLioAction.VerifyChallenge.Decline -> {
            mainState = mainState.copy(isVerificationInProgress = true)
        }
        is LanlaLioAction.VerifyChallenge.Finish -> {
            mainState = mainState.copy(isVerificationInProgress = false)
        }
        else -> Unit
    }

    state.copy(mainState = mainState, alertsState = alertsState)
}
