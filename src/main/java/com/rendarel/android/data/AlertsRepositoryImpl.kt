/*
 * Fetches alerts and updates alert status through the injected AlertsApi, converting each network
 * model with toLocal before returning it.
 */
package com.rendarel.android.data

import com.rendarel.android.data.models.local.Alert
import com.rendarel.android.data.network.api_services.AlertsApi

/**
 * Interface delegation forwards every AlertsApi member to api, so getAlertsAsync and
 * updateAlertStatusAsync below call it directly.
 */
class AlertsRepositoryImpl(
    api: AlertsApi,
    appExecutors: AppExecutors = AppExecutorsImpl()
) : AlertsRepository, AlertsApi by api {
    private val bgContext = appExecutors.bg()

    override suspend fun getAlerts(): Result<List<Alert>> = result(bgContext) {
        // Query key to id map for getAlertsAsync; the when adds at most one entry, from the first
        // matching branch.
        val idTypeMap = mutableMapOf<String, String>()
        // Filter by organization when one is set, otherwise by white label
        when {
            "".isNotEmpty() -> idTypeMap["organizationId"] = ""
            "1".isNotEmpty() -> idTypeMap["whitelabelId"] = "1"
        }
        getAlertsAsync(idTypeMap).await().map { it.toLocal() }
    }

    /**
     * The updated alert the server returns is converted and returned.
     */
    override suspend fun updateAlert(messageId: Int, status: Int) = result(bgContext) {
        updateAlertStatusAsync(messageId, status).await().toLocal()
    }
}
