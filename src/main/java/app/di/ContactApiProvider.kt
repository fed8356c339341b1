package app.di

import com.rendarel.android.data.network.api_services.ContactApi
import dependencies.DependencyContext
import instances.InstanceRequest
import org.koin.core.parameter.ParameterList
import parameters.DefaultParameterProvider
import retrofit2.Retrofit

class ContactApiProvider(
  private val dependencyContext: DependencyContext
) : Function1<ParameterList, ContactApi> {
  /**
   * ContactApi is created from the "main" scope Retrofit, so it uses that scope's OkHttpClient and
   * converters.
   */
  override operator fun invoke(it: ParameterList): ContactApi {
    val parameters = DefaultParameterProvider.empty()
    val scope = dependencyContext.koin.getScope("main")
    val retrofit = dependencyContext.koin.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(ContactApi::class.java)
  }
}
