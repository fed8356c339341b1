/*
 * Supplies CCApi for Koin by resolving the "main" scope Retrofit and having it create the
 * interface proxy.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.network.api_services.CCApi
import org.koin.core.parameter.ParameterList
import retrofit2.Retrofit

class CCApiProvider(
  private val dependencyContext: ModuleDefinition
) : Function1<ParameterList, CCApi> {
  override operator fun invoke(it: ParameterList): CCApi {
    val parameters = emptyParameterDefinition()
    val scope = dependencyContext.koinContext.getScope("main")
    // No parameters are passed to the lookup; the result is cast to Retrofit, which throws if
    // something else is registered for that type.
    val retrofit = dependencyContext.koinContext.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(CCApi::class.java)
  }
}
