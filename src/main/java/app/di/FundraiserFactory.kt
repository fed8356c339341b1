/*
 * Builds a FundraiserMiddleware for Koin from two registry lookups that use different scopes. The
 * repository is requested with the scope from getScope("main"), and the executors with a null
 * scope.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.FundraiserRepository
import app.middleware.FundraiserMiddleware
import org.koin.core.parameter.ParameterList

/**
 * Builds a [FundraiserMiddleware] from the main-scoped fundraiser repository and the app executors.
 */
class FundraiserFactory(val module: ModuleDefinition) : Function1<ParameterList, FundraiserMiddleware> {
    /**
     * The parameters are ignored, and each call returns a new middleware.
     */
    override fun invoke(parameters: ParameterList): FundraiserMiddleware {
        // The repository resolves first and then the executors. Either cast throws
        // ClassCastException on a type mismatch.
        return FundraiserMiddleware(
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", FundraiserRepository::class, module.koinContext.getScope("main"), emptyParameterDefinition())) as FundraiserRepository,
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", AppExecutors::class, null, emptyParameterDefinition())) as AppExecutors
        )
    }
}
