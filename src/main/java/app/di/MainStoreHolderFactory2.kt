/*
 * Constructs a LotDetailsViewModel whose sole dependency, the MainStore, is requested from the
 * Koin instance registry against the "main" scope each time invoke runs. The parameter list is
 * never read. Every call creates a new view model.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition
import kotlin.reflect.KClass

import com.rendarel.android.redux.store.MainStore
import org.koin.core.parameter.ParameterList
import app.lotdetails.LotDetailsViewModel

class MainStoreHolderFactory2(private val dependencyContext: ModuleDefinition) : Function1<ParameterList, LotDetailsViewModel> {
    override fun invoke(list: ParameterList): LotDetailsViewModel {
        var resulted: LotDetailsViewModel
        val defaultParameterProvider= emptyParameterDefinition();
        val string:String="main";
        // The scope is fetched by id on each call, so this factory stores no scope reference
        // between invocations.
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
        val resolved = resolvedInstances as  MainStore;
        resulted= LotDetailsViewModel( resolved);
        return resulted;
    }
}
