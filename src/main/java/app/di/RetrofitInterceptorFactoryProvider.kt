package app.di

import com.rendarel.android.data.network.retrofit.interceptors.RetrofitInterceptorFactory
import com.rendarel.android.helpers.ActivityWatcher
import dependencies.DependencyContext
import instances.InstanceRequest
import org.koin.core.parameter.ParameterList
import parameters.DefaultParameterProvider

class RetrofitInterceptorFactoryProvider(
  private val dependencyContext: DependencyContext
) : Function1<ParameterList, RetrofitInterceptorFactory> {
  /**
   * Builds the interceptor factory around the resolved ActivityWatcher.
   */
  override operator fun invoke(it: ParameterList): RetrofitInterceptorFactory {
    val parameters = DefaultParameterProvider.empty()
    val registry = dependencyContext.koin.instanceRegistry
    // Passes a null scope, unlike the API providers, which name "main" or "auth".
    val watcher = registry.resolve(
        InstanceRequest("", ActivityWatcher::class, null, parameters)) as ActivityWatcher

    return RetrofitInterceptorFactory(watcher)
  }
}
