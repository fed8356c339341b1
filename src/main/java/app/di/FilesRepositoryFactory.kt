/*
 * Builds a FilesMiddleware from two registry lookups. The FilesRepository is requested against the
 * "main" scope, and AppExecutors is requested with no scope. Each lookup builds its own
 * InstanceRequest with an empty parameter definition. The ParameterList argument is ignored, and
 * each invoke returns a new middleware.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition
import kotlin.reflect.KClass

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.FilesRepository
import org.koin.core.parameter.ParameterList
import app.middleware.FilesMiddleware

class FilesRepositoryFactory(private val dependencyContext: ModuleDefinition) : Function1<ParameterList, FilesMiddleware> {
    override fun invoke(list: ParameterList): FilesMiddleware {
        var resulted: FilesMiddleware
        val defaultParameterProvider= emptyParameterDefinition();
        val string:String="main";
        // The scope is fetched by id on every call, so the factory keeps no scope of its own and
        // sees the "main" scope the context has right now.
        val scope = dependencyContext.koinContext.getScope(string)
        val instanceResolver = dependencyContext.koinContext.instanceRegistry
        val typeQualifier: KClass<*> = FilesRepository::class
        val instanceRequest = InstanceRequest(
                "",
                typeQualifier,
                scope,
                defaultParameterProvider
        )
        val resolvedInstances = instanceResolver.resolve(instanceRequest)
        // A mismatch between the registered instance and FilesRepository surfaces here as a
        // ClassCastException.
        val resolved: FilesRepository = resolvedInstances as  FilesRepository;
        val defaultParameterProvider2= emptyParameterDefinition();
        // AppExecutors is resolved without a scope
        val scope2 = null
        val instanceResolver2 = dependencyContext.koinContext.instanceRegistry
        val typeQualifier2 : KClass<*> = AppExecutors::class
        val instanceRequest2 = InstanceRequest(
                "",
                typeQualifier2,
                scope2,
                defaultParameterProvider2
        )
        val resolvedInstances2 = instanceResolver2.resolve(instanceRequest2)
        val resolved2 : AppExecutors = resolvedInstances2 as  AppExecutors;
        resulted= FilesMiddleware(resolved, resolved2);
        return resulted;
    }
}
