package app.di

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.CCRepository
import com.rendarel.android.data.UserRepository
import com.rendarel.android.data.LanlaLioTokenRepository
import com.rendarel.android.helpers.ActivityWatcher
import dependency.DependencyContext
import instance.InstanceRequest
import kotlin.jvm.functions.Function1
import app.middleware.ProfileMiddleware
import org.koin.core.parameter.ParameterList
import parameter.DefaultParameterProvider
import runtime.Reflection

/**
 * Builds a new ProfileMiddleware on each invoke. Each dependency below gets its own fresh empty
 * parameter set, and a result of the wrong type throws at its cast.
 */
class DashboardStateFactory (private val context:DependencyContext): Function1<ParameterList, ProfileMiddleware> {
    override fun invoke(parameterList: ParameterList): ProfileMiddleware {
        val watcherParameters = DefaultParameterProvider.emptyParameters()
        // ActivityWatcher is requested with no scope. The three repositories that follow are all
        // taken from the "main" scope.
        val watcher = context.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(ActivityWatcher::class.java), null, watcherParameters)
        ) as ActivityWatcher
        val ccParameters = DefaultParameterProvider.emptyParameters()
        val ccScope = context.koin.getScope("main")
        val ccRepository = context.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(CCRepository::class.java), ccScope, ccParameters)
        ) as CCRepository
        val userParameters = DefaultParameterProvider.emptyParameters()
        val userScope = context.koin.getScope("main")
        val userRepository = context.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(UserRepository::class.java), userScope, userParameters)
        ) as UserRepository
        val verifyParameters = DefaultParameterProvider.emptyParameters()
        val verifyScope = context.koin.getScope("main")
        val lanlaLioTokenRepository = context.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(LanlaLioTokenRepository::class.java), verifyScope, verifyParameters)
        ) as LanlaLioTokenRepository
        // Like ActivityWatcher, AppExecutors is requested without a scope.
        val executorsParameters = DefaultParameterProvider.emptyParameters()
        val executors = context.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(AppExecutors::class.java), null, executorsParameters)
        ) as AppExecutors
        // Arguments follow the ProfileMiddleware constructor order. If any lookup above fails, no
        // middleware is built.
        return ProfileMiddleware(
            watcher,
            ccRepository,
            userRepository,
            lanlaLioTokenRepository,
            executors
        )
    }

}
