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

/**
 * Registers the HTTP stack, the Retrofit instances and the API services
 * for the "main" and "auth" scopes.
 */
val networkModule = module {
    single<RetrofitInterceptorFactory> {
        RetrofitInterceptorFactory(get())
    }

    // The bearer token is read on every request, so a new login reaches requests without
    // rebuilding the client.
    factory<Interceptor>(name = "headers", definition = HeadersInterceptorProvider(this))

    factory<Interceptor>(name = "logging") {
        val retrofitInterceptorFactory = get<RetrofitInterceptorFactory>()
        retrofitInterceptorFactory.createLoggingInterceptor()
    }

    // Headers are added before logging, so the logged request already shows the added headers.
    scope<OkHttpClient>("main") {
        OkHttpClient.Builder()
            .addInterceptor(get<Interceptor>("headers"))
            .addInterceptor(get<Interceptor>("logging"))
            .authenticator(object : Authenticator {
                override fun authenticate(route: Route?, response: Response): Request? {
                    // When the "main" scope is closed, returning null makes OkHttp stop and hand
                    // the 401 back to the caller, so nothing is resolved from a closed scope.
                    if (koinContext.isScopeClosed("main")) {
                        return null
                    }

                    // Locks on this authenticator object, so parallel 401s on this client refresh
                    // one at a time rather than each spending the same refresh token.
                    synchronized(this) {
                        var newRequest: Request? = null
                        val refreshToken = SessionPrefs.getRefreshToken()
                        // Only a 401 with a stored refresh token is retried; any other challenge,
                        // or no refresh token, returns null and the response goes to the caller
                        // unchanged.
                        if (response.code == 401 && AppUtils.isNotEmptyText(refreshToken)) {
                            var requestBuilder: Request.Builder? = response.request.newBuilder()
                            // The token refresh runs through the "main" scope's
                            // CredentialsManager.
                            get<CredentialsManager>(scope = koinContext.getScope("main"))
                                .refreshUserToken(refreshToken)
                                .withResult({ (access_token, expires_in, _, refresh_token) ->
                                    SessionPrefs.setAuthorization(access_token)
                                    // The destructuring is positional, so changing the component
                                    // order of the result type would swap these values silently.
                                    SessionPrefs.setRefreshToken(refresh_token)
                                    SessionPrefs.setTokenExpiresIn(expires_in)

                                    // The old Authorization header is removed first so the retried
                                    // request carries only the new bearer token.
                                    requestBuilder = requestBuilder?.removeHeader("Authorization")
                                        ?.addHeader("Authorization", "Bearer $access_token")

                                }, {
                                    val user = SessionPrefs.loadUser()
                                    val usersGuid = user?.usersGuid

                                    get<ActivityWatcher>().getCurrentActivity()?.let { activity ->
                                        if (usersGuid.isNullOrEmpty()) {
                                            RegisterActivity.start(activity)
                                        } else {
                                            RegisterActivity.startWithUserGuid(activity, usersGuid)
                                        }
                                    }
                                    // Clearing the builder makes newRequest null, so a failed
                                    // refresh sends the user to registration instead of retrying
                                    // the call.
                                    requestBuilder = null
                                })
                            // The retry is built from requestBuilder as the callbacks leave it;
                            // null means OkHttp does not retry.
                            newRequest = requestBuilder?.build()
                        }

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

    // The "auth" client has no authenticator: a 401 here is returned as-is and never triggers a
    // token refresh.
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

    // Each Retrofit is tied to the OkHttpClient of its own scope, so an API picks up the refresh
    // behaviour of the scope it is registered in.
    scope("main", definition = MainRetrofitProvider(this))

    scope("auth", definition = AuthRetrofitProvider(this))

    scope<AuctionsApi>("main") {
        val retrofit = get<Retrofit>(scope = koinContext.getScope("main"))
        retrofit.create(AuctionsApi::class.java)
    }

    scope<UserApi>("main") {
        val retrofit = get<Retrofit>(scope = koinContext.getScope("main"))
        retrofit.create(UserApi::class.java)
    }

    scope<AppApi>("main") { get<Retrofit>(scope = koinContext.getScope("main")).create(AppApi::class.java) }

    // Built directly, not through the "main" Retrofit.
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
    scope("main", definition = UploadcareClientProvider.instance)
    scope<MultipleFilesUploader>("main") {
        val client = get<UploadcareClient>(scope = koinContext.getScope("main"))
        val context = androidContext()
        MultipleFilesUploader(client, context)
    }

    scope<RegisterApi>("auth") { get<Retrofit>(scope = koinContext.getScope("auth")).create(RegisterApi::class.java) }
    // UserApi is also registered in "main". A caller gets refresh-on-401 only when it resolves it
    // from "main".
    scope<UserApi>("auth") { get<Retrofit>(scope = koinContext.getScope("auth")).create(UserApi::class.java) }
    scope<AuctionsApiLight>("auth") {
        val retrofit = get<Retrofit>(scope = koinContext.getScope("auth"))
        retrofit.create(AuctionsApiLight::class.java)
    }

    // A single, so it is not tied to the "main" or "auth" scope.
    single<CountryApi> {
        CountryApi()
    }
}
