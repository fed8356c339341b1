/*
 * Builds a PuzzleMiddleware. The PuzzleRepository is resolved in the Koin "main" scope and the
 * AppExecutors with no scope, and both go to the constructor in that order; params is ignored.
 */
package app.di

import org.koin.core.instance.InstanceRequest

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.PuzzleRepository
import app.middleware.PuzzleMiddleware
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class PuzzleAndExecutorsFactory(val context: ModuleDefinition) :
    Function1<ParameterList, PuzzleMiddleware> {
    override fun invoke(params: ParameterList): PuzzleMiddleware {
        // Throws out of invoke if the scope lookup, the resolve or the cast fails, before the
        // executors are requested.
        val puzzleRepository = context.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "",
                PuzzleRepository::class,
                context.koinContext.getScope("main"),
                emptyParameterDefinition(),
            ),
        ) as PuzzleRepository
        // This local serves only the executors lookup below.
        val registry = context.koinContext.instanceRegistry
        
        val appExecutors = registry.resolve(
            InstanceRequest(
                "",
                AppExecutors::class,
                null,
                emptyParameterDefinition(),
            ),
        ) as AppExecutors
        // Positional arguments: the repository first, then the executors.
        return PuzzleMiddleware(
            puzzleRepository,
            appExecutors,
        )
    }
}
