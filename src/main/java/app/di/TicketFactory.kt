/*
 * Builds a TicketMiddleware for Koin from the user and ticket repositories, both requested with
 * the scope from getScope("main"). It adds AppExecutors, which is requested with a null scope.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.TicketRepository
import com.rendarel.android.data.UserRepository
import app.middleware.TicketMiddleware
import org.koin.core.parameter.ParameterList

/**
 * Ticket middleware.
 */
class TicketFactory(val module: ModuleDefinition) : Function1<ParameterList, TicketMiddleware> {
    /**
     * Ignores its parameters and creates a fresh middleware per call.
     */
    override fun invoke(parameters: ParameterList): TicketMiddleware {
        // Resolution follows constructor order: user repository, then ticket repository, then
        // executors. A wrong type from the registry throws ClassCastException at the cast.
        return TicketMiddleware(
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", UserRepository::class, module.koinContext.getScope("main"), emptyParameterDefinition())) as UserRepository,
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", TicketRepository::class, module.koinContext.getScope("main"), emptyParameterDefinition())) as TicketRepository,
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", AppExecutors::class, null, emptyParameterDefinition())) as AppExecutors
        )
    }
}
