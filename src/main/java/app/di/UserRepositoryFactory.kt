package app.di

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.UserRepository
import context.DependencyContext
import reflect.TypeHandle
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import app.middleware.TermsMiddleware
import instance.InstanceRequest
import runtime.LambdaBase
import runtime.KotlinClasses
import parameter.DefaultParameterProvider

/**
 * Builds a TermsMiddleware from the "main"-scoped UserRepository and the scope-less AppExecutors.
 * The parameter list is ignored, and each call returns a new middleware.
 */
class UserRepositoryFactory(private val dependencyContext: DependencyContext) : Function1<ParameterList, TermsMiddleware>, LambdaBase(1) {
    override fun invoke(list: ParameterList): TermsMiddleware {
        var resulted: TermsMiddleware
        val defaultParameterProvider= DefaultParameterProvider.emptyParameters();
        val string:String="main";
        val scope = dependencyContext.container().getScope(string)
        val instanceResolver = dependencyContext.container().instanceResolver()
        val typeQualifier: TypeHandle = KotlinClasses.of(UserRepository::class.java)
        val instanceRequest = InstanceRequest(
                "",
                typeQualifier,
                scope,
                defaultParameterProvider
        )
        val resolvedInstances = instanceResolver.resolve(instanceRequest)
        // Throws on null or a non-UserRepository result, before AppExecutors is requested.
        val resolved = resolvedInstances as  UserRepository;
        val defaultParameterProvider2= DefaultParameterProvider.emptyParameters();
        val instanceResolver2 = dependencyContext.container().instanceResolver()
        val typeQualifier2: TypeHandle = KotlinClasses.of(AppExecutors::class.java)
        val instanceRequest2 = InstanceRequest(
                "",
                typeQualifier2,
                null,        // AppExecutors is resolved without a scope
                defaultParameterProvider2
        )
        val resolvedInstances2 = instanceResolver2.resolve(instanceRequest2)
        val resolved2 = resolvedInstances2 as  AppExecutors;
        // Constructor order is repository first, executors second.
        resulted= TermsMiddleware(resolved, resolved2);
        return resulted;
    }
}
