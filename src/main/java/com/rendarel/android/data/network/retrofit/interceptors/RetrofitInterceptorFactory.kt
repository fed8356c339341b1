/*
 * Builds the OkHttp interceptors for the app. The headers interceptor adds auth and fixed headers,
 * forces the whitelabelId query parameter, and forwards the request. It then checks the response
 * body for a server error. Two error codes also navigate the current activity to login or register
 * screens. Any other parsed error rewrites the response status, message and body. The logging
 * interceptor is a new LoggingInterceptor on each call.
 */
package com.rendarel.android.data.network.retrofit.interceptors

import com.rendarel.android.app.BaseApp
import com.rendarel.android.helpers.ActivityWatcher
import com.rendarel.android.screens.activities.register.RegisterActivity
import app.util2.SessionPrefs
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import unnamed.UserAgentProvider
import app.util.ErrorParser

class RetrofitInterceptorFactory(private val ctxWatcher: ActivityWatcher) {

    /**
     * Uses addHeader, which appends, so a header already on the request is sent twice. If the
     * builder is null, nothing is added. Authorization is added only for a non-empty token.
     */
    private fun addRendarelHeaders(requestBuilder: Request.Builder?, authToken: String?) =
        requestBuilder.apply {
            // The user agent is looked up again for every request.
            val username = UserAgentProvider.getInstance(BaseApp.ctx).getUserAgent("4.9.0")

            if (authToken?.isNotEmpty() == true) {
                this?.addHeader("Authorization", "Bearer $authToken")
            }
            this?.addHeader("Accept", "application/json")
            this?.addHeader("User-Agent", username)
            this?.addHeader("Content-Type", "application/json")
            this?.addHeader("copyright", "Copyright (c) 2014-${2020} Lotwise Inc.")
            this?.addHeader("category", "lotwise")
            this?.addHeader("package", "Lotwise2-Android")
            this?.addHeader("license", "Proprietary")
            this?.addHeader("link", "http://www.lotwise.example/")
            this?.addHeader("author", "Lotwise Inc.")
        }

    fun createHeadersInterceptor(): Interceptor {
        return Interceptor { chain ->
            val token = SessionPrefs.getAuthorization()
            val builder = chain.request().newBuilder().apply {
                addRendarelHeaders(this, token)
            }
            if ("".isNullOrEmpty().not()) {
                builder.url(
                    chain
                        .request()
                        .url
                        .newBuilder()
                        .removeAllQueryParameters("organizationId")
                        .addQueryParameter(
                            "organizationId",
                            ""
                        )
                        .build()
                )
            }
            // Rebuilds the URL from the original request, removing any whitelabelId values and
            // adding a single whitelabelId=1.
            if ("1".isNullOrEmpty().not()) {
                builder.url(
                    chain
                        .request()
                        .url
                        .newBuilder()
                        .removeAllQueryParameters("whitelabelId")
                        .addQueryParameter(
                            "whitelabelId",
                            "1"
                        )
                        .build()
                )
            }

            val response = chain.proceed(builder.build())

            // A null result means the body carried no recognized error, and the response passes
            // through unchanged.
            val rendarelException = with(ErrorParser) { response.body.parseRendarelException() }

            if (rendarelException != null) {
                return@Interceptor when (rendarelException.code) {
                    // Refresh token expired
                    -455 -> {
                        // Closes all activities before looking for a current one. The next screen
                        // is login when no user guid is stored, and register with that guid
                        // otherwise.
                        ctxWatcher.finishAll()
                        ctxWatcher.getCurrentActivity()?.also {
                            val user = SessionPrefs.loadUser()
                            when(user?.usersGuid.isNullOrEmpty()) {
                                true -> RegisterActivity.launcher.openLogin(it)
                                false -> RegisterActivity.launcher.openRegister(it, user?.usersGuid)
                            }
                        }

                        // Callers see a 401 with this message instead of the server's error
                        // payload code.
                        return@Interceptor response
                            .newBuilder()
                            .code(401)
                            .message("Refresh token expired")
                            .build()
                    }
                    // Opens registration without a guid and reports the response as 204.
                    678 -> {
                        ctxWatcher.getCurrentActivity()?.also {
                            RegisterActivity.launcher.openRegister(it)
                        }
                        return@Interceptor response
                            .newBuilder()
                            .code(204)
                            .build()
                    }
                    else -> {
                        // Replaces the status with the server's error code, for example code 500
                        // becomes HTTP 500. The message becomes the error message, or empty if
                        // that is null. The body becomes the error's raw JSON text.
                        response.newBuilder().apply {
                            val mediaType = "application/json; charset=utf-8".toMediaType()
                            val newBody =
                                rendarelException.rawString.toResponseBody(mediaType)
                            message(rendarelException.message ?: "")
                                .code(rendarelException.code)
                            body(newBody)
                        }.build()
                    }
                }
            }

            response
        }
    }

    /**
     * Creates a new instance each time, so nothing is shared between clients.
     */
    fun createLoggingInterceptor(): Interceptor = LoggingInterceptor()
}
