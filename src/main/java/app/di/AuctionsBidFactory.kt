package app.di

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.AuctionsRepository
import com.rendarel.android.data.BidRepository
import com.rendarel.android.data.UserRepository
import app.middleware.LotMiddleware
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import yn.k0_2
import yn.s_2

/**
 * Lot middleware.
 */
class AuctionsBidFactory(val module: cw.a_2) : s_2<LotMiddleware>(1), Function1<ParameterList, LotMiddleware> {
    /**
     * Builds a LotMiddleware and ignores the parameters. All four dependencies, AppExecutors
     * included, are requested under "main". The other factories here request AppExecutors with no
     * name.
     */
    override fun invoke(parameters: ParameterList): LotMiddleware {
        return LotMiddleware(
            module.c().b().n(uv.d_2("", k0_2.b(UserRepository::class.java), module.c().e("main"), wv.a_2.a())) as UserRepository,
            module.c().b().n(uv.d_2("", k0_2.b(BidRepository::class.java), module.c().e("main"), wv.a_2.a())) as BidRepository,
            module.c().b().n(uv.d_2("", k0_2.b(AuctionsRepository::class.java), module.c().e("main"), wv.a_2.a())) as AuctionsRepository,
            module.c().b().n(uv.d_2("", k0_2.b(AppExecutors::class.java), module.c().e("main"), wv.a_2.a())) as AppExecutors
        )
    }
}
