package app.di

import calladapter.CallAdapterFactoryProvider
import com.rendarel.android.data.network.ApiConstants
import converter.ConverterFactoryProvider
import dependencies.DependencyContext
import instances.InstanceRequest
import mapping.CheckCardModeMapper
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParameterList
import parameters.DefaultParameterProvider
import retrofit2.Retrofit

class AuthRetrofitProvider(
  private val dependencyContext: DependencyContext
) : Function1<ParameterList, Retrofit> {
  /**
   * Same setup as MainRetrofitProvider, but the OkHttpClient comes from the "auth" scope, so
   * requests use that client's configuration.
   */
  override operator fun invoke(it: ParameterList): Retrofit {
    val builder = Retrofit.Builder().baseUrl(ApiConstants.getBaseUrl())
    val parameters = DefaultParameterProvider.empty()
    val scope = dependencyContext.koin.getScope("auth")
    val client = dependencyContext.koin.instanceRegistry.resolve(
        InstanceRequest("", OkHttpClient::class, scope, parameters)) as OkHttpClient

    return builder
        .client(client)
        .addCallAdapterFactory(CallAdapterFactoryProvider.create())
        .addConverterFactory(CheckCardModeMapper.create())
        .addConverterFactory(ConverterFactoryProvider.create())
        .build()
  }
}
