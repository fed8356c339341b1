/*
 * Declares loading the alert list and changing one alert's status, each returned inside a Result.
 */
package com.rendarel.android.data

import com.rendarel.android.data.models.local.Alert

interface AlertsRepository {
    suspend fun getAlerts(): Result<List<Alert>>

    suspend fun updateAlert(messageId: Int, status: Int): Result<Alert>
}
