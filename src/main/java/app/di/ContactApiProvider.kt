/*
 * Supplies ContactApi for Koin by resolving the "main" scope Retrofit and generating the interface
 * from it.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.network.api_services.ContactApi
import org.koin.core.parameter.ParameterList
import retrofit2.Retrofit

class ContactApiProvider(
  private val dependencyContext: ModuleDefinition
) : Function1<ParameterList, ContactApi> {
  override operator fun invoke(it: ParameterList): ContactApi {
    val parameters = emptyParameterDefinition()
    // Using "main" rather than "auth" ties these calls to the OkHttpClient configured for the main
    // Retrofit.
    val scope = dependencyContext.koinContext.getScope("main")
    val retrofit = dependencyContext.koinContext.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(ContactApi::class.java)
  }
}
