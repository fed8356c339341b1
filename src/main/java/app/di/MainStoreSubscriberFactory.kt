/*
 * Builds a ContactViewModel around the MainStore that the Koin instance registry returns for the
 * "main" scope. Resolution runs again each time invoke is called, and the parameter list goes
 * unused. Every call constructs a new view model.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition
import kotlin.reflect.KClass

import com.rendarel.android.redux.store.MainStore
import org.koin.core.parameter.ParameterList
import app.contact.ContactViewModel

class MainStoreSubscriberFactory(private val dependencyContext: ModuleDefinition) : Function1<ParameterList, ContactViewModel> {
    override fun invoke(list: ParameterList): ContactViewModel {
        var resulted: ContactViewModel
        val defaultParameterProvider= emptyParameterDefinition();
        val string:String="main";
        // The scope is looked up by id on each call, so no scope is held by the factory itself.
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
        resulted= ContactViewModel( resolved);
        return resulted;
    }

}
