/*
 * Supplies RegisterApi from the "auth" scope Retrofit, one of the APIs in this package that use
 * that scope rather than "main".
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.network.api_services.RegisterApi
import org.koin.core.parameter.ParameterList
import retrofit2.Retrofit

class RegisterApiProvider(
  private val dependencyContext: ModuleDefinition
) : Function1<ParameterList, RegisterApi> {
  override operator fun invoke(it: ParameterList): RegisterApi {
    val parameters = emptyParameterDefinition()
    // This scope name decides which Retrofit, and through it which OkHttpClient, sends
    // registration requests; switching it to "main" would route them through the main client.
    val scope = dependencyContext.koinContext.getScope("auth")
    val retrofit = dependencyContext.koinContext.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(RegisterApi::class.java)
  }
}
