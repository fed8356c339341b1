package app.di

import com.rendarel.android.data.network.api_services.TicketApi
import dependencies.DependencyContext
import instances.InstanceRequest
import org.koin.core.parameter.ParameterList
import parameters.DefaultParameterProvider
import retrofit2.Retrofit

class TicketApiProvider(
  private val dependencyContext: DependencyContext
) : Function1<ParameterList, TicketApi> {
  /**
   * Resolves the "main" scope Retrofit with empty parameters and creates the TicketApi proxy from
   * it.
   */
  override operator fun invoke(it: ParameterList): TicketApi {
    val parameters = DefaultParameterProvider.empty()
    val scope = dependencyContext.koin.getScope("main")
    val retrofit = dependencyContext.koin.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(TicketApi::class.java)
  }
}
