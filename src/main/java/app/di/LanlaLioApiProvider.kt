package app.di

import com.rendarel.android.data.network.api_services.LanlaLioApi
import dependencies.DependencyContext
import instances.InstanceRequest
import org.koin.core.parameter.ParameterList
import parameters.DefaultParameterProvider
import retrofit2.Retrofit

class LanlaLioApiProvider(
  private val dependencyContext: DependencyContext
) : Function1<ParameterList, LanlaLioApi> {
  /**
   * Resolves the "main" scope Retrofit with empty parameters and creates the LanlaLioApi proxy
   * from it.
   */
  override operator fun invoke(it: ParameterList): LanlaLioApi {
    val parameters = DefaultParameterProvider.empty()
    val scope = dependencyContext.koin.getScope("main")
    val retrofit = dependencyContext.koin.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(LanlaLioApi::class.java)
  }
}
