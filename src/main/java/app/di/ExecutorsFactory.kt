/*
 * Builds a SearchQrMiddleware whose only dependency, AppExecutors, is resolved with a null scope
 * on each invocation.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.AppExecutors
import app.middleware.SearchQrMiddleware
import org.koin.core.parameter.ParameterList

/**
 * Search Qr.
 */
class ExecutorsFactory(val module: ModuleDefinition) : Function1<ParameterList, SearchQrMiddleware> {
    /**
     * The parameters are unused, so callers need not pass any.
     */
    override fun invoke(parameters: ParameterList): SearchQrMiddleware {
        return SearchQrMiddleware(
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", AppExecutors::class, null, emptyParameterDefinition())) as AppExecutors)
    }
}
