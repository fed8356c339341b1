/*
 * Builds the AppApi Retrofit service when Koin requests it, ignoring passed parameters and using
 * the Retrofit instance held by the main scope.
 */
package app.di

import com.rendarel.android.data.network.api_services.AppApi
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import retrofit2.Retrofit

internal class AppApiFactory(private val module: ModuleDefinition) : (ParameterList) -> AppApi {
    // Retrofit is resolved from the "main" scope
    override fun invoke(list: ParameterList): AppApi =
        module.get<Retrofit>(scope = module.koinContext.getScope("main")).create(AppApi::class.java)
}
