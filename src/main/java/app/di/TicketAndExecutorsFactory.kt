/*
 * Constructs a TicketFormMiddleware from two dependencies taken from the Koin instance registry. A
 * TicketRepository is requested against the "main" scope, and AppExecutors is requested with no
 * scope. Each request is built with an empty parameter definition. The ParameterList argument is
 * ignored, and every call returns a new middleware.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition
import kotlin.reflect.KClass

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.TicketRepository
import org.koin.core.parameter.ParameterList
import app.middleware.TicketFormMiddleware

class TicketAndExecutorsFactory(private val dependencyContext: ModuleDefinition) : Function1<ParameterList, TicketFormMiddleware> {
    override fun invoke(list: ParameterList): TicketFormMiddleware {
        var resulted: TicketFormMiddleware
        val defaultParameterProvider= emptyParameterDefinition();
        val string:String="main";
        // The scope is looked up by id on each invoke, so the factory holds no scope between
        // calls.
        val scope = dependencyContext.koinContext.getScope(string)
        val instanceResolver = dependencyContext.koinContext.instanceRegistry
        val typeQualifier: KClass<*> = TicketRepository::class
        val instanceRequest = InstanceRequest(
                "",
                typeQualifier,
                scope,
                defaultParameterProvider
        )
        val resolvedInstances = instanceResolver.resolve(instanceRequest)
        // A registered definition that does not produce a TicketRepository makes this cast throw
        // ClassCastException.
        val resolved = resolvedInstances as  TicketRepository;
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
        // The arguments follow resolution order: repository first, then executors.
        resulted= TicketFormMiddleware( resolved,  resolved2);
        return resulted;
    }
}
