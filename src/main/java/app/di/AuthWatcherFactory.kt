package app.di

import com.rendarel.android.helpers.ActivityWatcher
import app.store.MiddlewareStore
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import app.auth.AuthSessionManager
import yn.k0_2
import yn.s_2

/**
 * Builds an [AuthSessionManager] from the auth-scoped [MiddlewareStore] and the [ActivityWatcher].
 */
class AuthWatcherFactory(val module: cw.a_2) : s_2<AuthSessionManager>(1), Function1<ParameterList, AuthSessionManager> {
    /**
     * Parameters are ignored. The store is requested under "auth", not "main" like the other
     * stores here. The activity watcher is requested with no name.
     */
    override fun invoke(parameters: ParameterList): AuthSessionManager {
        return AuthSessionManager(
            module.c().b().n(uv.d_2("", k0_2.b(MiddlewareStore::class.java), module.c().e("auth"), wv.a_2.a())) as MiddlewareStore,
            module.c().b().n(uv.d_2("", k0_2.b(ActivityWatcher::class.java), null, wv.a_2.a())) as ActivityWatcher
        )
    }
}
