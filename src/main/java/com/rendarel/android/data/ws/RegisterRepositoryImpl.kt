/*
 * Wraps the injected country, registration, user and auction APIs so callers get Result values
 * instead of raw network types. The class implements each API interface by delegation, so calls
 * such as requestSmsCodeAsync or loginAsync inside it go straight to the injected service. Each
 * suspend method passes its block to result with bgContext, awaits the deferred call and, for most
 * calls, maps the remote model to a local one with toLocal. refreshTokens is the exception: it
 * runs a blocking call on the caller's thread and builds its Result by hand.
 */
package com.rendarel.android.data.ws

import com.rendarel.android.app.BaseApp
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.AppExecutorsImpl
import com.rendarel.android.data.RegisterRepository
import com.rendarel.android.data.Result
import com.rendarel.android.data.result
import com.rendarel.android.data.models.IpCountry
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.AutoLoginLinkResponse
import com.rendarel.android.data.models.local.Device
import com.rendarel.android.data.models.local.LoginResponse
import com.rendarel.android.data.models.local.RequestSmsCodeResponse
import com.rendarel.android.data.models.local.User
import com.rendarel.android.data.models.remote.RefreshTokenResponse
import com.rendarel.android.data.network.api_services.AuctionsApiLight
import com.rendarel.android.data.network.api_services.CountryApi
import com.rendarel.android.data.network.api_services.RegisterApi
import com.rendarel.android.data.network.api_services.UserApi
import com.rendarel.android.fcm.FCMService
import app.util2.AppUtils
import app.util2.SessionPrefs
import retrofit2.HttpException
import retrofit2.Response
import java.util.Locale

class RegisterRepositoryImpl(
        private val countryApi: CountryApi,
        private val registerApi: RegisterApi,
        private val userApi: UserApi,
        private val auctionsApi: AuctionsApiLight,
        appExecutors: AppExecutors = AppExecutorsImpl()
) : RegisterRepository, RegisterApi by registerApi, CountryApi by countryApi, UserApi by userApi, AuctionsApiLight by auctionsApi {

    /**
     * Computed once at construction from the injected executors and shared by every suspend method
     * below.
     */
    private val bgContext = appExecutors.bg()

    override suspend fun recogniseMyCountryByIp(): Result<IpCountry> = result(bgContext) {
        recogniseMyCountryByIpAsync().await()
    }

    override suspend fun requestSmsCodeToLogin(firstName: String, lastName: String, phoneNumber: String, countryCode: String, email: String,
                                               shippingAddress: String?, apt: String?, guestGuid: String?, auctionGuid: String?,
                                               recaptchaToken: String?, recaptchaError: String?, recaptchaKey: String): Result<RequestSmsCodeResponse> {
        return result(bgContext) {
            // The six required fields are always sent. The country code is uppercased with
            // Locale.ROOT, so "us" becomes "US" whatever the device locale.
            val params = mutableMapOf<String, String>(
                    RegisterApi.RequestSmsCodeParams.FIRST_NAME.key to firstName,
                    RegisterApi.RequestSmsCodeParams.LAST_NAME.key to lastName,
                    RegisterApi.RequestSmsCodeParams.PHONE_NUMBER.key to phoneNumber,
                    RegisterApi.RequestSmsCodeParams.COUNTRY_CODE.key to countryCode.uppercase(Locale.ROOT),
                    RegisterApi.RequestSmsCodeParams.EMAIL.key to email,
                    RegisterApi.RequestSmsCodeParams.RECAPTCHA_KEY.key to recaptchaKey
            )
            // Each optional value is added only when it is non-null, so a null leaves its key out
            // of the request rather than sending an empty value.
            shippingAddress?.let { params[RegisterApi.RequestSmsCodeParams.SHIPPING_ADDRESS.key] = it }
            apt?.let { params[RegisterApi.RequestSmsCodeParams.APT.key] = it }
            guestGuid?.let { params[RegisterApi.RequestSmsCodeParams.GUEST_GUID.key] = it }
            auctionGuid?.let { params[RegisterApi.RequestSmsCodeParams.AUCTION_GUID.key] = it }
            recaptchaToken?.let { params[RegisterApi.RequestSmsCodeParams.RECAPTCHA_TOKEN.key] =  it }
            recaptchaError?.let { params[RegisterApi.RequestSmsCodeParams.RECAPTCHA_ERROR.key] =  it }
            // The map passed here holds between six and twelve entries, depending on how many
            // optional arguments were given.
            requestSmsCodeAsync(params).await().toLocal()
        }
    }

    override suspend fun loginBySmsCode(username: String, smsCode: String, password: String): Result<LoginResponse> {
        return result(bgContext) {
            // The grant type, client id and client secret come from the defaultValue of their enum
            // entries, so callers only supply the user's credentials.
            val params = mutableMapOf<String, String>(
                    RegisterApi.LoginParams.USERNAME.key to username,
                    RegisterApi.LoginParams.PIN.key to smsCode,
                    RegisterApi.LoginParams.GRANT_TYPE.key to RegisterApi.LoginParams.GRANT_TYPE.defaultValue,
                    RegisterApi.LoginParams.CLIENT_ID.key to RegisterApi.LoginParams.CLIENT_ID.defaultValue,
                    RegisterApi.LoginParams.CLIENT_SECRET.key to RegisterApi.LoginParams.CLIENT_SECRET.defaultValue
            )
            // Without a password the SMS code is sent as the password
            if (password.isNotBlank()) {
                // A blank password (empty or whitespace only) counts as absent, so an input of "
                // " falls through to the SMS code branch.
                params[RegisterApi.LoginParams.PASSWORD.key] = password
            } else {
                params[RegisterApi.LoginParams.PASSWORD.key] = smsCode
            }
            loginAsync(params).await().toLocal()
        }
    }

    override suspend fun requestAutoLoginLink(userGuid: String): Result<AutoLoginLinkResponse> {
        return result(bgContext) {
            requestAutoLoginLinkAsync(userGuid).await().toLocal()
        }
    }

    /**
     * Not a suspend function. execute() blocks the calling thread, so this must not be called from
     * the main thread.
     */
    override fun refreshTokens(refreshToken: String): Result<RefreshTokenResponse> {
        val response: Response<RefreshTokenResponse> = refreshToken(mapOf(
                "client_id" to "android",
                "client_secret" to "YOUR_CLIENT_SECRET",
                "grant_type" to "refresh_token",
                "refresh_token" to refreshToken
        )).execute()
        // A successful response with a null body yields Result(null, null), carrying neither data
        // nor error.
        return if (response.isSuccessful) {
            // return response if result is success
            Result(response.body()?.let {
                if (it.error != null) {
                    // This return exits refreshTokens itself, because let is inlined. A 2xx body
                    // with a non-null error field therefore becomes a failed Result.
                    return Result(null, Throwable(it.error))
                }
                it
            }, null)
        } else {
            // return throwable if result is error
            if (response.errorBody() != null) {
                // HttpException wraps the whole response, so callers can read its status code.
                Result(null, HttpException(response))
            } else { // return throwable with unknown error
                // Reached only for a non-2xx response with no error body.
                Result(null, Throwable("Something went wrong"))
            }
        }
    }

    override suspend fun getUser(): Result<User> {
        return result(bgContext) {
            userDataAsync().await().toLocal()
        }
    }

    override suspend fun enableSmsNotification(): Result<Device> = result(bgContext) {
        // Any failure to get the push token becomes an empty string, so the SMS registration is
        // still sent without a push id.
        val deviceToken = try { FCMService.getTokenAsync().await() } catch (e: Exception) { "" }
        // Every value is sent as a string. Push is marked "0" and SMS "1", which matches the
        // SMS-only preference given for this device.
        val params = mapOf(
                "deviceIdentifier" to AppUtils.getAndroidId(BaseApp.ctx),
                "devicePushId" to deviceToken,
                "deviceType" to "android",
                "applicationVersion" to AppUtils.getVersionName(),
                "preferredService" to "sms", // Preferred way to send message to user
                "deviceModel" to AppUtils.getDeviceName(),
                "isPushEnabled" to "0",
                "isSmsEnabled" to "1",
                "name" to SessionPrefs.getUsername()
        )
        enableNotificationsAsync(params).await().toLocal()
    }

    override suspend fun getAuction(id: Int) = result(bgContext) {
        getAuctionAsync(id).await().toLocal()
    }

    override suspend fun getAuctions(): Result<List<Auction>> = result(bgContext) {
        // The map always holds isFundraiser "0". whitelabelId "1" is added only when that string
        // is non-empty.
        val whitelabelIdParams = mutableMapOf<String, String>().also {
            "1".takeIf { it.isNotEmpty() }
                ?.let { whitelabelId ->
                    it["whitelabelId"] = whitelabelId
                }
            it["isFundraiser"] = "0"
        }

        // Each remote auction is converted with toLocal, keeping the order in which the server
        // returned them.
        getAuctionsAsync(whitelabelIdParams).await().map { it.toLocal() }
    }
}
