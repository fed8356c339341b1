package app.di

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.AuctionsRepository
import com.rendarel.android.data.CredentialsManager
import com.rendarel.android.data.FCMRepository
import com.rendarel.android.data.InvoicesRepository
import com.rendarel.android.data.UserRepository
import context.DependencyContext
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import app.middleware.AppEffects
import instance.InstanceRequest
import runtime.LambdaBase
import runtime.KotlinClasses
import parameter.DefaultParameterProvider

/**
 * Builds AppEffects from five dependencies taken from the "main" scope plus the scope-less
 * AppExecutors. The parameter list passed to invoke is never read.
 */
class RepositoriesFactory(private val dependencyContext: DependencyContext) : Function1<ParameterList, AppEffects>, LambdaBase(1) {
    override fun invoke(list: ParameterList): AppEffects {
        var res: AppEffects;
        val defaultParameterProvider= DefaultParameterProvider.emptyParameters();
        val string:String="main"
        // Each lookup below asks for the "main" scope again instead of reusing this one. Because
        // the name is the same, all five scoped dependencies come from the scope that name yields.
        val scope = dependencyContext.container().getScope(string)
        val instanceResolver = dependencyContext.container().instanceResolver()
        val typeQualifier= KotlinClasses.of(AuctionsRepository::class.java)
        val instanceRequest = InstanceRequest(
                "",
                typeQualifier,
                scope,
                defaultParameterProvider
        )
        val resolvedInstances = instanceResolver.resolve(instanceRequest)
        // Lookups run in sequence, and each cast throws on null or on a wrong type. A failure at
        // any step stops construction before AppEffects is created.
        val resolved_auctions = resolvedInstances as com.rendarel.android.data.AuctionsRepository;
        val defaultParameterProvider2a= DefaultParameterProvider.emptyParameters();
        val string2:String="main"
        val scope2a = dependencyContext.container().getScope(string2)
        val instanceResolver2a = dependencyContext.container().instanceResolver()
        val typeQualifier2a= KotlinClasses.of(UserRepository::class.java)
        val instanceRequest2a = InstanceRequest(
            "",
            typeQualifier2a,
            scope2a,
            defaultParameterProvider2a
        )
        val resolvedInstances3a = instanceResolver2a.resolve(instanceRequest2a)
        // The variable names do not follow the types. This one holds the UserRepository; ff5 holds
        // the CredentialsManager, ffn the InvoicesRepository, fff the FCMRepository and ffn1 the
        // AppExecutors.
        val resolved_App_effectsffa = resolvedInstances3a as com.rendarel.android.data.UserRepository;
        val defaultParameterProvider3a= DefaultParameterProvider.emptyParameters();
        val string3:String="main"
        val scope3a = dependencyContext.container().getScope(string3)
        val instanceResolver3a = dependencyContext.container().instanceResolver()
        val typeQualifier3a= KotlinClasses.of(CredentialsManager::class.java)
        val instanceRequest3a = InstanceRequest(
            "",
            typeQualifier3a,
            scope3a,
            defaultParameterProvider3a
        )
        val resolvedInstances3a6 = instanceResolver3a.resolve(instanceRequest3a)
        val resolved_App_effectsff5 = resolvedInstances3a6 as com.rendarel.android.data.CredentialsManager;
        val defaultParameterProvider3a3= DefaultParameterProvider.emptyParameters();
        val string3a3:String="main"
        val scope3a3 = dependencyContext.container().getScope(string3a3)
        val instanceResolver3a2 = dependencyContext.container().instanceResolver()
        val typeQualifier3a2= KotlinClasses.of(InvoicesRepository::class.java)
        val instanceRequest3a2 = InstanceRequest(
            "",
            typeQualifier3a2,
            scope3a3,
            defaultParameterProvider3a3
        )
        val resolvedInstances3a12 = instanceResolver3a2.resolve(instanceRequest3a2)
        val resolved_App_effectsffn = resolvedInstances3a12 as com.rendarel.android.data.InvoicesRepository;

        val defaultParameterProvider32= DefaultParameterProvider.emptyParameters();
        val string32:String="main"
        val scope32 = dependencyContext.container().getScope(string32)
        val instanceResolver32 = dependencyContext.container().instanceResolver()
        val typetypeQualifier32 = KotlinClasses.of(FCMRepository::class.java)
        val instanceRequest32 = InstanceRequest(
            "",
            typetypeQualifier32,
            scope32,
            defaultParameterProvider32
        )
        val resolvedInstances33 = instanceResolver32.resolve(instanceRequest32)
        val resolved_App_effectsfff = resolvedInstances33 as com.rendarel.android.data.FCMRepository;

        // Only the last dependency skips the "main" scope.
        val defaultParameterProvider3a3f= DefaultParameterProvider.emptyParameters();
        // AppExecutors is resolved without a scope
        val scope3a3f = null
        val instanceResolver3a2f = dependencyContext.container().instanceResolver()
        val typeQualifier3a2f= KotlinClasses.of(AppExecutors::class.java)
        val instanceRequest3a2f = InstanceRequest(
            "",
            typeQualifier3a2f,
            scope3a3f,
            defaultParameterProvider3a3f
        )
        val resolvedInstances3a12f = instanceResolver3a2f.resolve(instanceRequest3a2f)
        val resolved_App_effectsffn1 = resolvedInstances3a12f as com.rendarel.android.data.AppExecutors;

        // Arguments are positional: auctions, user, credentials, invoices, FCM, then executors.
        // Any change here must keep the order the AppEffects constructor expects.
        res= AppEffects(
            resolved_auctions,   resolved_App_effectsffa
            ,   resolved_App_effectsff5,    resolved_App_effectsffn,    resolved_App_effectsfff, resolved_App_effectsffn1,
            )
        return res;
    }
}
