/*
 * Supplies HelpApi for Koin by resolving the "main" scope Retrofit and creating the interface from
 * it.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.network.api_services.HelpApi
import org.koin.core.parameter.ParameterList
import retrofit2.Retrofit

class HelpApiProvider(
  private val dependencyContext: ModuleDefinition
) : Function1<ParameterList, HelpApi> {
  override operator fun invoke(it: ParameterList): HelpApi {
    val parameters = emptyParameterDefinition()
    val scope = dependencyContext.koinContext.getScope("main")
    val retrofit = dependencyContext.koinContext.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    // Retrofit's create throws if HelpApi is not an interface; the proxy then calls through the
    // resolved instance's client and converters.
    return retrofit.create(HelpApi::class.java)
  }
}
