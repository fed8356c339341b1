package app.uri

import android.net.Uri

/**
 * Each property runs the shared matcher. A URI with another authority or path yields NO_MATCH, so
 * every check returns false.
 */
val Uri.isAuction: Boolean
    get() = AppUris.getMatcher().match(this) == AppUris.CODE_AUCTION

val Uri.isInvoice: Boolean
    get() = AppUris.getMatcher().match(this) == AppUris.CODE_INVOICE

val Uri.isLot: Boolean
    get() = AppUris.getMatcher().match(this) == AppUris.CODE_LOT

val Uri.isProfile: Boolean
    get() = AppUris.getMatcher().match(this) == AppUris.CODE_PROFILE

fun isAuctionUri(uri: Uri) = uri.isAuction

fun isLotUri(uri: Uri) = uri.isLot

fun isInvoiceUri(uri: Uri) = uri.isInvoice

/** The profile URI follows a sign-in as another user, so the main screen reloads. */
fun isRefreshUri(uri: Uri) = uri.isProfile
