/*
 * Acts as an OkHttp interceptor that writes one debug log entry per request and one per response.
 * Each entry lists the method or status, the URL, the headers and the raw body. A random requestId
 * is stamped on the request, response and failure entries so they can be matched in interleaved
 * logs. Elapsed time runs from before the request is logged until proceed returns. Failures are
 * logged as errors and then rethrown.
 */
package com.rendarel.android.data.network.retrofit.interceptors

import app.util2.Logger
import okhttp3.Interceptor
import okhttp3.Response
import app.util.ResponseBodies.stringBodyRaw
import java.util.UUID
import java.util.concurrent.TimeUnit

class LoggingInterceptor: Interceptor {

    companion object {
        private const val TAG = "LoggingInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Timing starts before the request entry is built, so the reported time includes the
        // logging work as well as the network call.
        val t1 = System.nanoTime()
        val requestId = UUID.randomUUID()
        var requestBuilder = StringBuilder()
            .append(" \n[${request.method}] --> ${request.url}, requestId = $requestId")

        val requestHeaders = request.headers.toString()

        // When there are no headers, the text reads {} rather than an empty block.
        requestBuilder.append(
            "\nRequest headers: ${
            if (requestHeaders.isNotEmpty()) {
                "{\n${request.headers}}"
            } else "{}"
            }"
        )
            .append(
                "\nRequest body: ${request.stringBodyRaw()}"
            )
            .append("\n[END] --> ${request.url}, requestId = $requestId")
        Logger.logDebug(TAG, requestBuilder.toString())

        val response: Response = try {
            chain.proceed(request)

        } catch (e: Exception) {
            Logger.logError(
                TAG,
                " \n[REQUEST FAILED] <-- ${request.url}, requestId = $requestId, " +
                        "errorMsg: ${e.localizedMessage}",
                e
            )
            throw e
        }

        val t2 = System.nanoTime()

        // For example, a gap of 250,000,000 ns is reported as 250 ms. Fractions of a millisecond
        // are truncated.
        val responseTime = TimeUnit.NANOSECONDS.toMillis(t2 - t1)


        // This is null when there is no body. A length of -1 means the size is unknown, and it
        // reads as "unknown-length".
        val contentLength = response.body?.let {
             if (it.contentLength() != -1L) {
                "${it.contentLength()}-byte"
            } else "unknown-length"
        }

        // When contentLength is null, the parentheses hold only the time, for example "(250 ms)".
        val responseBuilder = StringBuilder(
            " \n[${response.code} ${response.message}] <-- ${request.url}, requestId = $requestId, " +
                    "($responseTime ms${(if (contentLength?.isNotEmpty() == true) ", $contentLength" else "")})"
        )

        val headersAsString = response.headers.toString()

        responseBuilder.append(
            "\nResponse headers: ${
            if (headersAsString.isNotEmpty()) {
                "{\n${response.headers}}"
            } else "{}"
            }"
        )
            .append(
                "\nResponse body: {\n" +
                        response.stringBodyRaw() +
                        "}"
            )
            .append(
                "\n[END] <-- ${request.url}, requestId = $requestId"
            )
        Logger.logDebug(TAG, responseBuilder.toString())

        return response
    }


}
