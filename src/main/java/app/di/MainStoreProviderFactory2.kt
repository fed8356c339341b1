package app.di

import com.rendarel.android.redux.store.MainStore
import context.DependencyContext
import reflect.TypeHandle
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import profile.ProfileViewModel
import instance.InstanceRequest
import runtime.LambdaBase
import runtime.KotlinClasses
import parameter.DefaultParameterProvider

/**
 * Builds a ProfileViewModel around the MainStore from the "main" scope. Each call creates a new
 * view model.
 */
class MainStoreProviderFactory2(private val dependencyContext: DependencyContext) : Function1<ParameterList, ProfileViewModel>, LambdaBase(1) {
    /**
     * The parameter list passed in is never read, so caller arguments do not affect the result.
     */
    override fun invoke(list: ParameterList): ProfileViewModel {
        val companion = ProfileViewModel.Companion
        var resulted: ProfileViewModel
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
        resulted= ProfileViewModel( resolved);
        return resulted;
    }
}
