package app.di

import com.rendarel.android.data.network.api_services.FCMApi
import dependencies.DependencyContext
import instances.InstanceRequest
import org.koin.core.parameter.ParameterList
import parameters.DefaultParameterProvider
import retrofit2.Retrofit

class FcmApiProvider(
  private val dependencyContext: DependencyContext
) : Function1<ParameterList, FCMApi> {
  /**
   * FCMApi comes from the "main" scope Retrofit, so it shares that scope's OkHttpClient and
   * converters.
   */
  override operator fun invoke(it: ParameterList): FCMApi {
    val parameters = DefaultParameterProvider.empty()
    val scope = dependencyContext.koin.getScope("main")
    val retrofit = dependencyContext.koin.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(FCMApi::class.java)
  }
}
