package app.di

import com.rendarel.android.redux.store.MainStore
import context.DependencyContext
import reflect.TypeHandle
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import help.HelpViewModel
import instance.InstanceRequest
import runtime.LambdaBase
import runtime.KotlinClasses
import parameter.DefaultParameterProvider

/**
 * Builds a HelpViewModel around the MainStore from the "main" scope. Each call creates a new view
 * model, and the parameter list is ignored.
 */
class MainStoreStateFactory2(private val dependencyContext: DependencyContext) : Function1<ParameterList, HelpViewModel>, LambdaBase(1) {
    override fun invoke(list: ParameterList): HelpViewModel {
        var resulted: HelpViewModel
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
        resulted= HelpViewModel( resolved);
        return resulted;
    }
}
