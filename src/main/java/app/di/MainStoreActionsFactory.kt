package app.di

import com.rendarel.android.redux.store.MainStore
import app.lantavel.GuestCheckInViewModel
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import yn.k0_2
import yn.s_2

/**
 * Builds a [GuestCheckInViewModel] on the main-scoped [MainStore].
 */
class MainStoreActionsFactory(val module: cw.a_2) : s_2<GuestCheckInViewModel>(1), Function1<ParameterList, GuestCheckInViewModel> {
    /**
     * Parameters are ignored. Each call returns a new GuestCheckInViewModel over the MainStore
     * requested under "main".
     */
    override fun invoke(parameters: ParameterList): GuestCheckInViewModel {
        return GuestCheckInViewModel(
            module.c().b().n(uv.d_2("", k0_2.b(MainStore::class.java), module.c().e("main"), wv.a_2.a())) as MainStore)
    }
}
