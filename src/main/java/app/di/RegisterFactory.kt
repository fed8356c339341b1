package app.di

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.RegisterRepository
import com.rendarel.android.helpers.ActivityWatcher
import app.middleware.RegistrationMiddleware
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import yn.k0_2
import yn.s_2

/**
 * Builds a [RegistrationMiddleware] from the activity watcher, the auth-scoped register repository and the app executors.
 */
class RegisterFactory(val module: cw.a_2) : s_2<RegistrationMiddleware>(1), Function1<ParameterList, RegistrationMiddleware> {
    /**
     * Parameters are ignored. The repository is requested under "auth", while the watcher and
     * executors use no name. The argument order, watcher first, follows the RegistrationMiddleware
     * constructor.
     */
    override fun invoke(parameters: ParameterList): RegistrationMiddleware {
        return RegistrationMiddleware(
            module.c().b().n(uv.d_2("", k0_2.b(ActivityWatcher::class.java), null, wv.a_2.a())) as ActivityWatcher,
            module.c().b().n(uv.d_2("", k0_2.b(RegisterRepository::class.java), module.c().e("auth"), wv.a_2.a())) as RegisterRepository,
            module.c().b().n(uv.d_2("", k0_2.b(AppExecutors::class.java), null, wv.a_2.a())) as AppExecutors
        )
    }
}
