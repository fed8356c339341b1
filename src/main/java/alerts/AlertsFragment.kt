package alerts

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioGroup
import androidx.annotation.IdRes
import app.base.BaseFragment
import app.click.click
import app.util.ResourceUtils
import com.rendarel.android.R
import com.rendarel.android.data.models.local.Alert
import app.binding.AlertsBinding as FragmentAlertsBinding
import com.rendarel.android.objects.AlertItemsCollection
import com.rendarel.android.redux.states.AlertTab
import com.rendarel.android.redux.states.NotificationSettingsTab
import java.util.Locale
import ui.adapters.AlertsAdapter
import app.util.combine

class AlertsFragment : BaseFragment<AlertsViewModel, FragmentAlertsBinding>(AlertsViewModel::class),
        AdapterView.OnItemSelectedListener {
    private var alertsAdapter: AlertsAdapter? = null
    private lateinit var optionsAdapter: ArrayAdapter<CharSequence>
    private var alerts = AlertItemsCollection()

    companion object;

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAlertsBinding
        get() = FragmentAlertsBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            alertsTabsGroup.setOnCheckedChangeListener { group, checkedId ->
                onTabChecked(
                        group,
                        checkedId
                )
            }
            optionsAdapter = ArrayAdapter.createFromResource(
                    requireContext(), R.array.alert_types, android.R.layout.simple_spinner_item
            )
            optionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

            alertsSettingsLayout.notificationTypeSpinner.apply {
                adapter = optionsAdapter
                onItemSelectedListener = this@AlertsFragment
            }
            // This fires the checked-change listener set above, so it dispatches the UNREAD tab;
            // the listener must be registered first or the store never learns the starting tab.
            alertsTabsGroup.check(R.id.rbAlertsUnread)

            alertsSettingsLayout.pushTestBinding.sendTestButton.click { viewModel.sendTestAlert() }

            alertsSettingsLayout.submitButton.click { viewModel.updateAlertsSettings() }

            // The adapter is built with the same collection instance that the observer below
            // clears and refills.
            alertsAdapter = AlertsAdapter(alerts, context) { alert: Alert -> onAlertPriorityToggled(alert) }
            alertsListLayout.alertsList.adapter = alertsAdapter
            setupPushMessagesText()
        }

        // Emits once both the alert list and the tab have a value, and again when either changes.
        observe(combine(viewModel.alerts, viewModel.currentTab)) { tabbedAlerts ->
            alerts.clear()
            alerts.addAll(tabbedAlerts.first)
            alertsAdapter?.refreshFilter()
            updateTabContent(tabbedAlerts.second)
            // Runs last so the empty view is decided from the refreshed adapter and the tab just
            // applied.
            updateEmptyView()
        }

        // Checking a radio button inside updateTabContent re-fires onTabChecked and dispatches
        // changeTab. currentTab is distinct, so re-dispatching the same tab does not emit again
        // and this does not loop.
        observe(viewModel.currentTab, ::updateTabContent)
        observe(viewModel.notificationSettingsTabSelected) {
            // Throws if a null tab ever arrives.
            when (it!!) {
                // A selection only moves the spinner and the hint text; the applied-hint panel is
                // left alone (false).
                NotificationSettingsTab.TEXT -> selectSmsService(false)
                NotificationSettingsTab.PUSH -> selectPushService(false)
                NotificationSettingsTab.MUTE -> selectMuteService(false)
                else -> {
                    //do nothing
                }
            }
        }

        observe(viewModel.notificationSettingsApplied) {
            when (it!!) {
                // Settings that were applied also flip or hide the applied-hint panel (true).
                NotificationSettingsTab.TEXT -> selectSmsService(true)
                NotificationSettingsTab.PUSH -> selectPushService(true)
                NotificationSettingsTab.MUTE -> selectMuteService(true)
                else -> {
                    //do nothing
                }
            }
        }

        viewModel.loadAlerts()
        viewModel.loadRegisteredDevices()
    }

    private fun onTabChecked(group: RadioGroup, @IdRes checkedId: Int) {
        when (checkedId) {
            R.id.rbAlertsAll     -> viewModel.changeTab(AlertTab.ALL)
            R.id.rbAlertsSettings-> viewModel.changeTab(AlertTab.SETTINGS)
            R.id.rbAlertsUnread  -> viewModel.changeTab(AlertTab.UNREAD)
            else                 -> {
                //do nothing
            }
        }
    }

    private fun updateTabContent(tab: AlertTab) {
        when (tab) {
            AlertTab.ALL    -> {
                binding.alertsTabsGroup.check(R.id.rbAlertsAll)
                alertsAdapter?.showAllAlerts()
                showAlertsPage()
            }
            AlertTab.SETTINGS   -> {
                binding.alertsTabsGroup.check(R.id.rbAlertsSettings)
                showSettingsPage()
            }
            AlertTab.UNREAD -> {
                alertsAdapter?.showPriorityAlerts()
                binding.alertsTabsGroup.check(R.id.rbAlertsUnread)
                showAlertsPage()
            }
            else               -> {
                //do nothing
            }
        }
    }

    /**
     * Branch order matters. The "no unread" text needs a non-empty list, so an empty list falls
     * through to the next branch. Neither text shows on the settings tab.
     */
    private fun updateEmptyView() {
        alertsAdapter?.let { alertsAdapter ->

            with(binding) {
                when {
                    alertsAdapter.priorityCount == 0 && !alerts.isEmpty() -> {

                        alertsListLayout.emptyText.text = getString(
                                R.string
                                        .empty_not_read_alerts
                        )
                        alertsListLayout.emptyView.visibility = if (unreadAlertsRadio.isChecked)
                            View.VISIBLE else View.GONE
                    }
                    alerts.isEmpty() -> {
                        alertsListLayout.emptyText.text = getString(
                                R.string
                                        .empty_alerts_list
                        )
                        alertsListLayout.emptyView.visibility = if (unreadAlertsRadio.isChecked || allAlertsRadio.isChecked)
                            View.VISIBLE else View.GONE
                    } else -> alertsListLayout.emptyView.visibility = View.GONE

                }
            }

        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // do nothing
    }

    private fun onAlertPriorityToggled(alert: Alert) {
        // Toggles between 1 and 0. Any priority other than 1, including 0, becomes 1.
        val newAlertPriority = if (alert.priority == 1) 0 else 1
        viewModel.updateAlertStatus(alert.id, newAlertPriority)
    }

    /**
     * Positions must match the order of R.array.alert_types and the setSelection indices in the
     * select*Service methods: 0 SMS, 1 push, 2 mute.
     */
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (position) {
            0    -> viewModel.changeNotificationSettings(NotificationSettingsTab.TEXT)
            1    -> viewModel.changeNotificationSettings(NotificationSettingsTab.PUSH)
            2    -> viewModel.changeNotificationSettings(NotificationSettingsTab.MUTE)
            else -> {
                //do nothing
            }
        }
    }

    /**
     * An empty service means mute and shows the mute hint instead. SMS appends the stop-keyword
     * hint as the second format argument; other services pass an empty string.
     */
    private fun updateServiceHint(service: String) {
        val size = 2
        val positions = IntArray(size)
        binding.alertsSettingsLayout.apply {
            val serviceSelectedHint = selectedServiceHint
            serviceSelectedHint.visibility = View.VISIBLE
            val smsService = getString(R.string.service_sms)
            val stopText = getString(R.string.stop)
            val smsUpdatingHint = getString(R.string.mute_sms_service_hint, stopText)
            var newServiceHint = getString(R.string.push_service_on_hint, service, "")
            if (service == smsService) {
                newServiceHint = getString(R.string.push_service_on_hint, service, smsUpdatingHint)

            } else if (service.isEmpty()) {
                serviceSelectedHint.text = getString(R.string.mute_push_service_hint)
                return
            }
            val spannableString = SpannableString(newServiceHint)
            var offset = newServiceHint.indexOf(service)
            positions[0] = offset
            offset += service.length
            positions[1] = offset
            offset = newServiceHint.indexOf(stopText)
            offset += stopText.length
            serviceSelectedHint.text = spannableString
        }
    }

    /**
     * Sets up the push messages hint and the push mute hint texts.
     */
    private fun setupPushMessagesText() {
        val size = 2
        val positions = IntArray(size)
        val pushMessages = getString(R.string.push_messages)
        val pushMessagesHint = getString(R.string.text_push_messages_hint, pushMessages)
        var offset = pushMessagesHint.indexOf(pushMessages)
        positions[0] = offset
        offset += pushMessages.length
        positions[1] = offset
        val spannable = SpannableString(pushMessagesHint)
        binding.alertsSettingsLayout.pushTestBinding.pushMessagesHintText.text = spannable

        val stopText = ResourceUtils.getString2(R.string.stop)
        val smsText: String = ResourceUtils.getString2(R.string.service_push).uppercase(Locale.getDefault())
        val mainText: String = ResourceUtils.getString2(R.string.service_sms).uppercase(Locale.getDefault())
        val newServiceHint: String = ResourceUtils.getFormattedString(R.string.push_mute_hint, stopText, smsText, mainText)

        positions[0] = newServiceHint.indexOf(stopText)
        positions[1] = positions[0] + stopText.length
        positions[0] = newServiceHint.indexOf(smsText)
        positions[1] = positions[0] + smsText.length
        positions[0] = newServiceHint.indexOf(mainText)
        positions[1] = positions[0] + mainText.length
        val spannableText = SpannableString(newServiceHint)
        binding.alertsSettingsLayout.pushMuteBinding.muteHintText.text = spannableText
    }

    /**
     * Calling setSelection can fire onItemSelected and dispatch the same tab again.
     * notificationSettingsTabSelected is distinct, so that does not re-emit.
     */
    private fun selectPushService(flipHints: Boolean) {
        binding.alertsSettingsLayout.notificationTypeSpinner.setSelection(1)
        if (flipHints) {
            showSettingsPanelOff()
        }
        updateServiceHint(getString(R.string.service_push))
    }

    /**
     * SMS hides the applied-hint panel rather than flipping it, unlike push and mute.
     */
    private fun selectSmsService(flipHints: Boolean) {
        binding.alertsSettingsLayout.apply {
            notificationTypeSpinner.setSelection(0)
            if (flipHints) {
                appliedHintFlipper.visibility = View.GONE
            }

            updateServiceHint(getString(R.string.service_sms))
        }
    }

    private fun selectMuteService(flipHints: Boolean) {
        binding.alertsSettingsLayout.notificationTypeSpinner.setSelection(2)
        if (flipHints) {
            showSettingsPanelOn()
        }

        updateServiceHint("")
    }

    /**
     * Child 0 is the alert list and child 1 is settings. Animations are set and the child switched
     * only on a real change, so repeated tab emissions do not replay the slide.
     */
    private fun showAlertsPage() {
        binding.alertsViewFlipper.apply {
            if (displayedChild != 0) {
                setInAnimation(activity, R.anim.slide_in_to_right)
                setOutAnimation(activity, R.anim.slide_out_to_right)
                displayedChild = 0
            }
        }
    }

    private fun showSettingsPage() {
        binding.alertsViewFlipper.apply {
            if (displayedChild != 1) {
                setInAnimation(activity, R.anim.slide_in_to_left)
                setOutAnimation(activity, R.anim.slide_out_to_left)
                displayedChild = 1
            }
        }
    }

    /**
     * Mute shows panel child 1 and push shows child 0. Both first make the panel visible again,
     * because SMS may have hidden it.
     */
    private fun showSettingsPanelOn() {
        binding.alertsSettingsLayout.appliedHintFlipper.apply {
            visibility = View.VISIBLE
            if (displayedChild != 1) {
                setInAnimation(activity, R.anim.slide_in_to_left)
                setOutAnimation(activity, R.anim.slide_out_to_left)
                displayedChild = 1
            }
        }
    }

    private fun showSettingsPanelOff() {
        binding.alertsSettingsLayout.appliedHintFlipper.apply {
            visibility = View.VISIBLE
            if (displayedChild != 0) {
                setInAnimation(activity, R.anim.slide_in_to_left)
                setOutAnimation(activity, R.anim.slide_out_to_left)
                displayedChild = 0
            }
        }
    }

}
