package alerts

import app.base.BaseViewModel
import app.state2.AppState
import com.rendarel.android.data.models.local.Alert
import com.rendarel.android.redux.actions.AlertsAction
import com.rendarel.android.redux.states.AlertTab
import app.state.AlertsState
import com.rendarel.android.redux.states.NotificationSettingsTab
import com.rendarel.android.redux.store.MainStore
import app.livedata.filterNonNull
import app.livedata.mapNonNull
import androidx.lifecycle.distinctUntilChanged
import app.livedata.map

class AlertsViewModel(store: MainStore) : BaseViewModel<AppState>(store) {
    /**
     * Holds only emissions where both the app state and its alerts state are non-null.
     */
    private val settingsState = liveState.filterNonNull().mapNonNull(AppState::alertsState)


    /**
     * Builds the list in the order of orderedIds. Ids with no entry in the alerts map are skipped,
     * and a repeated id adds the same alert twice.
     */
    val alerts = settingsState.map { settings ->
        ArrayList<Alert>().apply {
            settings.ordered.forEach { id: Int ->
                settings.alerts[id]?.let {
                    add(it)
                }
            }
        }
    }
    /**
     * distinctValues keeps an unchanged tab from re-emitting on every state update. The fragment
     * relies on this so its radio-group and spinner callbacks do not loop.
     */
    val currentTab = settingsState.filterNonNull().mapNonNull(AlertsState::currentTab).distinctUntilChanged()
    val notificationSettingsApplied = settingsState.filterNonNull().mapNonNull(AlertsState::notificationSettingsApplied).distinctUntilChanged()

    val notificationSettingsTabSelected = settingsState.filterNonNull().mapNonNull(AlertsState::notificationSettingsTabSelected).distinctUntilChanged()

    fun updateAlertStatus(alertId: Int, newAlertPriority: Int) {
         store.dispatch(AlertsAction.Change.Status.Update(
               alertId,
               newAlertPriority
         ))
    }

    fun loadAlerts() {
        store.dispatch(AlertsAction.Load.List.Start)
    }

    fun loadRegisteredDevices() {
        store.dispatch(AlertsAction.FCMAction.LoadRegisteredDevices)
    }

    fun changeNotificationSettings(tab: NotificationSettingsTab) {
        store.dispatch(AlertsAction.Change.NotificationSettings(tab))
    }

    fun changeTab(tab: AlertTab) {
        store.dispatch(AlertsAction.Change.Tab(tab))
    }

    fun sendTestAlert() {
        store.dispatch(AlertsAction.FCMAction.SendTest)
    }

    fun updateAlertsSettings() {
        store.dispatch(AlertsAction.FCMAction.UpdateAlertsSettings)
    }
}
