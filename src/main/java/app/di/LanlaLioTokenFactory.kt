package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.LanlaLioTokenRepository
import com.rendarel.android.helpers.ActivityWatcher
import app.middleware.LanlaLioMiddleware
import org.koin.core.parameter.ParameterList

/**
 * Verify push middleware.
 */
class LanlaLioTokenFactory(val module: ModuleDefinition) : Function1<ParameterList, LanlaLioMiddleware> {
    /**
     * Builds a LanlaLioMiddleware and ignores the parameters. Only the repository is requested
     * under "main". The executors and the activity watcher are requested with no name, in
     * constructor order.
     */
    override fun invoke(parameters: ParameterList): LanlaLioMiddleware {
        return LanlaLioMiddleware(
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", LanlaLioTokenRepository::class, module.koinContext.getScope("main"), emptyParameterDefinition())) as LanlaLioTokenRepository,
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", AppExecutors::class, null, emptyParameterDefinition())) as AppExecutors,
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", ActivityWatcher::class, null, emptyParameterDefinition())) as ActivityWatcher
        )
    }
}
