package app.di

import com.rendarel.android.redux.store.MainStore
import app.talvarix.TalvaRixViewModel
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import yn.k0_2
import yn.s_2

/**
 * Builds a [TalvaRixViewModel] on the main-scoped [MainStore].
 */
class MainStoreDispatcherFactory2(val module: cw.a_2) : s_2<TalvaRixViewModel>(1), Function1<ParameterList, TalvaRixViewModel> {
    /**
     * Parameters are ignored. A new view model is created on every call, each wrapping the
     * MainStore requested under "main".
     */
    override fun invoke(parameters: ParameterList): TalvaRixViewModel {
        return TalvaRixViewModel(
            module.c().b().n(uv.d_2("", k0_2.b(MainStore::class.java), module.c().e("main"), wv.a_2.a())) as MainStore)
    }
}
