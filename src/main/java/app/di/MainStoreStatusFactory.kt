package app.di

import com.rendarel.android.redux.store.MainStore
import invoices.InvoicesViewModel
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import yn.k0_2
import yn.s_2

/**
 * Builds an [InvoicesViewModel] on the main-scoped [MainStore].
 */
class MainStoreStatusFactory(val module: cw.a_2) : s_2<InvoicesViewModel>(1), Function1<ParameterList, InvoicesViewModel> {
    /**
     * Parameters are ignored. Every call builds a new InvoicesViewModel on the MainStore requested
     * under "main".
     */
    override fun invoke(parameters: ParameterList): InvoicesViewModel {
        return InvoicesViewModel(
            module.c().b().n(uv.d_2("", k0_2.b(MainStore::class.java), module.c().e("main"), wv.a_2.a())) as MainStore)
    }
}
