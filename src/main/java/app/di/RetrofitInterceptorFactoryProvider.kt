/*
 * Builds a RetrofitInterceptorFactory around the ActivityWatcher resolved from the Koin registry.
 * HeadersInterceptorProvider resolves a factory of this type and asks it for its headers
 * interceptor.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.network.retrofit.interceptors.RetrofitInterceptorFactory
import com.rendarel.android.helpers.ActivityWatcher
import org.koin.core.parameter.ParameterList

class RetrofitInterceptorFactoryProvider(
  private val dependencyContext: ModuleDefinition
) : Function1<ParameterList, RetrofitInterceptorFactory> {
  override operator fun invoke(it: ParameterList): RetrofitInterceptorFactory {
    val parameters = emptyParameterDefinition()
    val registry = dependencyContext.koinContext.instanceRegistry
    // No named scope is given for the watcher, unlike the Retrofit lookups, which name "main" or
    // "auth".
    val watcher = registry.resolve(
        InstanceRequest("", ActivityWatcher::class, null, parameters)) as ActivityWatcher

    // A new factory object is constructed on every invoke.
    return RetrofitInterceptorFactory(watcher)
  }
}
