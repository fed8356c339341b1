/*
 * Contract for fetching help entries, reported as a Result.
 */
package com.rendarel.android.data

import com.rendarel.android.data.models.local.Help

interface HelpRepository {
    suspend fun getHelp(): Result<List<Help>>
}
