package app.di

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.TicketRepository
import context.DependencyContext
import reflect.TypeHandle
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import app.middleware.TicketFormMiddleware
import instance.InstanceRequest
import runtime.LambdaBase
import runtime.KotlinClasses
import parameter.DefaultParameterProvider

/**
 * Builds a TicketFormMiddleware from the "main"-scoped TicketRepository and the AppExecutors
 * instance. Each call returns a new middleware.
 */
class TicketAndExecutorsFactory(private val dependencyContext: DependencyContext) : Function1<ParameterList, TicketFormMiddleware>, LambdaBase(1) {
    /**
     * The parameter list is ignored. Both dependencies come only from the container.
     */
    override fun invoke(list: ParameterList): TicketFormMiddleware {
        var resulted: TicketFormMiddleware
        val defaultParameterProvider= DefaultParameterProvider.emptyParameters();
        val string:String="main";
        val scope = dependencyContext.container().getScope(string)
        val instanceResolver = dependencyContext.container().instanceResolver()
        val typeQualifier: TypeHandle = KotlinClasses.of(TicketRepository::class.java)
        val instanceRequest = InstanceRequest(
                "",
                typeQualifier,
                scope,
                defaultParameterProvider
        )
        val resolvedInstances = instanceResolver.resolve(instanceRequest)
        // Throws if the resolver returns null or something other than a TicketRepository, before
        // AppExecutors is looked up.
        val resolved = resolvedInstances as  TicketRepository;
        val defaultParameterProvider2= DefaultParameterProvider.emptyParameters();
        // AppExecutors is resolved without a scope
        val scope2 = null
        val instanceResolver2 = dependencyContext.container().instanceResolver()
        val typeQualifier2: TypeHandle = KotlinClasses.of(AppExecutors::class.java)
        val instanceRequest2 = InstanceRequest(
                "",
                typeQualifier2,
                scope2,
                defaultParameterProvider2
        )
        val resolvedInstances2 = instanceResolver2.resolve(instanceRequest2)
        val resolved2 = resolvedInstances2 as  AppExecutors;
        // Constructor order is repository first, executors second.
        resulted= TicketFormMiddleware( resolved,  resolved2);
        return resulted;
    }
}
