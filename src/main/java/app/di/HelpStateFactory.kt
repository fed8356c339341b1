package app.di

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.HelpRepository
import dependency.DependencyContext
import instance.InstanceRequest
import kotlin.jvm.functions.Function1
import app.middleware.HelpMiddleware
import org.koin.core.parameter.ParameterList
import parameter.DefaultParameterProvider
import runtime.Reflection

/**
 * Builds a new HelpMiddleware per invoke from a HelpRepository in the "main" scope and from
 * AppExecutors.
 */
class HelpStateFactory (private val dependencyContext: DependencyContext): Function1<ParameterList, HelpMiddleware> {
    override fun invoke(parameterList: ParameterList): HelpMiddleware {
        val helpParameters = DefaultParameterProvider.emptyParameters()
        val helpScope = dependencyContext.koin.getScope("main")
        val helpRepository = dependencyContext.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(HelpRepository::class.java), helpScope, helpParameters)
        ) as HelpRepository
        // Unlike the repository, AppExecutors is requested with a null scope. Each lookup uses its
        // own empty parameters.
        val executorsParameters = DefaultParameterProvider.emptyParameters()
        val executors = dependencyContext.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(AppExecutors::class.java), null, executorsParameters)
        ) as AppExecutors
        return HelpMiddleware(helpRepository, executors)
    }

}
