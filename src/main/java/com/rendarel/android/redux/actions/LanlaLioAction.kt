package com.rendarel.android.redux.actions

import com.rendarel.android.data.models.local.Device
import com.twilio.verify.models.Factor

sealed class LanlaLioAction {
    sealed class CreateFactor : LanlaLioAction() {
        object Start : CreateFactor()

        data class Success(val factor: Factor) : CreateFactor()

        data class Failure(val exception: Throwable)
    }

    object PullChallenge : LanlaLioAction()

    data class DeviceUpdated(
        val device: Device,
        val factorSid: String
    ) : LanlaLioAction()

    data class ChangeVerifyDialogState(val showDialog: Boolean) : LanlaLioAction()

    /**
     * Approve and Decline expose challengeSid through this sealed parent, so handlers can read it
     * without casting to either subclass.
     */
    sealed class VerifyChallenge(val challengeSid: String) : LanlaLioAction() {
        class Approve(challengeSid: String) : VerifyChallenge(challengeSid)

        class Decline(challengeSid: String) : VerifyChallenge(challengeSid)

        object Finish : VerifyChallenge("")
    }

    /**
     * Fully qualified because the imported Device is the local model class; RemoveFactor takes a
     * different Device type.
     */
    sealed class RemoveFactor(val device: com.rendarel.android.objects.Device) : LanlaLioAction() {
        class Start(device: com.rendarel.android.objects.Device) : RemoveFactor(device)

        class UpdateState(device: com.rendarel.android.objects.Device) : RemoveFactor(device)
    }
    object RefreshFactor : LanlaLioAction()
}
