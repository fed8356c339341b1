package app.di

import com.rendarel.android.data.network.api_services.AlertsApi
import dependencies.DependencyContext
import instances.InstanceRequest
import org.koin.core.parameter.ParameterList
import parameters.DefaultParameterProvider
import retrofit2.Retrofit

class AlertsApiProvider(
  private val dependencyContext: DependencyContext
) : Function1<ParameterList, AlertsApi> {
  /**
   * Resolves the "main" scope Retrofit each call and returns an AlertsApi proxy built from it.
   */
  override operator fun invoke(it: ParameterList): AlertsApi {
    val parameters = DefaultParameterProvider.empty()
    val scope = dependencyContext.koin.getScope("main")
    val retrofit = dependencyContext.koin.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(AlertsApi::class.java)
  }
}
