/*
 * Builds a ShareMiddleware on each invoke from two Koin registry lookups made in sequence: a
 * BranchShareApi requested under the "main" scope, then an AppExecutors requested with no scope.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.network.api_services.BranchShareApi
import app.middleware.ShareMiddleware
import org.koin.core.parameter.ParameterList

class BranchShareStateFactory (private val dependencyContext: ModuleDefinition):
    Function1<ParameterList, ShareMiddleware> {

    override fun invoke(parameterList: ParameterList): ShareMiddleware {
        val apiParameters = emptyParameterDefinition()
        val apiScope = dependencyContext.koinContext.getScope("main")
        // The api is resolved before the executors, and a result of another type throws at the
        // cast before the executors lookup runs.
        val api = dependencyContext.koinContext.instanceRegistry.resolve(
            InstanceRequest("", BranchShareApi::class, apiScope, apiParameters)
        ) as BranchShareApi
        val executorsParameters = emptyParameterDefinition()
        // This request passes a null scope, unlike the api lookup above.
        val executors = dependencyContext.koinContext.instanceRegistry.resolve(
            InstanceRequest("", AppExecutors::class, null, executorsParameters)
        ) as AppExecutors
        // Arguments are positional, so api then executors must keep matching ShareMiddleware's
        // constructor order.
        return ShareMiddleware(api, executors)
    }

}
