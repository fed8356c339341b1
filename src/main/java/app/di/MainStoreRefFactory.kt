/*
 * Supplies a ContactStateViewModel wrapped around the MainStore resolved from the "main" scope.
 * The lookup is the same as for AlertsViewModel: scope by name, empty parameters, then a cast to
 * MainStore. Both view models therefore share a store only if the container returns the same
 * instance.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import app.contact.ContactStateViewModel
import com.rendarel.android.redux.store.MainStore
import org.koin.core.parameter.ParameterList

class MainStoreRefFactory(
    val ctx: ModuleDefinition
) : (ParameterList) -> ContactStateViewModel {

    override fun invoke(list: ParameterList): ContactStateViewModel {
        val parameters = emptyParameterDefinition()
        val scope = ctx.koinContext.getScope("main")
        val registry = ctx.koinContext.instanceRegistry
        val type = MainStore::class
        val store = registry.resolve(InstanceRequest("", type, scope, parameters)) as MainStore
        return ContactStateViewModel(store)
    }
}
