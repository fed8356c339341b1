/*
 * Produces a GuestListMiddleware from an AuctionsRepository, looked up in the "main" scope, and an
 * AppExecutors, looked up with a null scope. The two are passed positionally in that order, and
 * params goes unused.
 */
package app.di

import org.koin.core.instance.InstanceRequest

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.AuctionsRepository
import app.middleware.GuestListMiddleware
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class AuctionsExecutorsPairFactory(val context: ModuleDefinition) :
    Function1<ParameterList, GuestListMiddleware> {
    override fun invoke(params: ParameterList): GuestListMiddleware {
        // The cast is unchecked at compile time and throws at runtime if the registry returns
        // another type.
        val auctionsRepository = context.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "",
                AuctionsRepository::class,
                context.koinContext.getScope("main"),
                emptyParameterDefinition(),
            ),
        ) as AuctionsRepository
        // Only the executors lookup below goes through this local; the lookup above uses context
        // directly.
        val registry = context.koinContext.instanceRegistry
        
        val appExecutors = registry.resolve(
            InstanceRequest(
                "",
                AppExecutors::class,
                null,
                emptyParameterDefinition(),
            ),
        ) as AppExecutors
        return GuestListMiddleware(
            auctionsRepository,
            appExecutors,
        )
    }
}
