package com.rendarel.android.data.network.api_services

import android.content.Intent
import com.rendarel.android.app.BaseApp
import com.rendarel.android.data.Result
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.Guest
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.data.models.local.User
import com.rendarel.android.data.network.api_services.BranchShareApi.ShareResponse
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Makes a Branch link whose deep-link path and url_type are the ones the routes screen opens
 * ("shared_auction": auction/<key>, "shared_item": auction/<key>/<lot key>) and offers it in the
 * system share sheet.
 */
class BranchShareImpl : BranchShareApi {

    override suspend fun shareAuction(auction: Auction, user: User) =
        share(auction.name, "shared_auction", "auction/${auction.key}")

    override suspend fun shareLot(auction: Auction, lot: Lot, user: User) =
        share(lot.name, "shared_item", "auction/${auction.key}/${lot.key}")

    override suspend fun shareGuestTicket(guest: Guest, auction: Auction, user: User) =
        share(auction.name, "shared_auction", "auction/${auction.key}")

    private suspend fun share(title: String?, urlType: String, path: String): Result<ShareResponse> {
        val ctx = BaseApp.ctx
        val properties = LinkProperties()
            .setChannel("app")
            .setFeature("sharing")
            .addControlParameter("\$deeplink_path", path)
            .addControlParameter("url_type", urlType)
        val (url, error) = suspendCancellableCoroutine<Pair<String?, String?>> { cont ->
            BranchUniversalObject()
                .setCanonicalIdentifier(path)
                .setTitle(title.orEmpty())
                .generateShortUrl(ctx, properties) { link, branchError -> cont.resume(link to branchError?.message) }
        }
        if (url == null) return Result(ShareResponse(false, listOfNotNull(error)))
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
        ctx.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return Result(ShareResponse(true))
    }
}
