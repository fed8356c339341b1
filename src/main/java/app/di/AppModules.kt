/*
 * Sets up the Koin dependency graph: networkModule builds two OkHttp and Retrofit stacks, "main"
 * with a token-refreshing authenticator and "auth" without one, and binds each API service to one
 * of them. AppModules adds app-wide singletons and the repositories, each tied to the "main" or
 * "auth" scope, and storeModule adds the scoped stores and the view models as factories. Scoped
 * definitions resolve only while their scope is open, and closing a scope discards what it built.
 * The main authenticator reads and rewrites the access and refresh tokens kept in SessionPrefs,
 * and checks isScopeClosed before it resolves anything from "main". The extension helpers let
 * callers test scope and Koin state without handling exceptions themselves.
 */
package app.di

import app.util2.AppUtils
import app.util2.SessionPrefs
import com.rendarel.android.data.CredentialsManager
import com.rendarel.android.data.network.api_services.AlertsApi
import com.rendarel.android.data.network.api_services.AppApi
import com.rendarel.android.data.network.api_services.AuctionsApi
import com.rendarel.android.data.network.api_services.AuctionsApiLight
import com.rendarel.android.data.network.api_services.BidApi
import com.rendarel.android.data.network.api_services.CCApi
import com.rendarel.android.data.network.api_services.ChatApi
import com.rendarel.android.data.network.api_services.ContactApi
import com.rendarel.android.data.network.api_services.CountryApi
import com.rendarel.android.data.network.api_services.FCMApi
import com.rendarel.android.data.network.api_services.FilesApi
import com.rendarel.android.data.network.api_services.FundraiserApi
import com.rendarel.android.data.network.api_services.HelpApi
import com.rendarel.android.data.network.api_services.InvoiceApi
import com.rendarel.android.data.network.api_services.PaymentsApi
import com.rendarel.android.data.network.api_services.PuzzleApi
import com.rendarel.android.data.network.api_services.RecurringDonationApi
import com.rendarel.android.data.network.api_services.RegisterApi
import com.rendarel.android.data.network.api_services.TicketApi
import com.rendarel.android.data.network.api_services.UserApi
import com.rendarel.android.data.network.api_services.LanlaLioApi
import com.rendarel.android.data.network.retrofit.interceptors.RetrofitInterceptorFactory
import com.rendarel.android.helpers.ActivityWatcher
import com.rendarel.android.helpers.uploadcare.api.UploadcareClient
import com.rendarel.android.helpers.uploadcare.upload.MultipleFilesUploader
import com.rendarel.android.screens.activities.register.RegisterActivity
import okhttp3.Authenticator
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module.module
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import org.koin.dsl.context.ModuleDefinition
import com.rendarel.android.app.BaseApp
import com.rendarel.android.data.AlertsRepository
import com.rendarel.android.data.AlertsRepositoryImpl
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.AppExecutorsImpl
import com.rendarel.android.data.AuctionsRepository
import com.rendarel.android.data.AuctionsRepositoryImpl
import com.rendarel.android.data.BidRepository
import com.rendarel.android.data.BidRepositoryImpl
import com.rendarel.android.data.CCRepository
import com.rendarel.android.data.CCRepositoryImpl
import com.rendarel.android.data.ChatRepository
import com.rendarel.android.data.ChatRepositoryImpl
import com.rendarel.android.data.ContactRepository
import com.rendarel.android.data.ContactRepositoryImpl
import com.rendarel.android.data.CredentialsManagerImpl
import com.rendarel.android.data.FCMRepository
import com.rendarel.android.data.FCMRepositoryImpl
import com.rendarel.android.data.FilesRepository
import com.rendarel.android.data.FilesRepositoryImpl
import com.rendarel.android.data.FundraiserRepository
import com.rendarel.android.data.FundraiserRepositoryImpl
import com.rendarel.android.data.HelpRepository
import com.rendarel.android.data.HelpRepositoryImpl
import com.rendarel.android.data.InvoicesRepository
import com.rendarel.android.data.InvoicesRepositoryImpl
import com.rendarel.android.data.PuzzleRepository
import com.rendarel.android.data.PuzzleRepositoryImpl
import com.rendarel.android.data.RecurringDonationRepository
import com.rendarel.android.data.RecurringDonationRepositoryImpl
import com.rendarel.android.data.RegisterRepository
import com.rendarel.android.data.TicketRepository
import com.rendarel.android.data.TicketRepositoryImpl
import com.rendarel.android.data.UserRepository
import com.rendarel.android.data.UserRepositoryImpl
import com.rendarel.android.data.LanlaLioTokenRepository
import com.rendarel.android.data.LanlaLioTokenRepositoryImpl
import com.rendarel.android.data.network.api_services.BranchShareApi
import com.rendarel.android.data.network.api_services.BranchShareImpl
import com.rendarel.android.data.ws.RegisterRepositoryImpl
import com.rendarel.android.helpers.twilio.TwilioChatUtil
import com.twilio.verify.TwilioVerify
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.KoinContext
import org.koin.core.scope.Scope
import app.auction.category.ExtendedBiddingViewModel
import itemvideo.ItemVideoViewModel
import ph.RouteViewModel
import viewmodel.TutorialViewModel
import org.koin.standalone.StandAloneContext

/**
 * Registers the HTTP stack, the Retrofit instances and the API services
 * for the "main" and "auth" scopes.
 */
val networkModule = module {
    // Kept as a single, so every logging interceptor built below comes from the same
    // RetrofitInterceptorFactory instance.
    single<RetrofitInterceptorFactory> {
        RetrofitInterceptorFactory(get())
    }

    // The bearer token is read on every request, so a new login reaches requests without
    // rebuilding the client.
    factory<Interceptor>(name = "headers", definition = HeadersInterceptorProvider(this))

    // A factory, so each client that asks for it gets its own interceptor; because it is added
    // after "headers", OkHttp runs it second, once the headers interceptor has already changed the
    // request.
    factory<Interceptor>(name = "logging") {
        val retrofitInterceptorFactory = get<RetrofitInterceptorFactory>()
        retrofitInterceptorFactory.createLoggingInterceptor()
    }

    scope<OkHttpClient>("main") {
        OkHttpClient.Builder()
            .addInterceptor(get<Interceptor>("headers"))
            .addInterceptor(get<Interceptor>("logging"))
            .authenticator(object : Authenticator {
                // OkHttp calls this when a response asks for authentication. Returning a Request
                // makes OkHttp retry with it, and returning null hands the original response back
                // to the caller.
                override fun authenticate(route: Route?, response: Response): Request? {
                    // When "main" is closed or can't be looked up, the method gives up before it
                    // reaches koinContext.getScope("main") below.
                    if (koinContext.isScopeClosed("main")) {
                        return null
                    }

                    // The lock is the Authenticator object itself, so concurrent 401s refresh one
                    // at a time. Because the refresh token is read inside the lock, a thread that
                    // waited behind a successful refresh reads the token stored by that refresh
                    // rather than the one it would have seen earlier.
                    synchronized(this) {
                        var newRequest: Request? = null
                        val refreshToken = SessionPrefs.getRefreshToken()
                        // A 403, or a 401 with no stored refresh token, skips the refresh and ends
                        // with null, so no retry is made.
                        if (response.code == 401 && AppUtils.isNotEmptyText(refreshToken)) {
                            // newBuilder copies the failed request's URL, method, headers and
                            // body, so the retry repeats the same call.
                            var requestBuilder: Request.Builder? = response.request.newBuilder()
                            // Destructuring is by position: the first component is the new access
                            // token, the second its expiry, the third is ignored and the fourth is
                            // the new refresh token.
                            get<CredentialsManager>(scope = koinContext.getScope("main"))
                                .refreshUserToken(refreshToken)
                                .withResult({ (access_token, expires_in, _, refresh_token) ->
                                    SessionPrefs.setAuthorization(access_token)
                                    // Both tokens and the expiry are saved before the retry is
                                    // built, so later requests and the next refresh use the new
                                    // values.
                                    SessionPrefs.setRefreshToken(refresh_token)
                                    SessionPrefs.setTokenExpiresIn(expires_in)

                                    // The old header is removed before the new one is added, so
                                    // the retry carries exactly one Authorization value, holding
                                    // the new token.
                                    requestBuilder = requestBuilder?.removeHeader("Authorization")
                                        ?.addHeader("Authorization", "Bearer $access_token")

                                }, {
                                    // On a failed refresh, the stored user decides how
                                    // registration is restarted.
                                    val user = SessionPrefs.loadUser()
                                    val usersGuid = user?.usersGuid

                                    // Navigation only happens when ActivityWatcher reports a
                                    // current activity; with none, the user is not redirected, but
                                    // the request still ends without a retry.
                                    get<ActivityWatcher>().getCurrentActivity()?.let { activity ->
                                        if (usersGuid.isNullOrEmpty()) {
                                            // A null or empty usersGuid takes the plain start; any
                                            // other value is handed to startWithUserGuid.
                                            RegisterActivity.start(activity)
                                        } else {
                                            RegisterActivity.startWithUserGuid(activity, usersGuid)
                                        }
                                    }
                                    // Clearing the builder makes the build below return null, so
                                    // OkHttp does not retry.
                                    requestBuilder = null
                                })
                            // The result is non-null only if the failure callback has not cleared
                            // requestBuilder.
                            newRequest = requestBuilder?.build()
                        }

                        // The result is null for a non-401 response, a missing refresh token or a
                        // failed refresh.
                        return newRequest
                    }
                }
            })
            .connectTimeout(30000, TimeUnit.MILLISECONDS)
            .readTimeout(30000, TimeUnit.MILLISECONDS)
            .writeTimeout(30000, TimeUnit.MILLISECONDS)
            .connectionSpecs(
                listOf(
                    ConnectionSpec.MODERN_TLS,
                    ConnectionSpec.COMPATIBLE_TLS
                )
            )
            .build()
    }

    // This client has the same interceptors, timeouts and TLS specs as "main" but no
    // authenticator, so a 401 here reaches the caller unchanged.
    scope<OkHttpClient>("auth") {
        val client = OkHttpClient.Builder()
            .addInterceptor(get<Interceptor>("headers"))
            .addInterceptor(get<Interceptor>("logging"))
            .connectTimeout(30000, TimeUnit.MILLISECONDS)
            .readTimeout(30000, TimeUnit.MILLISECONDS)
            .writeTimeout(30000, TimeUnit.MILLISECONDS)
            .connectionSpecs(
                listOf(
                    ConnectionSpec.MODERN_TLS,
                    ConnectionSpec.COMPATIBLE_TLS
                )
            )
            .build()
        client
    }

    // Each scope's Retrofit comes from its own provider object. Because both scopes hold a
    // Retrofit, the API definitions below name the scope they want.
    scope("main", definition = MainRetrofitProvider(this))

    scope("auth", definition = AuthRetrofitProvider(this))

    scope<AuctionsApi>("main") {
        // Asking for the Retrofit of "main" by name ties this API to the main client and its
        // authenticator.
        val retrofit = get<Retrofit>(scope = koinContext.getScope("main"))
        retrofit.create(AuctionsApi::class.java)
    }

    scope<UserApi>("main") {
        val retrofit = get<Retrofit>(scope = koinContext.getScope("main"))
        retrofit.create(UserApi::class.java)
    }

    scope<AppApi>("main") { get<Retrofit>(scope = koinContext.getScope("main")).create(AppApi::class.java) }

    // This one is built by its own constructor, not by Retrofit.
    scope<PaymentsApi>("main") { PaymentsApi() }
    scope<CCApi>("main") { get<Retrofit>(scope = koinContext.getScope("main")).create(CCApi::class.java) }
    scope<InvoiceApi>("main") { get<Retrofit>(scope = koinContext.getScope("main")).create(InvoiceApi::class.java) }
    scope<BidApi>("main") { get<Retrofit>(scope = koinContext.getScope("main")).create(BidApi::class.java) }
    scope<TicketApi>("main") { get<Retrofit>(scope = koinContext.getScope("main")).create(TicketApi::class.java) }
    scope<PuzzleApi>("main") { get<Retrofit>(scope = koinContext.getScope("main")).create(PuzzleApi::class.java) }
    scope<AlertsApi>("main") { get<Retrofit>(scope = koinContext.getScope("main")).create(AlertsApi::class.java) }
    scope<FCMApi>("main") { get<Retrofit>(scope = koinContext.getScope("main")).create(FCMApi::class.java) }
    scope<FilesApi>("main") { get<Retrofit>(scope = koinContext.getScope("main")).create(FilesApi::class.java) }
    scope<FundraiserApi>("main") { get<Retrofit>(scope = koinContext.getScope("main")).create(FundraiserApi::class.java) }
    scope<RecurringDonationApi>("main") { get<Retrofit>(scope = koinContext.getScope("main")).create(RecurringDonationApi::class.java) }
    scope<ChatApi>("main") { get<Retrofit>(scope = koinContext.getScope("main")).create(ChatApi::class.java) }
    scope<HelpApi>("main") { get<Retrofit>(scope = koinContext.getScope("main")).create(HelpApi::class.java) }
    scope<ContactApi>("main") { get<Retrofit>(scope = koinContext.getScope("main")).create(ContactApi::class.java) }
    scope<LanlaLioApi>("main") { get<Retrofit>(scope = koinContext.getScope("main")).create(LanlaLioApi::class.java) }
    // The Uploadcare client comes from a shared provider instance and lives only as long as
    // "main".
    scope("main", definition = UploadcareClientProvider.instance)
    scope<MultipleFilesUploader>("main") {
        val client = get<UploadcareClient>(scope = koinContext.getScope("main"))
        // androidContext() is the Context given to Koin at startup.
        val context = androidContext()
        MultipleFilesUploader(client, context)
    }

    // RegisterApi and the second UserApi use the auth client; UserApi is defined in both scopes,
    // and the scope it is asked from picks which client it uses.
    scope<RegisterApi>("auth") { get<Retrofit>(scope = koinContext.getScope("auth")).create(RegisterApi::class.java) }
    scope<UserApi>("auth") { get<Retrofit>(scope = koinContext.getScope("auth")).create(UserApi::class.java) }
    scope<AuctionsApiLight>("auth") {
        val retrofit = get<Retrofit>(scope = koinContext.getScope("auth"))
        retrofit.create(AuctionsApiLight::class.java)
    }

    // Defined outside any scope, so it is not discarded when "main" or "auth" closes, and it is
    // built directly, not by Retrofit.
    single<CountryApi> {
        CountryApi()
    }
}

/**
 * Holds the definitions that don't belong to the network stack: app-wide singletons and the scoped
 * repositories.
 */
object AppModules {
    val AppModuleDefinitions = module {

        // One worker thread, so tasks given to this Executor run one at a time in the order they
        // were submitted.
        single<Executor> { Executors.newSingleThreadExecutor() } bind Executor::class
        single { TwilioChatUtil(get()) }
        // The watcher that BaseApp registers, so it sees every activity.
        single { BaseApp.ctx.activityWatcher }
        single { AppExecutorsImpl() } bind AppExecutors::class
        // A factory, so every request builds a new TwilioVerify on BaseApp.ctx.
        factory { TwilioVerify.Builder(BaseApp.ctx).build() }

        // Repositories living in the "main" scope, which is opened while MainActivity exists
        scope("main") { CCRepositoryImpl(get(), get(), get()) } bind CCRepository::class
        // Its dependency is taken from "main" by name, so this only resolves while "main" is open.
        scope("main") { CredentialsManagerImpl(get(scopeId = "main")) } bind CredentialsManager::class
        scope("main") { AuctionsRepositoryImpl(get(), get(), appExecutors = get()) } bind AuctionsRepository::class
        // The second argument is taken from "main" by name; the other two come from whatever
        // definition matches their type.
        scope("main") { UserRepositoryImpl(get(), get(scopeId = "main"), get()) } bind UserRepository::class
        scope("main") { BranchShareImpl() } bind BranchShareApi::class
        // These repositories come from definition objects built with this module's
        // ModuleDefinition instead of inline lambdas.
        scope("main", definition = InvoicesRepositoryDefinition(this)) bind InvoicesRepository::class
        scope("main", definition = BidRepositoryDefinition(this)) bind BidRepository::class
        scope("main", definition = TicketRepositoryDefinition(this)) bind TicketRepository::class
        scope("main", definition = PuzzleRepositoryDefinition(this)) bind PuzzleRepository::class
        scope("main", definition = FCMRepositoryDefinition(this)) bind FCMRepository::class
        scope("main", definition = AlertsRepositoryDefinition(this)) bind AlertsRepository::class
        scope("main", definition = FilesRepositoryDefinition(this)) bind FilesRepository::class
        scope("main") { FundraiserRepositoryImpl(get(), get(), get()) } bind FundraiserRepository::class
        scope("main") { RecurringDonationRepositoryImpl(get(), get()) } bind RecurringDonationRepository::class
        scope("main") { ChatRepositoryImpl(get(), get(), get()) } bind ChatRepository::class
        scope("main") { HelpRepositoryImpl(get(), get()) } bind HelpRepository::class
        scope("main") { ContactRepositoryImpl(get(), get()) } bind ContactRepository::class
        scope("main") { LanlaLioTokenRepositoryImpl(get(), get()) } bind LanlaLioTokenRepository::class

        // Registration lives in the "auth" scope, opened by the register and route activities
        scope("auth") { RegisterRepositoryImpl(get(), get(), get(scopeId = "auth"), get()) } bind RegisterRepository::class
    }
}

val repositoryModule = module {
}

// Returns the scope with the given id, or null when it can't be looked up.
fun ComponentCallbacks.getScopeOrNull(scopeId: String): Scope? {
    var scope: Scope? = null
    try {
        // When the lookup throws, the exception is swallowed and the null set above is returned,
        // so callers can test the scope with a null check instead of catching.
        scope = getKoin().getScope(scopeId)
    } catch (e: Throwable) {
    }
    return scope
}

// True when getKoin() fails with an IllegalStateException.
fun StandAloneContext.isAlreadyClosed(): Boolean {
    try {
        // Only an IllegalStateException means closed; any other exception from getKoin() reaches the
        // caller.
        getKoin()
    } catch (e: IllegalStateException) {
        return true
    }
    // Reached only when getKoin() returns normally.
    return false
}

// A scope that can't be looked up counts as closed.
fun KoinContext.isScopeClosed(scopeId: String): Boolean {
    // The main authenticator calls this before it resolves anything from "main", so it never works
    // against a scope that is gone.
    return try {
        // A throw from either the lookup or isDetached makes the result true.
        getScope(scopeId).isDetached
    } catch (e: Throwable) {
        true
    }
}

val viewModelModule = module {
}

val serviceModule = module {
}

// Registers the stores, their middlewares and the view models.
val storeModule = module {
    // The middlewares, the registry that closes them and MainStore live as long as the "main"
    // scope that MainActivity opens, so they never outlive the repositories they hold.
    scope("main", definition = EmptyDefinitionFactory.INSTANCE)
    // Each definition object is given this ModuleDefinition; all of them register into "main" and
    // are discarded when that scope closes.
    scope("main", definition = UserAndExecutorsFactory(this))
    scope("main", definition = PuzzleAndExecutorsFactory(this))
    scope("main", definition = AuctionsAndExecutorsFactory(this))
    scope("main", definition = AuctionsExecutorsPairFactory(this))
    scope("main", definition = AppRepositoriesFactory(this))
    scope("main", definition = InvoicesAndExecutorsFactory(this))
    scope("main", definition = ActivityWatcherAndExecutorsFactory(this))
    scope("main", definition = AlertsFactory(this))
    scope("main", definition = AuctionsBidFactory(this))
    scope("main", definition = BranchShareStateFactory(this))
    scope("main", definition = ChatStateFactory(this))
    scope("main", definition = ContactStateFactory(this))
    scope("main", definition = CredentialsStateFactory(this))
    scope("main", definition = DashboardStateFactory(this))
    scope("main", definition = ExecutorsStateFactory(this))
    scope("main", definition = ExecutorsFactory(this))
    scope("main", definition = FilesRepositoryFactory(this))
    scope("main", definition = FundraiserFactory(this))
    scope("main", definition = HelpStateFactory(this))
    scope("main", definition = InvoicesStateFactory(this))
    scope("main", definition = LanlaLioTokenFactory(this))
    scope("main", definition = RecurringDonationFactory(this))
    scope("main", definition = RepositoriesFactory(this))
    scope("main", definition = TicketAndExecutorsFactory(this))
    scope("main", definition = TicketFactory(this))
    scope("main", definition = UserRepositoryFactory(this))
    scope("main", definition = MainStoreFactory2(this))

    // Registration has its own store in the "auth" scope.
    scope("auth", definition = BareDefinitionFactory.INSTANCE)
    scope("auth", definition = RegisterFactory(this))
    scope("auth", definition = AuthStoreFactory(this))

    // The view models and the address dialog are factories, so every request builds a new
    // instance; a screen keeps its view model in its ViewModelStore.
    factory(definition = MainStoreProviderFactory(this))
    factory(definition = AuctionsAndMainStoreFactory(this))
    factory(definition = MainStoreReducerFactory(this))
    factory(definition = MainStoreWrapperFactory(this))
    factory(definition = MainStoreEffectsFactory(this))
    factory(definition = MainStoreNavigationFactory(this))
    factory(definition = MainStoreHolderFactory(this))
    factory(definition = MainStoreHolderFactory3(this))
    factory(definition = MainStoreSessionFactory(this))
    factory(definition = MainStoreMiddlewareFactory(this))
    factory(definition = MainStoreActionFactory(this))
    factory(definition = MainStoreActionFactory2(this))
    factory(definition = MainStoreActionsFactory(this))
    factory(definition = MainStoreCommandFactory(this))
    factory(definition = MainStoreCoordinatorFactory(this))
    factory(definition = MainStoreDispatcherFactory(this))
    factory(definition = MainStoreDispatcherFactory2(this))
    factory(definition = MainStoreEffectFactory(this))
    factory(definition = MainStoreEffectFactory2(this))
    factory(definition = MainStoreFactory(this))
    factory(definition = MainStoreFlowFactory(this))
    factory(definition = MainStoreHolderFactory2(this))
    factory(definition = MainStoreHolderFactory4(this))
    factory(definition = MainStoreMiddlewareFactory2(this))
    factory(definition = MainStoreObserverFactory(this))
    factory(definition = MainStoreProviderFactory2(this))
    factory(definition = MainStoreReducerFactory2(this))
    factory(definition = MainStoreReducerFactory3(this))
    factory(definition = MainStoreRefFactory(this))
    factory(definition = MainStoreSelectorFactory(this))
    factory(definition = MainStoreSessionFactory2(this))
    factory(definition = MainStoreSessionFactory3(this))
    factory(definition = MainStoreStateFactory2(this))
    factory(definition = MainStoreStateFactory3(this))
    factory(definition = MainStoreStateFactory4(this))
    factory(definition = MainStoreStatusFactory(this))
    factory(definition = MainStoreSubscriberFactory(this))
    factory(definition = MainStoreWrapperFactory2(this))
    factory(definition = AuthStateFactory(this))
    // These view models take their dependency from "main" by name, so they can only be built while
    // "main" is open.
    factory { ExtendedBiddingViewModel(get(scopeId = "main")) }
    factory { TutorialViewModel(get(scopeId = "main")) }
    factory { ItemVideoViewModel(get(scopeId = "main")) }
    // The deep-link router signs in through the registration store.
    factory { RouteViewModel(get(scopeId = "auth")) }
    // Also a factory, so each request builds a new instance.
    factory(definition = CountryFactory(this))
}
