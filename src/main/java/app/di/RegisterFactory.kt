/*
 * Constructs a RegistrationMiddleware for Koin from three registry lookups. Only the
 * RegisterRepository is requested with the scope from getScope("auth"), while the watcher and the
 * executors use a null scope. Nothing from the caller's parameters is used.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.RegisterRepository
import com.rendarel.android.helpers.ActivityWatcher
import app.middleware.RegistrationMiddleware
import org.koin.core.parameter.ParameterList

/**
 * Builds a [RegistrationMiddleware] from the activity watcher, the auth-scoped register repository and the app executors.
 */
class RegisterFactory(val module: ModuleDefinition) : Function1<ParameterList, RegistrationMiddleware> {
    /**
     * Returns a new middleware on every call.
     */
    override fun invoke(parameters: ParameterList): RegistrationMiddleware {
        // Arguments are evaluated left to right, so the watcher resolves first, then the
        // repository, then the executors. A type mismatch at any cast throws ClassCastException.
        return RegistrationMiddleware(
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", ActivityWatcher::class, null, emptyParameterDefinition())) as ActivityWatcher,
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", RegisterRepository::class, module.koinContext.getScope("auth"), emptyParameterDefinition())) as RegisterRepository,
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", AppExecutors::class, null, emptyParameterDefinition())) as AppExecutors
        )
    }
}
