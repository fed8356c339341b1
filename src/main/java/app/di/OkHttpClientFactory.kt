/*
 * Builds an OkHttpClient with two interceptors looked up by name and 30-second timeouts.
 */
package app.di

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class OkHttpClientFactory(private val module: ModuleDefinition) : (ParameterList) -> OkHttpClient {
    override fun invoke(list: ParameterList): OkHttpClient {
        val unit = TimeUnit.MILLISECONDS
        return OkHttpClient.Builder()
            .addInterceptor(module.get<Interceptor>("headers"))
            .addInterceptor(module.get<Interceptor>("logging"))
            .connectTimeout(30000L, unit)
            .readTimeout(30000L, unit)
            .writeTimeout(30000L, unit)
            .build()
    }
}
