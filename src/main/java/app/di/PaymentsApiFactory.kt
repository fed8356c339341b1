/*
 * Supplies PaymentsApi to Koin by calling PaymentsApi.invoke() on each resolution, ignoring passed
 * parameters.
 */
package app.di

import com.rendarel.android.data.network.api_services.PaymentsApi
import org.koin.core.parameter.ParameterList

internal class PaymentsApiFactory : (ParameterList) -> PaymentsApi {
    override fun invoke(list: ParameterList): PaymentsApi = PaymentsApi.invoke()

    companion object {
        val instance = PaymentsApiFactory()
    }
}
