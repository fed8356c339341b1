/*
 * Turns a scanned QR text into a lot lookup. The text must contain the current auction's key. Its
 * last URL path segment is then cleaned of route and environment markers and compared with lot
 * keys, ignoring case. Every path ends in either LotQrRecognized with the lot or
 * LotQrNotRecognized, except when no auction is loaded, in which case nothing is dispatched.
 */
package app.middleware

import android.net.Uri
import redux.ActionHandler
import app.state2.AppState
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.AppExecutorsImpl
import com.rendarel.android.redux.actions.SearchAction.LotQrNotRecognized
import com.rendarel.android.redux.actions.SearchAction.LotQrRecognized
import com.rendarel.android.redux.actions.SearchAction.ScannedQr

class SearchQrMiddleware(appExecutors: AppExecutors = AppExecutorsImpl()) : BaseMiddleware<AppState>(appExecutors) {

    private val scannedQrAction =
        ActionHandler<AppState, ScannedQr>(false, ScannedQr::class) { store, action, _ ->
            val auctionKey = store.state.mainState.auction?.key ?: return@ActionHandler

            val qrText = action.text
            if (qrText.isAuctionQr(auctionKey)) {
                val qrVal = qrText.extractQrValue()

                if (qrVal != null) {
                    // Searches every lot in state, and the first one whose key equals the cleaned
                    // value, ignoring case, is used.
                    val lot = store.state.mainState.lots.values
                        .find { qrVal.equals(it.key, true) }
                    if (lot != null) {
                        store dispatch LotQrRecognized(lot)
                    } else {
                        store dispatch LotQrNotRecognized
                    }
                } else {
                    store dispatch LotQrNotRecognized
                }
            } else {
                store dispatch LotQrNotRecognized
            }
        }

    override fun reducers() = listOf(
        scannedQrAction
    )

    private fun String.extractQrValue() = extractQrCode(this)

    private fun String.isAuctionQr(auctionKey: String) = matchesAuctionKey(this, auctionKey)

    // Takes the last path segment of the QR url and strips the route/environment markers from it
    fun extractQrCode(qrCodeText: String): String? {
        val lastSegment = Uri.parse(qrCodeText).lastPathSegment

        // For example, the last segment "L12&routeEnv=dev1" becomes "L12dev1" here and "L12" after
        // the next step. A null segment stays null and ends as LotQrNotRecognized.
        var fixedValue = if (lastSegment?.contains("&routeEnv=") == true) {
            lastSegment.replace("&routeEnv=", "")
        } else lastSegment

        // Only the first marker found is removed, checked in the order qa, dev1, dev2, prod. Every
        // occurrence of that one marker is removed.
        fixedValue = if (fixedValue?.contains("qa") == true) {
            fixedValue.replace("qa", "")
        } else if (fixedValue?.contains("dev1") == true) {
            fixedValue.replace("dev1", "")
        } else if (fixedValue?.contains("dev2") == true) {
            fixedValue.replace("dev2", "")
        } else if (fixedValue?.contains("prod") == true) {
            fixedValue.replace("prod", "")
        } else fixedValue

        return fixedValue
    }

    fun matchesAuctionKey(qrCodeText: String?, auctionKey: String): Boolean {
        // A null text never matches. Otherwise this is a plain substring test, so the key may sit
        // anywhere in the text.
        return qrCodeText != null && qrCodeText.contains(auctionKey)
    }
}
