/*
 * Supplies TicketApi for Koin by resolving the "main" scope Retrofit and creating the interface
 * proxy from it.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.network.api_services.TicketApi
import org.koin.core.parameter.ParameterList
import retrofit2.Retrofit

class TicketApiProvider(
  private val dependencyContext: ModuleDefinition
) : Function1<ParameterList, TicketApi> {
  override operator fun invoke(it: ParameterList): TicketApi {
    val parameters = emptyParameterDefinition()
    val scope = dependencyContext.koinContext.getScope("main")
    // The lookup passes no parameters, and the cast throws if the registry returns a non-Retrofit
    // object for this request.
    val retrofit = dependencyContext.koinContext.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(TicketApi::class.java)
  }
}
