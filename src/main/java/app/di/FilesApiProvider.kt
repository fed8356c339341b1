package app.di

import com.rendarel.android.data.network.api_services.FilesApi
import dependencies.DependencyContext
import instances.InstanceRequest
import org.koin.core.parameter.ParameterList
import parameters.DefaultParameterProvider
import retrofit2.Retrofit

class FilesApiProvider(
  private val dependencyContext: DependencyContext
) : Function1<ParameterList, FilesApi> {
  /**
   * Resolves the "main" scope Retrofit with empty parameters and creates the FilesApi proxy from
   * it.
   */
  override operator fun invoke(it: ParameterList): FilesApi {
    val parameters = DefaultParameterProvider.empty()
    val scope = dependencyContext.koin.getScope("main")
    val retrofit = dependencyContext.koin.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(FilesApi::class.java)
  }
}
