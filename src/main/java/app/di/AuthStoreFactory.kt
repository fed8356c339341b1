package app.di

import app.middleware.BaseMiddleware
import app.middleware.RegistrationMiddleware
import app.state3.MiddlewareRegistry
import app.state3.ScreenStateRegistry
import app.store.MiddlewareStore
import org.koin.core.parameter.ParameterList
import uv.d_2
import yn.s_2

class AuthStoreFactory(
    val ctx: cw.a_2
) : s_2<MiddlewareStore>(1), (ParameterList) -> MiddlewareStore {

    /**
     * Builds the auth-scope store. A ScreenStateRegistry from the "auth" scope receives
     * RegistrationMiddleware as its only added middleware, and both are resolved from "auth".
     */
    override fun invoke(list: ParameterList): MiddlewareStore {
        val parameters = wv.a_2.a()
        val scope = ctx.c().e("auth")
        val registry: MiddlewareRegistry =
            ctx.c().b().n(d_2("", ScreenStateRegistry::class, scope, parameters)) as ScreenStateRegistry
        val middlewareParameters = wv.a_2.a()
        val middlewareScope = ctx.c().e("auth")
        registry.add(
            ctx.c().b().n(d_2("", RegistrationMiddleware::class, middlewareScope, middlewareParameters)) as BaseMiddleware
        )
        val middlewares = registry.build()
        return MiddlewareStore(middlewares)
    }
}
