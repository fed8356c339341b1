/*
 * Builds the Retrofit behind the "auth" scope APIs. It takes the OkHttpClient resolved from the
 * "auth" Koin scope and combines it with the shared base URL, a coroutine call adapter and two
 * converters. MainRetrofitProvider has the same steps and differs only in asking the "main" scope
 * for its client.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.rendarel.android.data.network.ApiConstants
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParameterList
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class AuthRetrofitProvider(
  private val dependencyContext: ModuleDefinition
) : Function1<ParameterList, Retrofit> {
  override operator fun invoke(it: ParameterList): Retrofit {
    val builder = Retrofit.Builder().baseUrl(ApiConstants.baseUrl)
    val parameters = emptyParameterDefinition()
    // The scope name picks which registered OkHttpClient, with its interceptors and timeouts,
    // carries every call made through this Retrofit.
    val scope = dependencyContext.koinContext.getScope("auth")
    val client = dependencyContext.koinContext.instanceRegistry.resolve(
        InstanceRequest("", OkHttpClient::class, scope, parameters)) as OkHttpClient

    return builder
        .client(client)
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
  }
}
