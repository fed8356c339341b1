package app.di

import com.rendarel.android.data.network.api_services.InvoiceApi
import dependencies.DependencyContext
import instances.InstanceRequest
import org.koin.core.parameter.ParameterList
import parameters.DefaultParameterProvider
import retrofit2.Retrofit

class InvoiceApiProvider(
  private val dependencyContext: DependencyContext
) : Function1<ParameterList, InvoiceApi> {
  /**
   * Takes the Retrofit from the "main" scope, not "auth", so InvoiceApi calls go through the main
   * OkHttpClient.
   */
  override operator fun invoke(it: ParameterList): InvoiceApi {
    val parameters = DefaultParameterProvider.empty()
    val scope = dependencyContext.koin.getScope("main")
    val retrofit = dependencyContext.koin.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(InvoiceApi::class.java)
  }
}
