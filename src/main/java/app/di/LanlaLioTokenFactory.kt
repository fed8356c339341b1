package app.di

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.LanlaLioTokenRepository
import com.rendarel.android.helpers.ActivityWatcher
import app.middleware.LanlaLioMiddleware
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import yn.k0_2
import yn.s_2

/**
 * Verify push middleware.
 */
class LanlaLioTokenFactory(val module: cw.a_2) : s_2<LanlaLioMiddleware>(1), Function1<ParameterList, LanlaLioMiddleware> {
    /**
     * Builds a LanlaLioMiddleware and ignores the parameters. Only the repository is requested
     * under "main". The executors and the activity watcher are requested with no name, in
     * constructor order.
     */
    override fun invoke(parameters: ParameterList): LanlaLioMiddleware {
        return LanlaLioMiddleware(
            module.c().b().n(uv.d_2("", k0_2.b(LanlaLioTokenRepository::class.java), module.c().e("main"), wv.a_2.a())) as LanlaLioTokenRepository,
            module.c().b().n(uv.d_2("", k0_2.b(AppExecutors::class.java), null, wv.a_2.a())) as AppExecutors,
            module.c().b().n(uv.d_2("", k0_2.b(ActivityWatcher::class.java), null, wv.a_2.a())) as ActivityWatcher
        )
    }
}
