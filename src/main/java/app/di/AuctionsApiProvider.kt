package app.di

import com.rendarel.android.data.network.api_services.AuctionsApi
import dependencies.DependencyContext
import instances.InstanceRequest
import org.koin.core.parameter.ParameterList
import parameters.DefaultParameterProvider
import retrofit2.Retrofit

class AuctionsApiProvider(
  private val dependencyContext: DependencyContext
) : Function1<ParameterList, AuctionsApi> {
  /**
   * Resolves the "main" scope Retrofit on each invocation and returns an AuctionsApi proxy built
   * from it.
   */
  override operator fun invoke(it: ParameterList): AuctionsApi {
    val parameters = DefaultParameterProvider.empty()
    val scope = dependencyContext.koin.getScope("main")
    val retrofit = dependencyContext.koin.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(AuctionsApi::class.java)
  }
}
