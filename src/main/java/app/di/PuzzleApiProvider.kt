package app.di

import com.rendarel.android.data.network.api_services.PuzzleApi
import dependencies.DependencyContext
import instances.InstanceRequest
import org.koin.core.parameter.ParameterList
import parameters.DefaultParameterProvider
import retrofit2.Retrofit

class PuzzleApiProvider(
  private val dependencyContext: DependencyContext
) : Function1<ParameterList, PuzzleApi> {
  /**
   * PuzzleApi is created from the "main" scope Retrofit. The cast throws if another type resolves.
   */
  override operator fun invoke(it: ParameterList): PuzzleApi {
    val parameters = DefaultParameterProvider.empty()
    val scope = dependencyContext.koin.getScope("main")
    val retrofit = dependencyContext.koin.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(PuzzleApi::class.java)
  }
}
