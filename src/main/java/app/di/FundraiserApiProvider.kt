/*
 * Supplies FundraiserApi for Koin, generated by the Retrofit resolved from the "main" scope
 * without parameters.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.network.api_services.FundraiserApi
import org.koin.core.parameter.ParameterList
import retrofit2.Retrofit

class FundraiserApiProvider(
  private val dependencyContext: ModuleDefinition
) : Function1<ParameterList, FundraiserApi> {
  override operator fun invoke(it: ParameterList): FundraiserApi {
    val parameters = emptyParameterDefinition()
    // Resolving from "main" means fundraiser calls go through the same Retrofit and client as the
    // other main-scope APIs.
    val scope = dependencyContext.koinContext.getScope("main")
    val retrofit = dependencyContext.koinContext.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(FundraiserApi::class.java)
  }
}
