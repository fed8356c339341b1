package app.di

import com.rendarel.android.data.network.api_services.ChatApi
import dependencies.DependencyContext
import instances.InstanceRequest
import org.koin.core.parameter.ParameterList
import parameters.DefaultParameterProvider
import retrofit2.Retrofit

class ChatApiProvider(
  private val dependencyContext: DependencyContext
) : Function1<ParameterList, ChatApi> {
  /**
   * ChatApi is built from the "main" scope Retrofit, resolved with empty parameters on each
   * invocation.
   */
  override operator fun invoke(it: ParameterList): ChatApi {
    val parameters = DefaultParameterProvider.empty()
    val scope = dependencyContext.koin.getScope("main")
    val retrofit = dependencyContext.koin.instanceRegistry.resolve(
        InstanceRequest("", Retrofit::class, scope, parameters)) as Retrofit

    return retrofit.create(ChatApi::class.java)
  }
}
