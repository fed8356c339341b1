package app.di

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.ChatRepository
import dependency.DependencyContext
import instance.InstanceRequest
import kotlin.jvm.functions.Function1
import app.middleware.ChatMiddleware
import org.koin.core.parameter.ParameterList
import parameter.DefaultParameterProvider
import runtime.Reflection

/**
 * Builds a new ChatMiddleware per invoke from a ChatRepository in the "main" scope and from
 * AppExecutors.
 */
class ChatStateFactory (private val context:DependencyContext): Function1<ParameterList, ChatMiddleware> {

    override fun invoke(parameterList: ParameterList): ChatMiddleware {
        val chatParameters = DefaultParameterProvider.emptyParameters()
        val chatScope = context.koin.getScope("main")
        val chatRepository = context.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(ChatRepository::class.java), chatScope, chatParameters)
        ) as ChatRepository
        // AppExecutors is requested with no scope, unlike the repository above.
        val executorsParameters = DefaultParameterProvider.emptyParameters()
        val executors = context.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(AppExecutors::class.java), null, executorsParameters)
        ) as AppExecutors
        return ChatMiddleware(chatRepository, executors)
    }

}
