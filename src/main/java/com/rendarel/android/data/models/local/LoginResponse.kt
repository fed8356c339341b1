package com.rendarel.android.data.models.local

data class LoginResponse(
    val isSuccess: Boolean,
    val statusCode: Int,
    val token: String,
    val username: String,
    val identity: Int,
    val refreshToken: String,
    val expiresIn: Long,
    private val errorMessage: String
) {
    fun getErrorMessage(): String = errorMessage
}
