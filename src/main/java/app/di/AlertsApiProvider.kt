/*
 * Supplies an AlertsApi for Koin by resolving the Retrofit registered in the "main" scope and
 * letting Retrofit generate the interface implementation.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.network.api_services.AlertsApi
import org.koin.core.parameter.ParameterList
import retrofit2.Retrofit

class AlertsApiProvider(
  private val dependencyContext: ModuleDefinition
) : Function1<ParameterList, AlertsApi> {
  override operator fun invoke(it: ParameterList): AlertsApi {
    val parameters = emptyParameterDefinition()
    val scope = dependencyContext.koinContext.getScope("main")
    // Lookup is by type with no parameters; the cast throws ClassCastException if the registry
    // returns anything other than a Retrofit.
    val retrofit = dependencyContext.koinContext.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(AlertsApi::class.java)
  }
}
