/*
 * Builds a MiddlewareStore for the "auth" scope: it resolves a ScreenStateRegistry from that
 * scope, registers a RegistrationMiddleware resolved from the same scope, and then passes what
 * collectStates() returns to the MiddlewareStore constructor. Being a (ParameterList) ->
 * MiddlewareStore, an instance can be called like a function, and registration always happens
 * before collectStates() is called.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import app.middleware.BaseMiddleware
import app.middleware.RegistrationMiddleware
import app.state2.AuthState
import app.state3.ScreenStateRegistry
import app.store.MiddlewareStore
import org.koin.core.parameter.ParameterList

class AuthStoreFactory(
    val ctx: ModuleDefinition
) : (ParameterList) -> MiddlewareStore {

    override fun invoke(list: ParameterList): MiddlewareStore {
        val parameters = emptyParameterDefinition()
        val scope = ctx.koinContext.getScope("auth")
        val registry =
            ctx.koinContext.instanceRegistry.resolve(InstanceRequest("", ScreenStateRegistry::class, scope, parameters)) as ScreenStateRegistry
        val middlewareParameters = emptyParameterDefinition()
        val middlewareScope = ctx.koinContext.getScope("auth")
        // The AuthState type argument in this cast is erased, so at runtime only the raw
        // BaseMiddleware type is checked.
        registry.register(
            ctx.koinContext.instanceRegistry.resolve(InstanceRequest("", RegistrationMiddleware::class, middlewareScope, middlewareParameters)) as BaseMiddleware<AuthState>
        )
        val middlewares = registry.collectStates()
        return MiddlewareStore(middlewares)
    }
}
