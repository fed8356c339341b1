/*
 * Builds a HelpMiddleware on each invoke by resolving a HelpRepository under the "main" scope and
 * an AppExecutors with a null scope. It then passes both to the middleware in that order.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.HelpRepository
import app.middleware.HelpMiddleware
import org.koin.core.parameter.ParameterList

class HelpStateFactory (private val dependencyContext: ModuleDefinition): Function1<ParameterList, HelpMiddleware> {
    override fun invoke(parameterList: ParameterList): HelpMiddleware {
        val helpParameters = emptyParameterDefinition()
        val helpScope = dependencyContext.koinContext.getScope("main")
        // The cast throws ClassCastException if the registry returns something other than a
        // HelpRepository, and the executors lookup is then skipped.
        val helpRepository = dependencyContext.koinContext.instanceRegistry.resolve(
            InstanceRequest("", HelpRepository::class, helpScope, helpParameters)
        ) as HelpRepository
        val executorsParameters = emptyParameterDefinition()
        // This request passes no scope, while the repository request above names "main".
        val executors = dependencyContext.koinContext.instanceRegistry.resolve(
            InstanceRequest("", AppExecutors::class, null, executorsParameters)
        ) as AppExecutors
        return HelpMiddleware(helpRepository, executors)
    }

}
