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
