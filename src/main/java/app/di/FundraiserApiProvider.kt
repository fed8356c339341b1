package app.di

import com.rendarel.android.data.network.api_services.FundraiserApi
import dependencies.DependencyContext
import instances.InstanceRequest
import org.koin.core.parameter.ParameterList
import parameters.DefaultParameterProvider
import retrofit2.Retrofit

class FundraiserApiProvider(
  private val dependencyContext: DependencyContext
) : Function1<ParameterList, FundraiserApi> {
  /**
   * FundraiserApi is created from the "main" scope Retrofit, sharing its OkHttpClient and
   * converter order.
   */
  override operator fun invoke(it: ParameterList): FundraiserApi {
    val parameters = DefaultParameterProvider.empty()
    val scope = dependencyContext.koin.getScope("main")
    val retrofit = dependencyContext.koin.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(FundraiserApi::class.java)
  }
}
