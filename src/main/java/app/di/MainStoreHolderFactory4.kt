package app.di

import alerts.AlertsViewModel
import com.rendarel.android.redux.store.MainStore
import org.koin.core.parameter.ParameterList
import uv.d_2
import yn.s_2

class MainStoreHolderFactory4(
    val ctx: cw.a_2
) : s_2<AlertsViewModel>(1), (ParameterList) -> AlertsViewModel {

    /**
     * The view model receives whatever MainStore the "main" scope resolves. A result of another
     * type throws ClassCastException.
     */
    override fun invoke(list: ParameterList): AlertsViewModel {
        val parameters = wv.a_2.a()
        val scope = ctx.c().e("main")
        val registry = ctx.c().b()
        val type = MainStore::class
        val store = registry.n(d_2("", type, scope, parameters)) as MainStore
        return AlertsViewModel(store)
    }
}
