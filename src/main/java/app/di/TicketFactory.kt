package app.di

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.TicketRepository
import com.rendarel.android.data.UserRepository
import app.middleware.TicketMiddleware
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import yn.k0_2
import yn.s_2

/**
 * Ticket middleware.
 */
class TicketFactory(val module: cw.a_2) : s_2<TicketMiddleware>(1), Function1<ParameterList, TicketMiddleware> {
    /**
     * Builds a TicketMiddleware and ignores the parameters. Both repositories are requested under
     * "main" and the executors with no name, passed in the order user, ticket, executors.
     */
    override fun invoke(parameters: ParameterList): TicketMiddleware {
        return TicketMiddleware(
            module.c().b().n(uv.d_2("", k0_2.b(UserRepository::class.java), module.c().e("main"), wv.a_2.a())) as UserRepository,
            module.c().b().n(uv.d_2("", k0_2.b(TicketRepository::class.java), module.c().e("main"), wv.a_2.a())) as TicketRepository,
            module.c().b().n(uv.d_2("", k0_2.b(AppExecutors::class.java), null, wv.a_2.a())) as AppExecutors
        )
    }
}
