/*
 * Supplies an AuctionsApi for Koin, generated by the Retrofit that is resolved from the "main"
 * scope.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.network.api_services.AuctionsApi
import org.koin.core.parameter.ParameterList
import retrofit2.Retrofit

class AuctionsApiProvider(
  private val dependencyContext: ModuleDefinition
) : Function1<ParameterList, AuctionsApi> {
  override operator fun invoke(it: ParameterList): AuctionsApi {
    val parameters = emptyParameterDefinition()
    val scope = dependencyContext.koinContext.getScope("main")
    val retrofit = dependencyContext.koinContext.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    // Retrofit's create throws if AuctionsApi is not an interface; the returned proxy sends calls
    // through that Retrofit's base URL, client and converters.
    return retrofit.create(AuctionsApi::class.java)
  }
}
