/*
 * Acts as the Koin definition function for LanlaLioApi, giving the interface an implementation
 * generated by the Retrofit registered in the "main" scope.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.network.api_services.LanlaLioApi
import org.koin.core.parameter.ParameterList
import retrofit2.Retrofit

class LanlaLioApiProvider(
  private val dependencyContext: ModuleDefinition
) : Function1<ParameterList, LanlaLioApi> {
  /**
   * Resolves the "main" scope Retrofit with empty parameters and creates the LanlaLioApi proxy
   * from it.
   */
  override operator fun invoke(it: ParameterList): LanlaLioApi {
    val parameters = emptyParameterDefinition()
    // Picking "main" over "auth" decides which Retrofit, and so which OkHttpClient and
    // interceptors, these requests use.
    val scope = dependencyContext.koinContext.getScope("main")
    val retrofit = dependencyContext.koinContext.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    // The cast above throws ClassCastException if the registry returns a non-Retrofit object, so a
    // wrong registration fails here rather than on the first request.
    return retrofit.create(LanlaLioApi::class.java)
  }
}
