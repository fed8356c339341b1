package app.di

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.RecurringDonationRepository
import context.DependencyContext
import reflect.TypeHandle
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import app.middleware.RecurringDonationMiddleware
import instance.InstanceRequest
import runtime.LambdaBase
import runtime.KotlinClasses
import parameter.DefaultParameterProvider

/**
 * Builds a RecurringDonationMiddleware from the "main"-scoped RecurringDonationRepository and the
 * scope-less AppExecutors. The parameter list passed in is ignored.
 */
class RecurringDonationFactory(private val dependencyContext: DependencyContext) : Function1<ParameterList, RecurringDonationMiddleware>, LambdaBase(1) {
    override fun invoke(list: ParameterList): RecurringDonationMiddleware {
        var resulted: RecurringDonationMiddleware
        val defaultParameterProvider= DefaultParameterProvider.emptyParameters();
        val string:String="main";
        val scope = dependencyContext.container().getScope(string)
        val instanceResolver = dependencyContext.container().instanceResolver()
        val typeQualifier: TypeHandle = KotlinClasses.of(RecurringDonationRepository::class.java)
        val instanceRequest = InstanceRequest(
                "",
                typeQualifier,
                scope,
                defaultParameterProvider
        )
        val resolvedInstances = instanceResolver.resolve(instanceRequest)
        // Throws on null or a wrong type. In that case AppExecutors is never requested and no
        // middleware is built.
        val resolved = resolvedInstances as  RecurringDonationRepository;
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
        // Constructor order is repository first, executors second. A new middleware is returned on
        // every call.
        resulted= RecurringDonationMiddleware( resolved,  resolved2);
        return resulted;
    }
}
