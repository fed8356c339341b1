package app.di

import com.rendarel.android.data.network.api_services.HelpApi
import dependencies.DependencyContext
import instances.InstanceRequest
import org.koin.core.parameter.ParameterList
import parameters.DefaultParameterProvider
import retrofit2.Retrofit

class HelpApiProvider(
  private val dependencyContext: DependencyContext
) : Function1<ParameterList, HelpApi> {
  /**
   * Resolves the "main" scope Retrofit and returns a HelpApi proxy. The cast throws on a different
   * type.
   */
  override operator fun invoke(it: ParameterList): HelpApi {
    val parameters = DefaultParameterProvider.empty()
    val scope = dependencyContext.koin.getScope("main")
    val retrofit = dependencyContext.koin.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(HelpApi::class.java)
  }
}
