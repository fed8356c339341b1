/*
 * Renders OkHttp request and response bodies as readable text, returning fixed messages when a
 * body is absent, unreadable, non-UTF-8 or in an encoding other than identity or gzip. Response
 * bodies are buffered whole and read from copies, so the body can still be consumed afterwards;
 * isPrintableUtf8 samples the start of the buffer to decide whether text is shown.
 */
package app.util

import com.google.gson.Gson
import java.io.EOFException
import java.nio.charset.StandardCharsets
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import okio.GzipSource
import org.json.JSONObject

object ResponseBodies {
    fun Headers.hasUnknownEncoding(): Boolean {
        // A missing Content-Encoding header counts as a known encoding.
        val contentEncoding = get("Content-Encoding") ?: return false
        return !contentEncoding.equals("identity", ignoreCase = true)
                && !contentEncoding.equals("gzip", ignoreCase = true)
    }

    fun Request.stringBodyRaw(): String {
        if (body == null) return "null"

        return try {
            // Writes the body of a rebuilt request into a fresh buffer and reads it back as UTF-8.
            newBuilder().build().let { request ->
                val buffer = Buffer()
                request.body?.writeTo(buffer)
                buffer.readUtf8()
            }
        } catch (e: Exception) {
            "Can't read body!"
        }
    }

    /**
     * Extension function to get the response body string.
     * Handles gzip decompression and encoding cases.
     */
    fun Response.stringBodyRaw(): String {
        if (body == null) return "null"
        if (headers.hasUnknownEncoding()) {
            return "Body has unknown encoding"
        }

        val bufferedSource = body!!.source()
        bufferedSource.request(Long.MAX_VALUE) // buffer whole body to memory

        var buffer = bufferedSource.buffer
        if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) {
            // Decompresses a clone so the source buffer keeps the compressed bytes for the real
            // consumer.
            GzipSource(buffer.clone()).use { gzippedResponseBody ->
                buffer = Buffer()
                buffer.writeAll(gzippedResponseBody)
            }
        }

        return when {
            !buffer.isPrintableUtf8() -> "Body hasn't Utf-8 encoding, size ${buffer.size}-byte"
            body!!.contentLength() == 0L -> "Body content length is 0"
            else -> try {
                val charset = body?.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                buffer.clone().readString(charset)
            } catch (e: Exception) { "Can't read body!" }
        }
    }

    fun Buffer.isPrintableUtf8(): Boolean {
        try {
            val prefix = Buffer()
            // Samples at most 64 bytes and 16 code points; a control character other than
            // whitespace marks the body as binary, and a multi-byte sequence cut short raises
            // EOFException, which also gives false.
            val byteCount = size.coerceAtMost(64)
            copyTo(prefix, 0, byteCount)
            for (i in 0 until 16) {
                if (prefix.exhausted()) break
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (exception: EOFException) {
            return false
        }
    }

    fun <T> fromJsonObject(clazz: Class<T>, jsonObject: JSONObject): T {
        return Gson().fromJson(jsonObject.toString(), clazz)
    }
}
