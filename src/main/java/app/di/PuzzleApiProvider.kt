/*
 * Supplies PuzzleApi for Koin by resolving the "main" scope Retrofit and having it generate the
 * interface.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.network.api_services.PuzzleApi
import org.koin.core.parameter.ParameterList
import retrofit2.Retrofit

class PuzzleApiProvider(
  private val dependencyContext: ModuleDefinition
) : Function1<ParameterList, PuzzleApi> {
  override operator fun invoke(it: ParameterList): PuzzleApi {
    val parameters = emptyParameterDefinition()
    val scope = dependencyContext.koinContext.getScope("main")
    val retrofit = dependencyContext.koinContext.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    // The proxy uses the resolved Retrofit's base URL, client and converters, and Retrofit's
    // create throws if PuzzleApi is not an interface.
    return retrofit.create(PuzzleApi::class.java)
  }
}
