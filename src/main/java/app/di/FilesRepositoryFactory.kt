package app.di

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.FilesRepository
import context.DependencyContext
import reflect.TypeHandle
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import app.middleware.FilesMiddleware
import instance.InstanceRequest
import runtime.LambdaBase
import runtime.KotlinClasses
import parameter.DefaultParameterProvider

/**
 * Builds a FilesMiddleware from the "main"-scoped FilesRepository and the scope-less AppExecutors.
 * The parameter list is ignored, and each call returns a new middleware.
 */
class FilesRepositoryFactory(private val dependencyContext: DependencyContext) : Function1<ParameterList, FilesMiddleware>, LambdaBase(1) {
    override fun invoke(list: ParameterList): FilesMiddleware {
        var resulted: FilesMiddleware
        val defaultParameterProvider= DefaultParameterProvider.emptyParameters();
        val string:String="main";
        val scope = dependencyContext.container().getScope(string)
        val instanceResolver = dependencyContext.container().instanceResolver()
        val typeQualifier: TypeHandle = KotlinClasses.of(FilesRepository::class.java)
        val instanceRequest = InstanceRequest(
                "",
                typeQualifier,
                scope,
                defaultParameterProvider
        )
        val resolvedInstances = instanceResolver.resolve(instanceRequest)
        // Throws on null or a wrong type, so AppExecutors is only requested once the repository is
        // resolved.
        val resolved: FilesRepository = resolvedInstances as  FilesRepository;
        val defaultParameterProvider2= DefaultParameterProvider.emptyParameters();
        // AppExecutors is resolved without a scope
        val scope2 = null
        val instanceResolver2 = dependencyContext.container().instanceResolver()
        val typeQualifier2 : TypeHandle = KotlinClasses.of(AppExecutors::class.java)
        val instanceRequest2 = InstanceRequest(
                "",
                typeQualifier2,
                scope2,
                defaultParameterProvider2
        )
        val resolvedInstances2 = instanceResolver2.resolve(instanceRequest2)
        // The explicit types on these locals do not change anything. The cast alone decides what
        // is accepted.
        val resolved2 : AppExecutors = resolvedInstances2 as  AppExecutors;
        // Constructor order is repository first, executors second.
        resulted= FilesMiddleware(resolved, resolved2);
        return resulted;
    }
}
