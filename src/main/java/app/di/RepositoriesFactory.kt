/*
 * Builds AppEffects from six dependencies, each fetched from the Koin instance registry through
 * its own InstanceRequest with an empty parameter definition. AuctionsRepository, UserRepository,
 * CredentialsManager, InvoicesRepository and FCMRepository are each requested against the "main"
 * scope. That scope is looked up by id again before every one of these requests. AppExecutors is
 * requested with no scope. Every lookup runs in sequence on each invoke, the ParameterList
 * argument is ignored, and a new AppEffects is returned each time.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.AuctionsRepository
import com.rendarel.android.data.CredentialsManager
import com.rendarel.android.data.FCMRepository
import com.rendarel.android.data.InvoicesRepository
import com.rendarel.android.data.UserRepository
import org.koin.core.parameter.ParameterList
import app.middleware.AppEffects

class RepositoriesFactory(private val dependencyContext: ModuleDefinition) : Function1<ParameterList, AppEffects> {
    override fun invoke(list: ParameterList): AppEffects {
        var res: AppEffects;
        val defaultParameterProvider= emptyParameterDefinition();
        val string:String="main"
        // Each block below repeats this scope lookup with its own "main" string instead of reusing
        // this variable. All five scoped requests therefore name the same scope id.
        val scope = dependencyContext.koinContext.getScope(string)
        val instanceResolver = dependencyContext.koinContext.instanceRegistry
        val typeQualifier= AuctionsRepository::class
        val instanceRequest = InstanceRequest(
                "",
                typeQualifier,
                scope,
                defaultParameterProvider
        )
        val resolvedInstances = instanceResolver.resolve(instanceRequest)
        // The registry result is untyped, so each cast in this method throws ClassCastException if
        // a definition yields an unexpected type. The first failing lookup stops the method before
        // AppEffects is built.
        val resolved_auctions = resolvedInstances as com.rendarel.android.data.AuctionsRepository;
        val defaultParameterProvider2a= emptyParameterDefinition();
        val string2:String="main"
        // This block repeats the pattern for UserRepository. Only the type qualifier differs from
        // the auctions request.
        val scope2a = dependencyContext.koinContext.getScope(string2)
        val instanceResolver2a = dependencyContext.koinContext.instanceRegistry
        val typeQualifier2a= UserRepository::class
        val instanceRequest2a = InstanceRequest(
            "",
            typeQualifier2a,
            scope2a,
            defaultParameterProvider2a
        )
        val resolvedInstances3a = instanceResolver2a.resolve(instanceRequest2a)
        val resolved_App_effectsffa = resolvedInstances3a as com.rendarel.android.data.UserRepository;
        val defaultParameterProvider3a= emptyParameterDefinition();
        val string3:String="main"
        val scope3a = dependencyContext.koinContext.getScope(string3)
        val instanceResolver3a = dependencyContext.koinContext.instanceRegistry
        val typeQualifier3a= CredentialsManager::class
        val instanceRequest3a = InstanceRequest(
            "",
            typeQualifier3a,
            scope3a,
            defaultParameterProvider3a
        )
        val resolvedInstances3a6 = instanceResolver3a.resolve(instanceRequest3a)
        val resolved_App_effectsff5 = resolvedInstances3a6 as com.rendarel.android.data.CredentialsManager;
        val defaultParameterProvider3a3= emptyParameterDefinition();
        val string3a3:String="main"
        val scope3a3 = dependencyContext.koinContext.getScope(string3a3)
        val instanceResolver3a2 = dependencyContext.koinContext.instanceRegistry
        val typeQualifier3a2= InvoicesRepository::class
        val instanceRequest3a2 = InstanceRequest(
            "",
            typeQualifier3a2,
            scope3a3,
            defaultParameterProvider3a3
        )
        val resolvedInstances3a12 = instanceResolver3a2.resolve(instanceRequest3a2)
        val resolved_App_effectsffn = resolvedInstances3a12 as com.rendarel.android.data.InvoicesRepository;

        val defaultParameterProvider32= emptyParameterDefinition();
        val string32:String="main"
        val scope32 = dependencyContext.koinContext.getScope(string32)
        val instanceResolver32 = dependencyContext.koinContext.instanceRegistry
        // FCMRepository is resolved last among the scoped dependencies. Its result is held in
        // resolved_App_effectsfff.
        val typetypeQualifier32 = FCMRepository::class
        val instanceRequest32 = InstanceRequest(
            "",
            typetypeQualifier32,
            scope32,
            defaultParameterProvider32
        )
        val resolvedInstances33 = instanceResolver32.resolve(instanceRequest32)
        val resolved_App_effectsfff = resolvedInstances33 as com.rendarel.android.data.FCMRepository;

        val defaultParameterProvider3a3f= emptyParameterDefinition();
        // AppExecutors is resolved without a scope
        val scope3a3f = null
        val instanceResolver3a2f = dependencyContext.koinContext.instanceRegistry
        val typeQualifier3a2f= AppExecutors::class
        val instanceRequest3a2f = InstanceRequest(
            "",
            typeQualifier3a2f,
            scope3a3f,
            defaultParameterProvider3a3f
        )
        val resolvedInstances3a12f = instanceResolver3a2f.resolve(instanceRequest3a2f)
        val resolved_App_effectsffn1 = resolvedInstances3a12f as com.rendarel.android.data.AppExecutors;

        // Argument order is: resolved_auctions (AuctionsRepository), resolved_App_effectsffa
        // (UserRepository), resolved_App_effectsff5 (CredentialsManager), resolved_App_effectsffn
        // (InvoicesRepository), resolved_App_effectsfff (FCMRepository), then
        // resolved_App_effectsffn1 (AppExecutors). This differs from resolution order only in that
        // FCMRepository is resolved after InvoicesRepository but placed before AppExecutors here,
        // so the two sequences match.
        res= AppEffects(
            resolved_auctions,   resolved_App_effectsffa
            ,   resolved_App_effectsff5,    resolved_App_effectsffn,    resolved_App_effectsfff, resolved_App_effectsffn1,
            )
        return res;
    }
}
