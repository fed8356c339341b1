package app.di

import com.rendarel.android.data.network.retrofit.interceptors.RetrofitInterceptorFactory
import dependencies.DependencyContext
import instances.InstanceRequest
import okhttp3.Interceptor
import org.koin.core.parameter.ParameterList
import parameters.DefaultParameterProvider

class HeadersInterceptorProvider(
  private val dependencyContext: DependencyContext
) : Function1<ParameterList, Interceptor> {
  /**
   * Resolves the factory with a null scope and returns whatever createHeadersInterceptor gives for
   * each call.
   */
  override operator fun invoke(it: ParameterList): Interceptor {
    val parameters = DefaultParameterProvider.empty()
    val factory = dependencyContext.koin.instanceRegistry.resolve(
        InstanceRequest("", RetrofitInterceptorFactory::class, null, parameters)) as RetrofitInterceptorFactory

    return factory.createHeadersInterceptor()
  }
}
