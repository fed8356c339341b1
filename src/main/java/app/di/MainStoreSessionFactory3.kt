package app.di

import com.rendarel.android.redux.store.MainStore
import app.ticketform.TicketFormViewModel
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import yn.k0_2
import yn.s_2

/**
 * Builds a [TicketFormViewModel] on the main-scoped [MainStore].
 */
class MainStoreSessionFactory3(val module: cw.a_2) : s_2<TicketFormViewModel>(1), Function1<ParameterList, TicketFormViewModel> {
    /**
     * Parameters are ignored. Every call builds a new TicketFormViewModel on the MainStore
     * requested under "main".
     */
    override fun invoke(parameters: ParameterList): TicketFormViewModel {
        return TicketFormViewModel(
            module.c().b().n(uv.d_2("", k0_2.b(MainStore::class.java), module.c().e("main"), wv.a_2.a())) as MainStore)
    }
}
