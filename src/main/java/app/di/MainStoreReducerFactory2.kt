/*
 * Supplies a LotViewModel constructed from the MainStore that the Koin instance registry returns
 * for a request in the "main" scope. The lookup repeats on every invoke, and the ParameterList
 * argument is ignored. Each call builds a new view model.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition
import kotlin.reflect.KClass

import com.rendarel.android.redux.store.MainStore
import org.koin.core.parameter.ParameterList
import app.auction.category.LotViewModel

class MainStoreReducerFactory2(private val dependencyContext: ModuleDefinition) : Function1<ParameterList, LotViewModel> {
    override fun invoke(list: ParameterList): LotViewModel {
        var resulted: LotViewModel
        val defaultParameterProvider= emptyParameterDefinition();
        val string:String="main";
        val scope = dependencyContext.koinContext.getScope(string)
        val instanceResolver = dependencyContext.koinContext.instanceRegistry
        val typeQualifier: KClass<*> = MainStore::class
        val instanceRequest = InstanceRequest(
                "",
                typeQualifier,
                scope,
                defaultParameterProvider
        )
        val resolvedInstances = instanceResolver.resolve(instanceRequest)
        // Any non-MainStore result from the registry fails this cast with ClassCastException.
        val resolved = resolvedInstances as  MainStore;
        resulted= LotViewModel( resolved);
        return resulted;
    }
}
