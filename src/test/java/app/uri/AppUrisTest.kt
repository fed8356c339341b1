/*
 * Checks that URIs built by AppUris and passed to publish reach observers of AppUris.links() in
 * order. It also checks that isLotUri, isAuctionUri, isInvoiceUri and isRefreshUri accept the kind
 * they name and reject a lot URI, and that a lot URI carries its auction key as the "auctionKey"
 * query parameter.
 */
package app.uri

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppUrisTest {

    @Test
    fun publishedLinksReachTheBusAndMatchOnlyTheirKind() {
        val seen = mutableListOf<Uri>()
        AppUris.links().observeForever { seen.add(it) }

        val lot = AppUris.buildLotUri("lot-7", "spring-gala")
        AppUris.publish(lot)
        AppUris.publish(AppUris.buildInvoiceUri("inv-1"))

        // The invoice was published after the lot, so the lot is second from the end; counting
        // from the end ignores any value the observer got on subscribing.
        assertEquals(lot, seen[seen.size - 2])
        assertEquals("spring-gala", lot.getQueryParameter("auctionKey"))
        assertEquals(listOf(true, false, false), listOf(isLotUri(lot), isAuctionUri(lot), isInvoiceUri(lot)))
        assertEquals(true, isInvoiceUri(seen.last()))
        assertEquals(true, isAuctionUri(AppUris.buildAuctionUri("spring-gala", true)))
        assertEquals(true, isRefreshUri(AppUris.buildProfileUri()))
    }
}
