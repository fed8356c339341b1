/*
 * Produces a PaymentViewModel backed by the MainStore that the Koin instance registry resolves for
 * the "main" scope. Resolution happens on every invoke, and the parameter list passed in is not
 * consulted. Each call returns a new view model.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition
import kotlin.reflect.KClass

import com.rendarel.android.redux.store.MainStore
import org.koin.core.parameter.ParameterList
import app.payment.PaymentViewModel

class MainStoreEffectFactory(private val dependencyContext: ModuleDefinition) : Function1<ParameterList, PaymentViewModel> {
    override fun invoke(list: ParameterList): PaymentViewModel {
        var resulted: PaymentViewModel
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
        // A registry result that is not a MainStore makes this cast throw ClassCastException.
        val resolved = resolvedInstances as  MainStore;
        resulted= PaymentViewModel( resolved);
        return resulted;
    }  
}
