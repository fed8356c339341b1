/*
 * Returns a ProfileViewModel built around the MainStore that the Koin instance registry resolves
 * for the "main" scope. The request is rebuilt on every invoke, and the parameter list argument is
 * not used. Every call produces a new view model.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition
import kotlin.reflect.KClass

import com.rendarel.android.redux.store.MainStore
import org.koin.core.parameter.ParameterList
import profile.ProfileViewModel

class MainStoreProviderFactory2(private val dependencyContext: ModuleDefinition) : Function1<ParameterList, ProfileViewModel> {
    override fun invoke(list: ParameterList): ProfileViewModel {
        val companion = ProfileViewModel.Companion
        var resulted: ProfileViewModel
        val defaultParameterProvider= emptyParameterDefinition();
        val string:String="main";
        // The scope is fetched by id per call, so the factory keeps no scope across invocations.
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
        resulted= ProfileViewModel( resolved);
        return resulted;
    }
}
