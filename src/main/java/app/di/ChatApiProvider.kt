/*
 * Supplies a ChatApi for Koin, built by the Retrofit resolved from the "main" scope with no
 * parameters.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.network.api_services.ChatApi
import org.koin.core.parameter.ParameterList
import retrofit2.Retrofit

class ChatApiProvider(
  private val dependencyContext: ModuleDefinition
) : Function1<ParameterList, ChatApi> {
  override operator fun invoke(it: ParameterList): ChatApi {
    val parameters = emptyParameterDefinition()
    val scope = dependencyContext.koinContext.getScope("main")
    val retrofit = dependencyContext.koinContext.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    // Retrofit's create throws if ChatApi is not an interface; the proxy otherwise uses the
    // resolved instance's client and converters.
    return retrofit.create(ChatApi::class.java)
  }
}
