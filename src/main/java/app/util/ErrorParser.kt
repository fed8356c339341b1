/*
 * Gathers error and parsing helpers: turning an error response body into a RendarelException,
 * classifying ThrowableError status codes, lenient number parsing, currency formatting and mapping
 * a bid to a ServiceMessageId. parseRendarelException reads a copy of the body's buffered bytes
 * and recognizes three JSON shapes, returning null for anything else or on any exception.
 */
package app.util

import android.os.Bundle
import app.network.ThrowableError
import com.rendarel.android.data.models.BidStatus
import com.rendarel.android.data.models.BidType
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.ext.ServiceMessageId
import com.rendarel.android.objects.RendarelException
import java.nio.charset.Charset
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject

object ErrorParser {
    fun String?.equalsIgnoreCaseNullable(other: String): Boolean {
        return when (this) {
            null -> false
            else -> this.equals(other, true)
        }
    }


    /**
     * The cast throws ClassCastException for any Throwable that is not a ThrowableError.
     */
    fun Throwable.getErrorMessage() = (this as ThrowableError).errorMessage

    @JvmName("putIntValueOf")
    fun putIntValue(bundle: Bundle, key: String, value: Int) = bundle.putIntValue(key, value)

    fun Bundle.putIntValue(key: String, value: Int) {
        putInt(key, value)
    }

    fun Bundle.putStringValue(key: String, value: String) {
        putString(key, value)
    }

    fun ResponseBody?.parseRendarelException(): RendarelException? {
        return try {
            if (this == null) return null
            source().run {
                // Buffers up to 30720 bytes and reads a clone, so the body's own buffer keeps its
                // bytes for whoever reads it next.
                request(30720L)
                buffer().clone()
            }.let {
                val stringBoolean = String(it.readByteArray(), Charset.defaultCharset())
                JSONObject(stringBoolean).run {
                    when {
                        has("success") && has("statusCode") && has("data") -> {
                            // The first shape must report success 0 with a statusCode outside
                            // 200..226; statusCode 422 with success 0 yields an exception, while
                            // statusCode 200 or success 1 yields null.
                            val hasError = optInt("success", -1) == 0
                            val status = optInt("statusCode", 0)
                            val isCorrectRange = status !in 200..226

                            if (!hasError || !isCorrectRange) return null

                            val errorObject = optJSONObject("data").optJSONObject("error")
                            // All values of data.error are joined with ", "; an auctionId or
                            // itemId array, when present, replaces that text with its first entry.
                            var errDescription = errorObject.keys().asSequence()
                                .map { key -> errorObject.get(key) }
                                .joinToString(", ")

                            // auction and item errors come as arrays; their first entry is used
                            if (errorObject.has("auctionId")) {
                                errDescription = errorObject.getJSONArray("auctionId").optString(0)
                            } else if (errorObject.has("itemId")) {
                                errDescription = errorObject.getJSONArray("itemId").optString(0)
                            }

                            RendarelException().also {
                                it.setMessage(errDescription)
                                it.setStatus(status)
                                it.rawString = stringBoolean
                            }
                        }

                        // The second shape takes status when present and falls back to code
                        // otherwise.
                        has("name") && has("message") && has("code") -> {
                            val errDescription = optString("message")
                            val status = optInt("status", optInt("code"))
                            RendarelException().apply {
                                rawString = ""
                                setMessage(errDescription)
                                code = status
                            }
                        }

                        // An expired-token description yields a fixed message and code -455.
                        has("error_description")
                                && optString("error_description", "").contains("has expired") -> {
                            RendarelException().apply {
                                rawString = "Refresh token has expired"
                                setMessage(rawString)
                                code = -455
                            }
                        }

                        else -> null
                    }
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A null currency code falls back to USD; an unknown code makes Currency.getInstance throw,
     * and that exception is passed on to the caller.
     */
    fun getCurrencyFormat(currencyCode: String?, maximumFractionDigits: Int = 0): NumberFormat =
        NumberFormat.getCurrencyInstance(Locale.getDefault()).also {
            it.maximumFractionDigits = maximumFractionDigits
            try {
                it.currency = Currency.getInstance(currencyCode ?: "USD")
            } catch (e: Exception) {
                " The input currency code is $currencyCode"
                throw e
            }
        }

    fun Throwable.isZeroStatusError(): Boolean {
        return (this is ThrowableError && this.statusCode == 0)
    }

    fun Throwable.isUnauthorized(): Boolean {
        return (this is ThrowableError && this.statusCode == 401)
    }

    /**
     * Null and non-numeric text both give 0, so "12" is 12 and "abc" is 0; parseLongOrZero does
     * the same for Long.
     */
    fun String?.parseIntOrZero() = try {
        this?.toInt() ?: 0
    } catch (e: NumberFormatException) {
        "failed to parse value: $this"
        0
    }

    @JvmName("parseLongOrZeroOf")
    fun parseLongOrZero(value: String?): Long = value.parseLongOrZero()

    fun String?.parseLongOrZero() = try {
        this?.toLong() ?: 0L
    } catch (e: NumberFormatException) {
        "failed to parse value: $this"
        0L
    }


    fun Bid.toServiceMessageId(): ServiceMessageId {
        // A winning buy-now bid is reported as a purchase; every other bid keeps its own status.
        val status = if (status == BidStatus.WINNING && bidType == BidType.BUY_NOW) {
            BidStatus.PURCHASE
        } else {
            status
        }
        return ServiceMessageId(itemId, status, statusReason)
    }

    fun JSONArray.jsonArrayToStrings(): List<String> {
        return (0 until length()).map { get(it).toString() }
    }

    /**
     * Returns the receiver unchanged; calling it on a when makes that when an expression, so the
     * compiler checks it is exhaustive.
     */
    fun <T> T.exhaustive(): T {
        return this
    }
}
