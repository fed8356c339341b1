/*
 * Fetches a font by name from the Google Play Services font provider. The resulting Typeface, or a
 * readable failure text, is handed to caller lambdas wrapped in FontCallback. Each request runs on
 * a Handler bound to the single fonts HandlerThread. startFontThread must run once before any
 * loadFont, because a HandlerThread has no looper until it is started. Starting the thread a
 * second time throws, as it does for any Thread.
 */
package app.util2

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.HandlerThread
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import com.rendarel.android.R

object FontLoader {

    private val fontThread = HandlerThread("fonts")
    fun loadFont(
        fontName: String,
        context: Context,
        successCallback: (Typeface) -> Unit,
        errorCallback: (String) -> Unit
    ) {
        FontsContractCompat.requestFont(context, buildFontRequest(fontName), FontCallback(successCallback, errorCallback), Handler(fontThread.looper))
    }

    /**
     * The request names the provider authority and package, a query of the form name=<font>, and a
     * certificate array resource used to check the provider's signature. For example, Roboto gives
     * the query name=Roboto.
     */
    private fun buildFontRequest(font: String) = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            "name=$font",
            R.array.com_google_android_gms_fonts_certs
    )

    class FontCallback(
        private val successCallback: (Typeface) -> Unit,
        private val errorCallback: (String) -> Unit
    ) : FontsContractCompat.FontRequestCallback() {
        override fun onTypefaceRequestFailed(reason: Int) {
            super.onTypefaceRequestFailed(reason)
            // Each listed failure code becomes a short text for errorCallback. Any other code
            // becomes "Unknown error".
            errorCallback(
                when (reason) {
                    FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR -> "Font loading error"
                    FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND -> "Font not found"
                    FontsContractCompat.FontRequestCallback.FAIL_REASON_MALFORMED_QUERY -> "Malformed query"
                    FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_UNAVAILABLE -> "Font unavailable"
                    FontsContractCompat.FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND -> "Provider not found"
                    FontsContractCompat.FontRequestCallback.FAIL_REASON_SECURITY_VIOLATION -> "Security violation"
                    FontsContractCompat.FontRequestCallback.FAIL_REASON_WRONG_CERTIFICATES -> "Wrong certificates"
                    else -> "Unknown error"
                }
            )
        }

        override fun onTypefaceRetrieved(typeface: Typeface) {
            super.onTypefaceRetrieved(typeface)
            successCallback(typeface)
        }
    }

    fun startFontThread() {
        fontThread.start()
    }
}
