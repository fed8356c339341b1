package app.di

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.network.api_services.BranchShareApi
import dependency.DependencyContext
import instance.InstanceRequest
import kotlin.jvm.functions.Function1
import app.middleware.ShareMiddleware
import org.koin.core.parameter.ParameterList
import parameter.DefaultParameterProvider
import runtime.Reflection

/**
 * Builds a new ShareMiddleware per invoke. It takes BranchShareApi from the "main" scope, so that
 * scope must be available when this runs.
 */
class BranchShareStateFactory (private val dependencyContext: DependencyContext):
    Function1<ParameterList, ShareMiddleware> {

    override fun invoke(parameterList: ParameterList): ShareMiddleware {
        val apiParameters = DefaultParameterProvider.emptyParameters()
        val apiScope = dependencyContext.koin.getScope("main")
        val api = dependencyContext.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(BranchShareApi::class.java), apiScope, apiParameters)
        ) as BranchShareApi
        // AppExecutors is requested with no scope, while the API above comes from "main".
        val executorsParameters = DefaultParameterProvider.emptyParameters()
        val executors = dependencyContext.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(AppExecutors::class.java), null, executorsParameters)
        ) as AppExecutors
        return ShareMiddleware(api, executors)
    }

}
