/*
 * Supplies InvoiceApi for Koin, built by the Retrofit resolved by type from the "main" scope.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.network.api_services.InvoiceApi
import org.koin.core.parameter.ParameterList
import retrofit2.Retrofit

class InvoiceApiProvider(
  private val dependencyContext: ModuleDefinition
) : Function1<ParameterList, InvoiceApi> {
  override operator fun invoke(it: ParameterList): InvoiceApi {
    val parameters = emptyParameterDefinition()
    val scope = dependencyContext.koinContext.getScope("main")
    // No parameters go into the lookup, and the cast throws if the registry holds something other
    // than a Retrofit for this request.
    val retrofit = dependencyContext.koinContext.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(InvoiceApi::class.java)
  }
}
