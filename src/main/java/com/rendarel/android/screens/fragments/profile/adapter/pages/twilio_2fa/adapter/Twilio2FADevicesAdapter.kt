/*
 * Shows one Epoxy row per device, keyed by device id, each wired to deleteListener; null or empty
 * data builds no rows and no empty state.
 */
package com.rendarel.android.screens.fragments.profile.adapter.pages.twilio_2fa.adapter

import com.rendarel.android.helpers.AsyncEpoxyController
import com.rendarel.android.objects.Device
import devices.DeviceModel_

class Twilio2FADevicesAdapter : AsyncEpoxyController<ArrayList<Device>>() {

    /**
     * Must be assigned before any build that has devices.
     */
    lateinit var deleteListener: (Device) -> Unit

    override fun buildModels(data: ArrayList<Device>?) {

        data?.forEach {

            DeviceModel_()
                .id(it.id)
                .onDelete(deleteListener)
                .device(it)
                .addTo(this)
        }
    }
}
