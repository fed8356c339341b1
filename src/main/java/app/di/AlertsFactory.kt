package app.di

import com.rendarel.android.data.AlertsRepository
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.FCMRepository
import com.rendarel.android.helpers.ActivityWatcher
import context.DependencyContext
import reflect.TypeHandle
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import app.middleware.AlertsMiddleware
import instance.InstanceRequest
import runtime.LambdaBase
import runtime.KotlinClasses
import parameter.DefaultParameterProvider

/**
 * Builds an AlertsMiddleware from two "main"-scoped repositories and two scope-less helpers,
 * ActivityWatcher and AppExecutors. The parameter list passed in is never read.
 */
class AlertsFactory(private val dependencyContext: DependencyContext) : Function1<ParameterList, AlertsMiddleware>, LambdaBase(1) {
    override fun invoke(list: ParameterList): AlertsMiddleware {
        var resulted: AlertsMiddleware
        val defaultParameterProvider= DefaultParameterProvider.emptyParameters();
        val string:String="main";
        val scope = dependencyContext.container().getScope(string)
        val instanceResolver = dependencyContext.container().instanceResolver()
        val typeQualifier: TypeHandle = KotlinClasses.of(AlertsRepository::class.java)
        val instanceRequest = InstanceRequest(
                "",
                typeQualifier,
                scope,
                defaultParameterProvider
        )
        val resolvedInstances = instanceResolver.resolve(instanceRequest)
        // Throws if the resolver returns null or another type. The remaining three lookups are
        // then skipped.
        val resolved = resolvedInstances as  AlertsRepository;
        val defaultParameterProvider2= DefaultParameterProvider.emptyParameters();
        // This reuses the same "main" name, so AlertsRepository and FCMRepository are looked up in
        // the same scope.
        val scope2 = dependencyContext.container().getScope(string)
        val instanceResolver2 = dependencyContext.container().instanceResolver()
        val typeQualifier2: TypeHandle = KotlinClasses.of(FCMRepository::class.java)
        val instanceRequest2 = InstanceRequest(
                "",
                typeQualifier2,
                scope2,
                defaultParameterProvider2
        )
        val resolvedInstances2 = instanceResolver2.resolve(instanceRequest2)
        val resolved2 = resolvedInstances2 as  FCMRepository;

        val defaultParameterProvider3= DefaultParameterProvider.emptyParameters();
        // ActivityWatcher and AppExecutors are resolved without a scope
        val scope3 = null
        val instanceResolver3 = dependencyContext.container().instanceResolver()
        val typeQualifier3: TypeHandle = KotlinClasses.of(ActivityWatcher::class.java)
        val instanceRequest3 = InstanceRequest(
                "",
                typeQualifier3,
                scope3,
                defaultParameterProvider3
        )
        val resolvedInstances3 = instanceResolver3.resolve(instanceRequest3)
        val resolved3 = resolvedInstances3 as  ActivityWatcher;
        val defaultParameterProvider33= DefaultParameterProvider.emptyParameters();
        val instanceResolver3f3 = dependencyContext.container().instanceResolver()
        val typeQualifier33: TypeHandle = KotlinClasses.of(AppExecutors::class.java)
        // The null is passed inline here. It has the same effect as scope3 in the ActivityWatcher
        // request above.
        val instanceRequest33 = InstanceRequest(
                "",
                typeQualifier33,
                null,
                defaultParameterProvider33
        )
        val resolvedInstances33 = instanceResolver3f3.resolve(instanceRequest33)
        val resolved33= resolvedInstances33 as  AppExecutors;


        // Constructor order is alerts repository, FCM repository, activity watcher, executors.
        // This matches the resolution order above.
        resulted= AlertsMiddleware(resolved, resolved2, resolved3, resolved33);
        return resulted;
    }
}
