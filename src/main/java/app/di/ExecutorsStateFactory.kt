/*
 * Builds a DigitalSeenMiddleware on each invoke whose only dependency is an AppExecutors taken
 * from the Koin registry.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.AppExecutors
import app.middleware.DigitalSeenMiddleware
import org.koin.core.parameter.ParameterList

class ExecutorsStateFactory (private val context: ModuleDefinition):
    Function1<ParameterList, DigitalSeenMiddleware> {
    override fun invoke(parameterList: ParameterList):
            DigitalSeenMiddleware {
        val defaultParameters = emptyParameterDefinition()
        // Unlike the other factories shown, which request AppExecutors with a null scope, this one
        // asks for it under "main", so the request differs.
        val scope = context.koinContext.getScope("main")
        val executors = context.koinContext.instanceRegistry.resolve(
            InstanceRequest("", AppExecutors::class, scope, defaultParameters)
        ) as AppExecutors
        // A result of another type throws at the cast above, before this constructor runs.
        return DigitalSeenMiddleware(executors)
    }

}
