/*
 * Defines the actions for alerts: loading the alert list, changing an alert's status or the
 * selected tabs, and push notification device work. Many requests come in pairs, one action that
 * starts the work and a Success or Response action that carries its result. The sealed nesting
 * lets a handler match a whole group, such as any Load or any FCMAction, in one exhaustive when.
 */
package com.rendarel.android.redux.actions

import android.content.Context
import com.rendarel.android.data.Result
import com.rendarel.android.data.models.local.Alert
import com.rendarel.android.objects.Device
import com.rendarel.android.objects.DevicesCollection
import com.rendarel.android.redux.states.AlertTab
import com.rendarel.android.redux.states.NotificationSettingsTab
import org.json.JSONObject

sealed class AlertsAction {

    sealed class Load: AlertsAction() {

        sealed class List: Load() {
            object Start: List()
            /**
             * The type is fully qualified because the nested List class shadows
             * kotlin.collections.List inside Load.
             */
            data class Success(val list: kotlin.collections.List<Alert>): List()
        }

    }

    sealed class Change: AlertsAction() {

        sealed class Status: Change() {
            data class Update(val messageId: Int, val status: Int): Status()
            data class Success(val alert: Alert): Status()
        }

        data class Tab(val currentTab: AlertTab): Change()
        data class NotificationSettings(val notificationSettingsTab: NotificationSettingsTab): Change()

    }

    sealed class FCMAction : AlertsAction() {

        object LoadRegisteredDevices : FCMAction()
        data class RegisteredDevicesResponse(val devices: DevicesCollection?) : FCMAction()
        object UpdateAlertsSettings : FCMAction()
        object SignToService : FCMAction()
        data class SignToServiceResponse(val response: Device) : FCMAction()
        object SendTest : FCMAction()
        /**
         * The result is private, so it cannot be read outside this class, but the data class
         * equals and toString still use it.
         */
        data class SendTestResponse(private val result: Result<JSONObject?>) : FCMAction()
        data class RegisterDevice(val context: Context, val isIntro: Boolean) : FCMAction()
        data class UnRegisterDevice(val device: Device? = null) : FCMAction()
        data class UnRegisterDeviceResponse(val device: Device) : FCMAction()

    }
}
