/*
 * Loads help entries for the device's current locale, awaiting the API call through result on the
 * background context from appExecutors.
 */
package com.rendarel.android.data

import com.rendarel.android.data.models.local.Help
import com.rendarel.android.data.network.api_services.HelpApi
import java.util.Locale

class HelpRepositoryImpl(val helpApi: HelpApi, val appExecutors: AppExecutors = AppExecutorsImpl()) :
        HelpRepository {

    private val bgContext = appExecutors.bg()

    override suspend fun getHelp(): Result<List<Help>> = result(bgContext) {
        // toLanguageTag yields a BCP 47 tag such as en-US.
        helpApi.getHelpListAsync(Locale.getDefault().toLanguageTag()).await()
    }

}
