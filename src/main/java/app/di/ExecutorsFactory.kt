package app.di

import com.rendarel.android.data.AppExecutors
import app.middleware.SearchQrMiddleware
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import yn.k0_2
import yn.s_2

/**
 * Search Qr.
 */
class ExecutorsFactory(val module: cw.a_2) : s_2<SearchQrMiddleware>(1), Function1<ParameterList, SearchQrMiddleware> {
    /**
     * Builds a SearchQrMiddleware despite the class name. Parameters are ignored, and only the
     * unnamed AppExecutors is requested.
     */
    override fun invoke(parameters: ParameterList): SearchQrMiddleware {
        return SearchQrMiddleware(
            module.c().b().n(uv.d_2("", k0_2.b(AppExecutors::class.java), null, wv.a_2.a())) as AppExecutors)
    }
}
