package app.di

import com.rendarel.android.redux.store.MainStore
import context.DependencyContext
import reflect.TypeHandle
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import shipping.AddShippingAddressViewModel
import instance.InstanceRequest
import runtime.LambdaBase
import runtime.KotlinClasses
import parameter.DefaultParameterProvider

/**
 * Builds an AddShippingAddressViewModel around the MainStore from the "main" scope. A new view
 * model is returned on every call, and the parameter list is never read.
 */
class MainStoreMiddlewareFactory2(private val dependencyContext: DependencyContext) : Function1<ParameterList, AddShippingAddressViewModel>, LambdaBase(1) {
    override fun invoke(list: ParameterList): AddShippingAddressViewModel {
        var resulted: AddShippingAddressViewModel
        val defaultParameterProvider= DefaultParameterProvider.emptyParameters();
        val string:String="main";
        val scope = dependencyContext.container().getScope(string)
        val instanceResolver = dependencyContext.container().instanceResolver()
        val typeQualifier: TypeHandle = KotlinClasses.of(MainStore::class.java)
        val instanceRequest = InstanceRequest(
                "",
                typeQualifier,
                scope,
                defaultParameterProvider
        )
        val resolvedInstances = instanceResolver.resolve(instanceRequest)
        // Throws if the resolver returns null or an object that is not a MainStore.
        val resolved = resolvedInstances as  MainStore;
        resulted= AddShippingAddressViewModel( resolved);
        return resulted;
    }

}
