/*
 * Gives Koin a BidApi that Retrofit generates from the instance resolved by type in the "main"
 * scope.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.network.api_services.BidApi
import org.koin.core.parameter.ParameterList
import retrofit2.Retrofit

class BidApiProvider(
  private val dependencyContext: ModuleDefinition
) : Function1<ParameterList, BidApi> {
  override operator fun invoke(it: ParameterList): BidApi {
    val parameters = emptyParameterDefinition()
    val scope = dependencyContext.koinContext.getScope("main")
    val retrofit = dependencyContext.koinContext.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    // The proxy forwards each call to the resolved Retrofit, so it shares that instance's client,
    // base URL and converters.
    return retrofit.create(BidApi::class.java)
  }
}
