/*
 * Produces a ChatMiddleware per invoke by resolving a ChatRepository under the "main" scope and an
 * AppExecutors with a null scope. Each lookup builds its own empty parameter definition rather
 * than sharing one.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.ChatRepository
import app.middleware.ChatMiddleware
import org.koin.core.parameter.ParameterList

class ChatStateFactory (private val context:ModuleDefinition): Function1<ParameterList, ChatMiddleware> {

    override fun invoke(parameterList: ParameterList): ChatMiddleware {
        val chatParameters = emptyParameterDefinition()
        val chatScope = context.koinContext.getScope("main")
        // The cast throws ClassCastException if the registry hands back a type other than
        // ChatRepository for this request.
        val chatRepository = context.koinContext.instanceRegistry.resolve(
            InstanceRequest("", ChatRepository::class, chatScope, chatParameters)
        ) as ChatRepository
        val executorsParameters = emptyParameterDefinition()
        // No scope is passed here, so this lookup differs from the repository lookup, which names
        // "main".
        val executors = context.koinContext.instanceRegistry.resolve(
            InstanceRequest("", AppExecutors::class, null, executorsParameters)
        ) as AppExecutors
        return ChatMiddleware(chatRepository, executors)
    }

}
