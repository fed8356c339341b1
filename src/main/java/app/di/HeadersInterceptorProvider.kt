/*
 * Produces an OkHttp Interceptor by resolving the RetrofitInterceptorFactory from Koin and asking
 * it for its headers interceptor; the factory's own construction is shown in
 * RetrofitInterceptorFactoryProvider.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.network.retrofit.interceptors.RetrofitInterceptorFactory
import okhttp3.Interceptor
import org.koin.core.parameter.ParameterList

class HeadersInterceptorProvider(
  private val dependencyContext: ModuleDefinition
) : Function1<ParameterList, Interceptor> {
  override operator fun invoke(it: ParameterList): Interceptor {
    val parameters = emptyParameterDefinition()
    // Unlike the API providers, this lookup passes a null scope instead of "main" or "auth".
    val factory = dependencyContext.koinContext.instanceRegistry.resolve(
        InstanceRequest("", RetrofitInterceptorFactory::class, null, parameters)) as RetrofitInterceptorFactory

    return factory.createHeadersInterceptor()
  }
}
