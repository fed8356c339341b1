package app.di

import com.rendarel.android.data.network.api_services.RecurringDonationApi
import dependencies.DependencyContext
import instances.InstanceRequest
import org.koin.core.parameter.ParameterList
import parameters.DefaultParameterProvider
import retrofit2.Retrofit

class RecurringDonationApiProvider(
  private val dependencyContext: DependencyContext
) : Function1<ParameterList, RecurringDonationApi> {
  /**
   * Resolves the "main" scope Retrofit and creates RecurringDonationApi from it. The cast throws
   * if another type resolves.
   */
  override operator fun invoke(it: ParameterList): RecurringDonationApi {
    val parameters = DefaultParameterProvider.empty()
    val scope = dependencyContext.koin.getScope("main")
    val retrofit = dependencyContext.koin.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(RecurringDonationApi::class.java)
  }
}
