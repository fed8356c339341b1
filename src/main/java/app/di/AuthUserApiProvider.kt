/*
 * Supplies UserApi from the "auth" scope's Retrofit, while UserApiProvider builds the same
 * interface from the "main" scope.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.network.api_services.UserApi
import org.koin.core.parameter.ParameterList
import retrofit2.Retrofit

class AuthUserApiProvider(
  private val dependencyContext: ModuleDefinition
) : Function1<ParameterList, UserApi> {
  override operator fun invoke(it: ParameterList): UserApi {
    val parameters = emptyParameterDefinition()
    // This scope name is the only difference from UserApiProvider; changing it changes which
    // Retrofit, and so which HTTP client, serves these calls.
    val scope = dependencyContext.koinContext.getScope("auth")
    val retrofit = dependencyContext.koinContext.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(UserApi::class.java)
  }
}
