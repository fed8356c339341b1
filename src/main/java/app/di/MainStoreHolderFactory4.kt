/*
 * Provides an AlertsViewModel by resolving the MainStore from the "main" scope with an empty
 * parameter definition and passing it to the constructor. The cast throws ClassCastException if
 * that scope yields anything other than a MainStore.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import alerts.AlertsViewModel
import com.rendarel.android.redux.store.MainStore
import org.koin.core.parameter.ParameterList

class MainStoreHolderFactory4(
    val ctx: ModuleDefinition
) : (ParameterList) -> AlertsViewModel {

    override fun invoke(list: ParameterList): AlertsViewModel {
        val parameters = emptyParameterDefinition()
        val scope = ctx.koinContext.getScope("main")
        val registry = ctx.koinContext.instanceRegistry
        val type = MainStore::class
        val store = registry.resolve(InstanceRequest("", type, scope, parameters)) as MainStore
        return AlertsViewModel(store)
    }
}
