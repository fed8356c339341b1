package app.di

import com.rendarel.android.redux.store.MainStore
import app.auction.category.FavoritesViewModel
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import yn.k0_2
import yn.s_2

/**
 * Builds a [FavoritesViewModel] on the main-scoped [MainStore].
 */
class MainStoreStateFactory4(val module: cw.a_2) : s_2<FavoritesViewModel>(1), Function1<ParameterList, FavoritesViewModel> {
    /**
     * Parameters are ignored. Every call constructs a new view model around the MainStore
     * requested under "main".
     */
    override fun invoke(parameters: ParameterList): FavoritesViewModel {
        return FavoritesViewModel(
            module.c().b().n(uv.d_2("", k0_2.b(MainStore::class.java), module.c().e("main"), wv.a_2.a())) as MainStore)
    }
}
