/*
 * Supplies FCMApi for Koin, created by the Retrofit that is resolved by type in the "main" scope.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.network.api_services.FCMApi
import org.koin.core.parameter.ParameterList
import retrofit2.Retrofit

class FcmApiProvider(
  private val dependencyContext: ModuleDefinition
) : Function1<ParameterList, FCMApi> {
  override operator fun invoke(it: ParameterList): FCMApi {
    val parameters = emptyParameterDefinition()
    val scope = dependencyContext.koinContext.getScope("main")
    // The lookup passes no parameters; the cast throws ClassCastException if the registry returns
    // a non-Retrofit object.
    val retrofit = dependencyContext.koinContext.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(FCMApi::class.java)
  }
}
