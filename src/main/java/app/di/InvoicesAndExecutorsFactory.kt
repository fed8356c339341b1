/*
 * Builds an InvoicesMiddleware from two registry lookups. The InvoicesRepository is resolved in
 * the "main" scope and the AppExecutors without a scope, both with empty parameters; params is
 * ignored.
 */
package app.di

import org.koin.core.instance.InstanceRequest

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.InvoicesRepository
import app.middleware.InvoicesMiddleware
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class InvoicesAndExecutorsFactory(val context: ModuleDefinition) :
    Function1<ParameterList, InvoicesMiddleware> {
    override fun invoke(params: ParameterList): InvoicesMiddleware {
        // A resolve or cast failure here propagates out of invoke before the executors are
        // requested.
        val invoicesRepository = context.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "",
                InvoicesRepository::class,
                context.koinContext.getScope("main"),
                emptyParameterDefinition(),
            ),
        ) as InvoicesRepository
        val registry = context.koinContext.instanceRegistry
        
        val appExecutors = registry.resolve(
            InstanceRequest(
                "",
                AppExecutors::class,
                null,
                emptyParameterDefinition(),
            ),
        ) as AppExecutors
        // Argument order must match the InvoicesMiddleware constructor: repository first,
        // executors second.
        return InvoicesMiddleware(
            invoicesRepository,
            appExecutors,
        )
    }
}
