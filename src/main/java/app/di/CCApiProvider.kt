package app.di

import com.rendarel.android.data.network.api_services.CCApi
import dependencies.DependencyContext
import instances.InstanceRequest
import org.koin.core.parameter.ParameterList
import parameters.DefaultParameterProvider
import retrofit2.Retrofit

class CCApiProvider(
  private val dependencyContext: DependencyContext
) : Function1<ParameterList, CCApi> {
  /**
   * Resolves the Retrofit from the "main" scope and returns a CCApi proxy from it. The cast throws
   * if another type resolves.
   */
  override operator fun invoke(it: ParameterList): CCApi {
    val parameters = DefaultParameterProvider.empty()
    val scope = dependencyContext.koin.getScope("main")
    val retrofit = dependencyContext.koin.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(CCApi::class.java)
  }
}
