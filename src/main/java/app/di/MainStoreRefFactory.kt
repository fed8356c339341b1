package app.di

import app.contact.ContactStateViewModel
import com.rendarel.android.redux.store.MainStore
import org.koin.core.parameter.ParameterList
import uv.d_2
import yn.s_2

class MainStoreRefFactory(
    val ctx: cw.a_2
) : s_2<ContactStateViewModel>(1), (ParameterList) -> ContactStateViewModel {

    /**
     * ContactStateViewModel is built on the MainStore resolved from the "main" scope. A result of
     * another type throws ClassCastException.
     */
    override fun invoke(list: ParameterList): ContactStateViewModel {
        val parameters = wv.a_2.a()
        val scope = ctx.c().e("main")
        val registry = ctx.c().b()
        val type = MainStore::class
        val store = registry.n(d_2("", type, scope, parameters)) as MainStore
        return ContactStateViewModel(store)
    }
}
