package app.di

import com.rendarel.android.data.network.api_services.BidApi
import dependencies.DependencyContext
import instances.InstanceRequest
import org.koin.core.parameter.ParameterList
import parameters.DefaultParameterProvider
import retrofit2.Retrofit

class BidApiProvider(
  private val dependencyContext: DependencyContext
) : Function1<ParameterList, BidApi> {
  /**
   * BidApi is created from the "main" scope Retrofit. The cast fails if that lookup yields a
   * different type.
   */
  override operator fun invoke(it: ParameterList): BidApi {
    val parameters = DefaultParameterProvider.empty()
    val scope = dependencyContext.koin.getScope("main")
    val retrofit = dependencyContext.koin.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(BidApi::class.java)
  }
}
