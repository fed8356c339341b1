/*
 * Supplies UserApi from the "main" scope Retrofit, while AuthUserApiProvider builds the same
 * interface from the "auth" scope.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.network.api_services.UserApi
import org.koin.core.parameter.ParameterList
import retrofit2.Retrofit

class UserApiProvider(
  private val dependencyContext: ModuleDefinition
) : Function1<ParameterList, UserApi> {
  override operator fun invoke(it: ParameterList): UserApi {
    val parameters = emptyParameterDefinition()
    // This scope name is the only difference from AuthUserApiProvider; it picks which Retrofit,
    // and so which HTTP client, serves these calls.
    val scope = dependencyContext.koinContext.getScope("main")
    val retrofit = dependencyContext.koinContext.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(UserApi::class.java)
  }
}
