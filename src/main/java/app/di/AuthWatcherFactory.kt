/*
 * Creates an AuthSessionManager for Koin from two registry lookups. The store is requested with
 * the scope from getScope("auth"), and the watcher is requested with a null scope.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.helpers.ActivityWatcher
import app.store.MiddlewareStore
import org.koin.core.parameter.ParameterList
import app.auth.AuthSessionManager

/**
 * Builds an [AuthSessionManager] from the auth-scoped [MiddlewareStore] and the [ActivityWatcher].
 */
class AuthWatcherFactory(val module: ModuleDefinition) : Function1<ParameterList, AuthSessionManager> {
    /**
     * The parameter list is not read, and every call constructs a fresh manager.
     */
    override fun invoke(parameters: ParameterList): AuthSessionManager {
        // The store resolves before the watcher, in constructor order, and a wrong type fails at
        // the cast.
        return AuthSessionManager(
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", MiddlewareStore::class, module.koinContext.getScope("auth"), emptyParameterDefinition())) as MiddlewareStore,
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", ActivityWatcher::class, null, emptyParameterDefinition())) as ActivityWatcher
        )
    }
}
