/*
 * Declares lookup of the current user's id and a blocking token refresh that returns a Result.
 */
package com.rendarel.android.data

import com.rendarel.android.data.models.remote.RefreshTokenResponse

interface CredentialsManager{

    fun getUserId(): Int

    fun refreshUserToken(refreshToken: String): Result<RefreshTokenResponse>
}
