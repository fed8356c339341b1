/*
 * Reads the user id from SessionPrefs and refreshes tokens with a synchronous UserApi call. The
 * refresh posts a fixed form built from the companion constants, then turns the response into a
 * Result with either a body or an error.
 */
package com.rendarel.android.data

import com.rendarel.android.data.models.remote.RefreshTokenResponse
import com.rendarel.android.data.network.api_services.UserApi
import retrofit2.HttpException
import app.util2.SessionPrefs

class CredentialsManagerImpl(userApi: UserApi) : CredentialsManager,
                                                 UserApi by userApi {


    override fun getUserId() = SessionPrefs.getIdentity()

    override fun refreshUserToken(refreshToken: String): Result<RefreshTokenResponse> {
        // execute() blocks the calling thread, and no background context is used here, so callers
        // choose the thread.
        val response = refreshToken(
                mapOf(
                        CLIENT_ID to ANDROID,
                        CLIENT_SECRET to AUTH_SECRET,
                        GRANT_TYPE to REFRESH_TOKEN,
                        REFRESH_TOKEN to refreshToken
                )
        ).execute()

        return if (response.isSuccessful) {

            val responseBody = response.body()

            // A successful HTTP reply can still carry an error field; that case becomes a failure
            // whose message is that field.
            if (responseBody?.error != null) {
                Result(null, Throwable(responseBody?.error))
            } else {
                Result(responseBody, null)
            }
        } else if (response.errorBody() != null) {
            // A non-success reply with an error body is wrapped whole in HttpException, so callers
            // can read its status.
            Result(null, HttpException(response))
        } else {
            // Used only when the reply is not successful and has no error body.
            Result(null, Throwable("Something went wrong"))
        }
    }

    companion object {
        const val CLIENT_ID = "client_id"
        const val CLIENT_SECRET = "client_secret"
        const val GRANT_TYPE = "grant_type"
        const val REFRESH_TOKEN = "refresh_token"
        const val ANDROID = "android"
        const val AUTH_SECRET = "YOUR_AUTH_SECRET"
    }
}
