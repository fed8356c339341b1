package app.uri

import android.content.UriMatcher
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.ActivityUtils.isMainThread

object AppUris {

    private const val APP_URI_PROTOCOL = "rendarel"
    private const val APP_URI_AUTHORITY = "app"

    private const val PATH_AUCTION = "auction"
    private const val PATH_LOT = "lot"
    private const val PATH_CATEGORY = "category"
    private const val PATH_INVOICE = "invoice"
    private const val PATH_PROFILE = "profile"

    private const val PARAM_AUCTION_KEY = "auctionKey"
    private const val PARAM_INTENT_TO_BID = "intentToBid"
    private const val PARAM_LOT_KEY = "lotKey"
    private const val PARAM_INVOICE_GUID = "invoiceGuid"

    internal const val CODE_AUCTION = 1
    internal const val CODE_LOT = 2
    internal const val CODE_CATEGORY = 3
    internal const val CODE_INVOICE = 4
    internal const val CODE_PROFILE = 5

    val BASE_URI: Uri = Uri.parse("$APP_URI_PROTOCOL://$APP_URI_AUTHORITY")

    private val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI(BASE_URI.authority, PATH_AUCTION, CODE_AUCTION)
        addURI(BASE_URI.authority, PATH_LOT, CODE_LOT)
        addURI(BASE_URI.authority, PATH_CATEGORY, CODE_CATEGORY)
        addURI(BASE_URI.authority, PATH_INVOICE, CODE_INVOICE)
        addURI(BASE_URI.authority, PATH_PROFILE, CODE_PROFILE)
    }

    /**
     * Holds only the latest published URI, so a new observer receives the last one.
     */
    private val uriLiveData: MutableLiveData<Uri> = MutableLiveData()

    fun buildAuctionUri(auctionKey: String, hasIntentToBid: Boolean): Uri {
        return BASE_URI.buildUpon()
                .path(PATH_AUCTION)
                .appendQueryParameter(PARAM_AUCTION_KEY, auctionKey)
                .appendQueryParameter(PARAM_INTENT_TO_BID, hasIntentToBid.toString())
                .build()
    }

    fun buildInvoiceUri(invoiceGuid: String): Uri {
        return BASE_URI.buildUpon()
                .path(PATH_INVOICE)
                .appendQueryParameter(PARAM_INVOICE_GUID, invoiceGuid)
                .build()
    }

    fun buildLotUri(lotKey: String, auctionKey: String): Uri {
        // The second path() call replaces the first, so the resulting path is the lot path
        return BASE_URI.buildUpon()
                .path(PATH_AUCTION)
                .path(PATH_LOT)
                .appendQueryParameter(PARAM_AUCTION_KEY, auctionKey)
                .appendQueryParameter(PARAM_LOT_KEY, lotKey)
                .build()
    }

    /**
     * On the main thread, setValue delivers at once. From other threads, postValue queues the
     * value, and several posts before delivery collapse to the last one. Null is accepted and
     * published too.
     */
    fun publish(uri: Uri?) {
        if (isMainThread()) {
            uriLiveData.value = uri
            return
        }
        uriLiveData.postValue(uri)
    }

    /**
     * Returns the same object as links(), but writable.
     */
    fun getUriLiveData(): MutableLiveData<Uri> = uriLiveData

    /** The published URIs, as the main screen reads them. */
    fun links(): LiveData<Uri> = uriLiveData

    fun getMatcher(): UriMatcher = matcher

    fun buildProfileUri(): Uri {
        return BASE_URI.buildUpon()
                .path(PATH_PROFILE)
                .build()
    }
}
