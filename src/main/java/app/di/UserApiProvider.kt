package app.di

import com.rendarel.android.data.network.api_services.UserApi
import dependencies.DependencyContext
import instances.InstanceRequest
import org.koin.core.parameter.ParameterList
import parameters.DefaultParameterProvider
import retrofit2.Retrofit

class UserApiProvider(
  private val dependencyContext: DependencyContext
) : Function1<ParameterList, UserApi> {
  /**
   * This UserApi uses the "main" scope. AuthUserApiProvider builds a second UserApi from the
   * "auth" scope.
   */
  override operator fun invoke(it: ParameterList): UserApi {
    val parameters = DefaultParameterProvider.empty()
    val scope = dependencyContext.koin.getScope("main")
    val retrofit = dependencyContext.koin.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(UserApi::class.java)
  }
}
