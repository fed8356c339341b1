package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.redux.store.MainStore
import org.koin.core.parameter.ParameterList
import lanlalio.LanlaLioViewModel

/**
 * Creates a LanlaLioViewModel around the MainStore from the "main" scope on every invoke. A
 * result of another type throws at the cast.
 */
class MainStoreReducerFactory3 (private val context:ModuleDefinition): Function1<ParameterList, LanlaLioViewModel> {

    override fun invoke(parameterList: ParameterList): LanlaLioViewModel {
        val defaultParameters = emptyParameterDefinition()
        val scope = context.koinContext.getScope("main")
        val store = context.koinContext.instanceRegistry.resolve(
            InstanceRequest("", MainStore::class, scope, defaultParameters)
        ) as MainStore
        return LanlaLioViewModel(store)
    }

}
