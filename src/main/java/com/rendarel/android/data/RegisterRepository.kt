/*
 * Declares the registration and login operations: loading auctions and the user, requesting and
 * using an SMS code, refreshing tokens, finding the country by IP, requesting auto-login links and
 * enabling SMS notifications. Every member returns a Result.
 */
package com.rendarel.android.data

import com.rendarel.android.data.models.IpCountry
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.AutoLoginLinkResponse
import com.rendarel.android.data.models.local.Device
import com.rendarel.android.data.models.local.LoginResponse
import com.rendarel.android.data.models.local.RequestSmsCodeResponse
import com.rendarel.android.data.models.local.User
import com.rendarel.android.data.models.remote.RefreshTokenResponse

interface RegisterRepository {
    suspend fun getAuctions(): Result<List<Auction>>
    suspend fun getAuction(id: Int) : Result<Auction>
    suspend fun getUser() : Result<User>
    suspend fun loginBySmsCode(username: String, smsCode: String, password: String): Result<LoginResponse>
    /**
     * This is the only member that is not suspend, so it can be called outside a coroutine.
     */
    fun refreshTokens(refreshToken: String): Result<RefreshTokenResponse>
    suspend fun recogniseMyCountryByIp(): Result<IpCountry>
    /**
     * The address, guest, auction and reCAPTCHA values may be null; null ones are not sent.
     */
    suspend fun requestSmsCodeToLogin(
        firstName: String, lastName: String, phoneNumber: String,
        countryCode: String, email: String, shippingAddress: String?,
        apt: String?, guestGuid: String?,  auctionGuid: String?,
        recaptchaToken: String?,
        recaptchaError: String?,
        recaptchaKey: String
    ): Result<RequestSmsCodeResponse>
    /**
     * Takes the user's guid and returns the link response wrapped in a Result.
     */
    suspend fun requestAutoLoginLink(userGuid: String): Result<AutoLoginLinkResponse>
    suspend fun enableSmsNotification(): Result<Device>
}
