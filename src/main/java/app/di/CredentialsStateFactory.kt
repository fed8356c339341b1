package app.di

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.CredentialsManager
import dependency.DependencyContext
import instance.InstanceRequest
import kotlin.jvm.functions.Function1
import app.middleware.EventPageMiddleware
import org.koin.core.parameter.ParameterList
import parameter.DefaultParameterProvider
import runtime.Reflection

/**
 * Builds a new EventPageMiddleware per invoke from the CredentialsManager in the "main" scope and
 * from AppExecutors.
 */
class CredentialsStateFactory (private val context: DependencyContext):
    Function1<ParameterList, EventPageMiddleware> {
    override fun invoke(parameterList: ParameterList): EventPageMiddleware {
        val managerParameters = DefaultParameterProvider.emptyParameters()
        val managerScope = context.koin.getScope("main")
        val manager = context.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(CredentialsManager::class.java), managerScope, managerParameters)
        ) as CredentialsManager
        // AppExecutors is requested with no scope, unlike the manager above.
        val executorsParameters = DefaultParameterProvider.emptyParameters()
        val executors = context.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(AppExecutors::class.java), null, executorsParameters)
        ) as AppExecutors
        return EventPageMiddleware(manager, executors)
    }

}
