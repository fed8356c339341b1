/*
 * Sends the sign-up, login and auto-login-link requests as form-encoded POSTs; two enums keep the
 * form field names in one place.
 */
package com.rendarel.android.data.network.api_services

import com.rendarel.android.data.models.remote.RemoteAutoLoginLinkResponse
import com.rendarel.android.data.models.remote.RemoteLoginResponse
import com.rendarel.android.data.models.remote.RemoteRequestSmsCodeResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RegisterApi {
    /**
     * Each FieldMap entry becomes one form field; an empty map posts an empty form.
     */
    @FormUrlEncoded
    @POST("auth/register")
    fun requestSmsCodeAsync(@FieldMap params: Map<String, String>): Deferred<RemoteRequestSmsCodeResponse>

    @FormUrlEncoded
    @POST("auth/login")
    fun loginAsync(@FieldMap params: Map<String, String>): Deferred<RemoteLoginResponse>

    /**
     * The GUID is sent as the single form field user_guid.
     */
    @FormUrlEncoded
    @POST("auth/resendautologinlink")
    fun requestAutoLoginLinkAsync(@Field("user_guid") userGuid: String): Deferred<RemoteAutoLoginLinkResponse>

    /**
     * Entries given no second argument get an empty defaultValue, while CLIENT_ID and GRANT_TYPE
     * carry non-empty defaults.
     */
    enum class LoginParams(val key: String, val defaultValue: String = "") {
        USERNAME("username"),
        PASSWORD("password"),
        PIN("pin"),
        CLIENT_ID("client_id", "android"),
        GRANT_TYPE("grant_type", "password"),
        CLIENT_SECRET("client_secret", "CLIENT_SECRET_PLACEHOLDER")
    }

    /**
     * Some keys differ from the entry names: PHONE_NUMBER is mobile, APT is userAddressStreet2,
     * and the captcha entries use captchaToken, captchaError and captchaKey.
     */
    enum class RequestSmsCodeParams(val key: String) {
        FIRST_NAME("firstname"),
        LAST_NAME("lastname"),
        PHONE_NUMBER("mobile"),
        COUNTRY_CODE("countryCode"),
        EMAIL("email"),
        GUEST_GUID("guestGuid"),
        AUCTION_GUID("auctionGuid"),
        SHIPPING_ADDRESS("shippingAddress"),
        APT("userAddressStreet2"),
        RECAPTCHA_TOKEN("captchaToken"),
        RECAPTCHA_ERROR("captchaError"),
        RECAPTCHA_KEY("captchaKey")
    }
}
