package app.di

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.FundraiserRepository
import app.middleware.FundraiserMiddleware
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import yn.k0_2
import yn.s_2

/**
 * Builds a [FundraiserMiddleware] from the main-scoped fundraiser repository and the app executors.
 */
class FundraiserFactory(val module: cw.a_2) : s_2<FundraiserMiddleware>(1), Function1<ParameterList, FundraiserMiddleware> {
    /**
     * The parameters are ignored. The repository is requested under "main" and the executors with
     * no name, so each must be registered that way.
     */
    override fun invoke(parameters: ParameterList): FundraiserMiddleware {
        return FundraiserMiddleware(
            module.c().b().n(uv.d_2("", k0_2.b(FundraiserRepository::class.java), module.c().e("main"), wv.a_2.a())) as FundraiserRepository,
            module.c().b().n(uv.d_2("", k0_2.b(AppExecutors::class.java), null, wv.a_2.a())) as AppExecutors
        )
    }
}
