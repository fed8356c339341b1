/*
 * Assembles an AlertsMiddleware by pulling its four dependencies out of the Koin instance registry
 * one at a time, then passing them to the constructor in the order they were resolved.
 * AlertsRepository and FCMRepository are requested against the "main" scope, which is looked up
 * again for each request. ActivityWatcher and AppExecutors are requested with no scope. The
 * parameter list given to invoke is never read, and every call builds a new middleware from
 * whatever the registry returns.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition
import kotlin.reflect.KClass

import com.rendarel.android.data.AlertsRepository
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.FCMRepository
import com.rendarel.android.helpers.ActivityWatcher
import org.koin.core.parameter.ParameterList
import app.middleware.AlertsMiddleware

class AlertsFactory(private val dependencyContext: ModuleDefinition) : Function1<ParameterList, AlertsMiddleware> {
    override fun invoke(list: ParameterList): AlertsMiddleware {
        var resulted: AlertsMiddleware
        val defaultParameterProvider= emptyParameterDefinition();
        val string:String="main";
        // The scope is fetched by id on each invoke rather than held by the factory, so each
        // request uses whatever "main" scope the context holds at that moment.
        val scope = dependencyContext.koinContext.getScope(string)
        val instanceResolver = dependencyContext.koinContext.instanceRegistry
        val typeQualifier: KClass<*> = AlertsRepository::class
        val instanceRequest = InstanceRequest(
                "",
                typeQualifier,
                scope,
                defaultParameterProvider
        )
        val resolvedInstances = instanceResolver.resolve(instanceRequest)
        // The registry hands back an untyped value. If the definition registered for
        // AlertsRepository yields some other type, this cast throws ClassCastException here
        // instead of failing later inside the middleware.
        val resolved = resolvedInstances as  AlertsRepository;
        val defaultParameterProvider2= emptyParameterDefinition();
        val scope2 = dependencyContext.koinContext.getScope(string)
        val instanceResolver2 = dependencyContext.koinContext.instanceRegistry
        val typeQualifier2: KClass<*> = FCMRepository::class
        val instanceRequest2 = InstanceRequest(
                "",
                typeQualifier2,
                scope2,
                defaultParameterProvider2
        )
        val resolvedInstances2 = instanceResolver2.resolve(instanceRequest2)
        val resolved2 = resolvedInstances2 as  FCMRepository;

        val defaultParameterProvider3= emptyParameterDefinition();
        // ActivityWatcher and AppExecutors are resolved without a scope
        val scope3 = null
        val instanceResolver3 = dependencyContext.koinContext.instanceRegistry
        val typeQualifier3: KClass<*> = ActivityWatcher::class
        val instanceRequest3 = InstanceRequest(
                "",
                typeQualifier3,
                scope3,
                defaultParameterProvider3
        )
        val resolvedInstances3 = instanceResolver3.resolve(instanceRequest3)
        val resolved3 = resolvedInstances3 as  ActivityWatcher;
        val defaultParameterProvider33= emptyParameterDefinition();
        val instanceResolver3f3 = dependencyContext.koinContext.instanceRegistry
        val typeQualifier33: KClass<*> = AppExecutors::class
        val instanceRequest33 = InstanceRequest(
                "",
                typeQualifier33,
                null,
                defaultParameterProvider33
        )
        val resolvedInstances33 = instanceResolver3f3.resolve(instanceRequest33)
        val resolved33= resolvedInstances33 as  AppExecutors;


        // The arguments follow resolution order: alerts repository, FCM repository, activity
        // watcher, executors.
        resulted= AlertsMiddleware(resolved, resolved2, resolved3, resolved33);
        return resulted;
    }
}
