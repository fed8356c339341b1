/*
 * Binds one Device into a device row: hides the refresh icon, makes the remove icon call
 * deleteListener with the item, and shows the name for iOS devices or the model otherwise.
 */
package app.devices

import android.view.View
import app.base.BaseBindingModel
import app.click.ClickBinder
import app.binding.DeviceItemBinding as TfaDeviceLayoutBinding
import com.rendarel.android.objects.Device

abstract class DeviceListItem : BaseBindingModel<TfaDeviceLayoutBinding>() {
    /**
     * Both lateinit fields must be set before bindView runs, or reading them throws.
     */
    lateinit var item: Device
    lateinit var deleteListener: (Device) -> Unit

    override val viewFactory: (View) -> TfaDeviceLayoutBinding = TfaDeviceLayoutBinding::bind

    override fun bindView(VB: TfaDeviceLayoutBinding) {
        VB.ivRefreshDevice.also {
            if (it.visibility != View.INVISIBLE) {
                it.visibility = View.INVISIBLE
            }
        }
        ClickBinder.bind(VB.ivRemoveDevice) { deleteListener(item) }

        if (item.deviceOS.lowercase() == "ios") {
            VB.tvDeviceName.text = item.name
        } else {
            VB.tvDeviceName.text = item.deviceModel
        }
    }

}
