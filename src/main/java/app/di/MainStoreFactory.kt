package app.di

import com.rendarel.android.redux.store.MainStore
import appupdate.AppUpdateViewModel
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import yn.k0_2
import yn.s_2

/**
 * Builds an [AppUpdateViewModel] on the main-scoped [MainStore].
 */
class MainStoreFactory(val module: cw.a_2) : s_2<AppUpdateViewModel>(1), Function1<ParameterList, AppUpdateViewModel> {
    /**
     * Parameters are ignored. The store must be available under "main", the same name the other
     * view-model factories here use.
     */
    override fun invoke(parameters: ParameterList): AppUpdateViewModel {
        return AppUpdateViewModel(
            module.c().b().n(uv.d_2("", k0_2.b(MainStore::class.java), module.c().e("main"), wv.a_2.a())) as MainStore)
    }
}
