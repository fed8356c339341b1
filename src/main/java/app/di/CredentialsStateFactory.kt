/*
 * Builds an EventPageMiddleware on each invoke from a CredentialsManager resolved under the "main"
 * scope and an AppExecutors resolved with a null scope. The result type is EventPageMiddleware,
 * not a credentials type.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.CredentialsManager
import app.middleware.EventPageMiddleware
import org.koin.core.parameter.ParameterList

class CredentialsStateFactory (private val context: ModuleDefinition):
    Function1<ParameterList, EventPageMiddleware> {
    override fun invoke(parameterList: ParameterList): EventPageMiddleware {
        val managerParameters = emptyParameterDefinition()
        val managerScope = context.koinContext.getScope("main")
        // The manager is looked up first, and the cast throws ClassCastException if the registry
        // returns another type.
        val manager = context.koinContext.instanceRegistry.resolve(
            InstanceRequest("", CredentialsManager::class, managerScope, managerParameters)
        ) as CredentialsManager
        val executorsParameters = emptyParameterDefinition()
        // This lookup passes no scope, unlike the manager lookup.
        val executors = context.koinContext.instanceRegistry.resolve(
            InstanceRequest("", AppExecutors::class, null, executorsParameters)
        ) as AppExecutors
        // Argument order, manager then executors, must follow EventPageMiddleware's constructor.
        return EventPageMiddleware(manager, executors)
    }

}
