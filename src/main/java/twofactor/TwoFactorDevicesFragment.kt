/*
 * Shows the two-factor settings screen in one of three layouts, chosen from the current device's
 * registration. onViewCreated asks the view model to load devices and starts observing its device.
 * resolveStatus turns each emission into a TwoFactorState, and only a change of state re-renders
 * the screen through applyState. In the device-list layout, a second observer feeds the devices
 * adapter.
 */
package twofactor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.util.ResourceUtils
import app.util2.SessionPrefs
import com.rendarel.android.R
import app.binding.TwoFactorInfoBinding as Fragment2faInfoBinding
import com.rendarel.android.screens.fragments.profile.adapter.pages.twilio_2fa.adapter.Twilio2FADevicesAdapter
import app.click.onDebouncedClick
import profile.ProfileViewModel

internal class TwoFactorDevicesFragment : BaseFragment<ProfileViewModel, Fragment2faInfoBinding>(
    ProfileViewModel::class,
    privateViewModel = true
) {

    /**
     * A non-empty id wins regardless of the session flag; otherwise the flag decides. For example,
     * a null id with getRequiresSecurity() true gives NOT_SET_UP, and with it false gives
     * NOT_ALLOWED.
     */
    private fun resolveStatus(deviceId: String?): TwoFactorState = when {
        !deviceId.isNullOrEmpty() -> TwoFactorState.DEVICE_LIST
        SessionPrefs.getRequiresSecurity() -> TwoFactorState.NOT_SET_UP
        else -> TwoFactorState.NOT_ALLOWED
    }

    private val devicesAdapter = Twilio2FADevicesAdapter()
    /**
     * The last rendered state; null means nothing has been rendered for the current view yet.
     */
    private var state: TwoFactorState? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> Fragment2faInfoBinding
        get() = Fragment2faInfoBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadRegisteredDevices()
        // The fragment can outlive its view, so the old state is cleared here. Otherwise a first
        // emission matching the previous state would return early and leave the new view
        // unrendered.
        state = null
        observeDevices()
        // Deletions requested from an adapter row go straight to the view model.
        devicesAdapter.deleteListener = viewModel::removeDevice
    }

    private fun observeDevices() {
        observe(viewModel.device) { device ->
            val newState   = resolveStatus(device.deviceTwilioId)
            // The device model text is updated on every emission, even when the state is
            // unchanged.
            binding.thisDevice.deviceModel.text = device.deviceModel

            if (newState == state) return@observe
            state = newState
            // Drops the list observer added by showDeviceList before re-rendering. Switching back
            // to DEVICE_LIST therefore does not leave two observers feeding the adapter, and other
            // states stop receiving list updates.
            viewModel.devices.removeObservers(viewLifecycleOwner)
            refreshState()
        }
    }

    private fun refreshState() {
        applyState()
    }

    private fun showDeviceList() = with(binding) {
        // Each view's visibility is only written when it differs from the target value.
        if (header.visibility != View.VISIBLE) header.visibility = View.VISIBLE
        header.text = ResourceUtils.getString(R.string.two_fa_set_up_header)

        if (subheader.visibility != View.GONE) subheader.visibility = View.GONE
        if (thisDeviceLabel.visibility != View.VISIBLE) thisDeviceLabel.visibility = View.VISIBLE
        if (otherDevicesList.visibility != View.VISIBLE) otherDevicesList.visibility = View.VISIBLE
        if (thisDevice.root.visibility != View.VISIBLE) thisDevice.root.visibility = View.VISIBLE
        thisDevice.linkButton.onDebouncedClick { viewModel.linkThisDevice() }
        thisDevice.refreshButton.onDebouncedClick { viewModel.refreshFactor() }
        if (otherDevices.visibility != View.VISIBLE) otherDevices.visibility = View.VISIBLE
        otherDevicesList.adapter = devicesAdapter.adapter
        if (addDeviceButton.visibility != View.GONE) addDeviceButton.visibility = View.GONE
        // Registered anew each time this layout is applied; observeDevices removes it when the
        // state changes.
        observe(viewModel.devices) { devices ->
            devicesAdapter.setData(devices)
        }
    }

    private fun showNotSetUp() = with(binding) {
        if (header.visibility != View.VISIBLE) header.visibility = View.VISIBLE
        header.text = ResourceUtils.getString(R.string.two_fa_not_enabled)
        if (subheader.visibility != View.GONE) subheader.visibility = View.GONE
        if (thisDeviceLabel.visibility != View.GONE) thisDeviceLabel.visibility = View.GONE
        if (thisDevice.root.visibility != View.GONE) thisDevice.root.visibility = View.GONE
        if (otherDevices.visibility != View.GONE) otherDevices.visibility = View.GONE
        if (otherDevicesList.visibility != View.GONE) otherDevicesList.visibility = View.GONE
        if (addDeviceButton.visibility != View.GONE) addDeviceButton.visibility = View.GONE
    }

    private fun showSetUpPrompt() = with(binding) {
        if (header.visibility != View.VISIBLE) header.visibility = View.VISIBLE
        header.text = ResourceUtils.getString(R.string.two_fa_not_set_up_header)
        if (subheader.visibility != View.VISIBLE) subheader.visibility = View.VISIBLE
        subheader.text = ResourceUtils.getString(R.string.two_fa_not_set_up_subheader)
        if (thisDeviceLabel.visibility != View.GONE) thisDeviceLabel.visibility = View.GONE
        if (thisDevice.root.visibility != View.GONE) thisDevice.root.visibility = View.GONE
        if (otherDevices.visibility != View.GONE) otherDevices.visibility = View.GONE
        if (otherDevicesList.visibility != View.GONE) otherDevicesList.visibility = View.GONE
        if (addDeviceButton.visibility != View.VISIBLE) addDeviceButton.visibility = View.VISIBLE
        addDeviceButton.onDebouncedClick { viewModel.createFactor() }
    }

    enum class TwoFactorState {
        DEVICE_LIST,
        NOT_SET_UP,
        NOT_ALLOWED
    }

    /**
     * A null state, like NOT_ALLOWED, falls through to showNotSetUp. NOT_SET_UP shows the prompt
     * whose add-device button starts factor creation.
     */
    private fun applyState() = when (state) {
        TwoFactorState.DEVICE_LIST -> showDeviceList()
        TwoFactorState.NOT_SET_UP -> showSetUpPrompt()
        else -> showNotSetUp()
    }
}
