/*
 * Assembles a RecurringDonationMiddleware from two registry lookups performed in order. The
 * RecurringDonationRepository is requested against the "main" scope, and AppExecutors is requested
 * with no scope. Both requests carry an empty parameter definition. The ParameterList argument is
 * never read, and each invoke returns a new middleware.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition
import kotlin.reflect.KClass

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.RecurringDonationRepository
import org.koin.core.parameter.ParameterList
import app.middleware.RecurringDonationMiddleware

class RecurringDonationFactory(private val dependencyContext: ModuleDefinition) : Function1<ParameterList, RecurringDonationMiddleware> {
    override fun invoke(list: ParameterList): RecurringDonationMiddleware {
        var resulted: RecurringDonationMiddleware
        val defaultParameterProvider= emptyParameterDefinition();
        val string:String="main";
        // The scope is fetched by id on every call rather than stored, so each request sees the
        // "main" scope the context holds at that moment.
        val scope = dependencyContext.koinContext.getScope(string)
        val instanceResolver = dependencyContext.koinContext.instanceRegistry
        val typeQualifier: KClass<*> = RecurringDonationRepository::class
        val instanceRequest = InstanceRequest(
                "",
                typeQualifier,
                scope,
                defaultParameterProvider
        )
        val resolvedInstances = instanceResolver.resolve(instanceRequest)
        // If the registered definition yields some other type, this cast throws ClassCastException
        // here.
        val resolved = resolvedInstances as  RecurringDonationRepository;
        val defaultParameterProvider2= emptyParameterDefinition();
        // AppExecutors is resolved without a scope
        val scope2 = null
        val instanceResolver2 = dependencyContext.koinContext.instanceRegistry
        val typeQualifier2: KClass<*> = AppExecutors::class
        val instanceRequest2 = InstanceRequest(
                "",
                typeQualifier2,
                scope2,
                defaultParameterProvider2
        )
        val resolvedInstances2 = instanceResolver2.resolve(instanceRequest2)
        val resolved2 = resolvedInstances2 as  AppExecutors;
        // The repository comes first and the executors second, matching the order in which they
        // were resolved.
        resulted= RecurringDonationMiddleware( resolved,  resolved2);
        return resulted;
    }
}
