/*
 * Supplies a TermsMiddleware built from a UserRepository, resolved in the "main" scope, and
 * AppExecutors, resolved with no scope. Both are fetched from the Koin instance registry in
 * sequence on every invoke. The parameter list is never read, and each call produces a new
 * middleware.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition
import kotlin.reflect.KClass

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.UserRepository
import org.koin.core.parameter.ParameterList
import app.middleware.TermsMiddleware

class UserRepositoryFactory(private val dependencyContext: ModuleDefinition) : Function1<ParameterList, TermsMiddleware> {
    override fun invoke(list: ParameterList): TermsMiddleware {
        var resulted: TermsMiddleware
        val defaultParameterProvider= emptyParameterDefinition();
        val string:String="main";
        // The scope is fetched by id per call rather than kept by the factory, so each request
        // uses the context's current "main" scope.
        val scope = dependencyContext.koinContext.getScope(string)
        val instanceResolver = dependencyContext.koinContext.instanceRegistry
        val typeQualifier: KClass<*> = UserRepository::class
        val instanceRequest = InstanceRequest(
                "",
                typeQualifier,
                scope,
                defaultParameterProvider
        )
        val resolvedInstances = instanceResolver.resolve(instanceRequest)
        // The cast throws ClassCastException if the registry returns something other than a
        // UserRepository.
        val resolved = resolvedInstances as  UserRepository;
        val defaultParameterProvider2= emptyParameterDefinition();
        val instanceResolver2 = dependencyContext.koinContext.instanceRegistry
        val typeQualifier2: KClass<*> = AppExecutors::class
        val instanceRequest2 = InstanceRequest(
                "",
                typeQualifier2,
                null,        // AppExecutors is resolved without a scope
                defaultParameterProvider2
        )
        val resolvedInstances2 = instanceResolver2.resolve(instanceRequest2)
        val resolved2 = resolvedInstances2 as  AppExecutors;
        // The repository is passed before the executors, in the order they were resolved.
        resulted= TermsMiddleware(resolved, resolved2);
        return resulted;
    }
}
