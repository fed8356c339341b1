package app.di

import com.rendarel.android.data.network.api_services.RegisterApi
import dependencies.DependencyContext
import instances.InstanceRequest
import org.koin.core.parameter.ParameterList
import parameters.DefaultParameterProvider
import retrofit2.Retrofit

class RegisterApiProvider(
  private val dependencyContext: DependencyContext
) : Function1<ParameterList, RegisterApi> {
  /**
   * Uses the "auth" scope, so registration requests go through the auth-scope Retrofit and its
   * OkHttpClient.
   */
  override operator fun invoke(it: ParameterList): RegisterApi {
    val parameters = DefaultParameterProvider.empty()
    val scope = dependencyContext.koin.getScope("auth")
    val retrofit = dependencyContext.koin.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(RegisterApi::class.java)
  }
}
