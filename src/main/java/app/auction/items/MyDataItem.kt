package app.auction.items

import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.UserOrg

/** A row of the profile's my-data list: an organisation the user belongs to, or an auction of it that they joined. */
sealed class MyDataItem {
    class OrganizationItem(val userOrg: UserOrg) : MyDataItem() {
        val org: UserOrg get() = userOrg
    }

    class AuctionItem(val auction: Auction) : MyDataItem()
}
