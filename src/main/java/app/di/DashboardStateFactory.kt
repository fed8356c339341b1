/*
 * Assembles a ProfileMiddleware from five Koin registry lookups made in sequence on each invoke.
 * An ActivityWatcher and an AppExecutors are requested with a null scope. A CCRepository, a
 * UserRepository and a LanlaLioTokenRepository are each requested under the "main" scope. A result
 * of the wrong type throws at its cast, so no ProfileMiddleware is built and the later lookups do
 * not run.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.CCRepository
import com.rendarel.android.data.UserRepository
import com.rendarel.android.data.LanlaLioTokenRepository
import com.rendarel.android.helpers.ActivityWatcher
import app.middleware.ProfileMiddleware
import org.koin.core.parameter.ParameterList

class DashboardStateFactory (private val context:ModuleDefinition): Function1<ParameterList, ProfileMiddleware> {
    override fun invoke(parameterList: ParameterList): ProfileMiddleware {
        val watcherParameters = emptyParameterDefinition()
        // The watcher is resolved first and, like the executors at the end, with no scope.
        val watcher = context.koinContext.instanceRegistry.resolve(
            InstanceRequest("", ActivityWatcher::class, null, watcherParameters)
        ) as ActivityWatcher
        val ccParameters = emptyParameterDefinition()
        // The scope is fetched separately for each repository; all three fetches name "main", so
        // the three repositories are resolved against the same scope name.
        val ccScope = context.koinContext.getScope("main")
        val ccRepository = context.koinContext.instanceRegistry.resolve(
            InstanceRequest("", CCRepository::class, ccScope, ccParameters)
        ) as CCRepository
        val userParameters = emptyParameterDefinition()
        val userScope = context.koinContext.getScope("main")
        val userRepository = context.koinContext.instanceRegistry.resolve(
            InstanceRequest("", UserRepository::class, userScope, userParameters)
        ) as UserRepository
        val verifyParameters = emptyParameterDefinition()
        val verifyScope = context.koinContext.getScope("main")
        // The repository is held as lanlaLioTokenRepository while its scope and parameters use the
        // names verifyScope and verifyParameters.
        val lanlaLioTokenRepository = context.koinContext.instanceRegistry.resolve(
            InstanceRequest("", LanlaLioTokenRepository::class, verifyScope, verifyParameters)
        ) as LanlaLioTokenRepository
        val executorsParameters = emptyParameterDefinition()
        val executors = context.koinContext.instanceRegistry.resolve(
            InstanceRequest("", AppExecutors::class, null, executorsParameters)
        ) as AppExecutors
        // Arguments are positional: watcher, cc repository, user repository, token repository,
        // then executors must keep matching ProfileMiddleware's constructor order.
        return ProfileMiddleware(
            watcher,
            ccRepository,
            userRepository,
            lanlaLioTokenRepository,
            executors
        )
    }

}
