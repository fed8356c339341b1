/*
 * Turns a mixed list of profile items into Epoxy rows, choosing an organization row keyed by
 * orgGUID or an auction row keyed by auction id for each item, and gives each row its matching
 * callback.
 */
package com.rendarel.android.screens.fragments.profile.adapter.pages.my_data.adapter

import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.UserOrg
import com.rendarel.android.helpers.AsyncEpoxyController
import mydata.AuctionModel_
import app.auction.items.MyDataItem
import mydata.OrganizationModel_

class MyDataAdapter : AsyncEpoxyController<List<MyDataItem>>() {

    /**
     * Both callbacks must be set before a build that contains their item type, or reading them
     * throws UninitializedPropertyAccessException.
     */
    lateinit var onOrganizationDelete: (UserOrg) -> Unit
    lateinit var removeUserFromAuction: (Auction) -> Unit

    override fun buildModels(data: List<MyDataItem>) {
        for (item in data)
            when (item) {
                is MyDataItem.OrganizationItem ->
                    OrganizationModel_()
                        .id(item.userOrg.orgGUID)
                        .item(item)
                        .onDelete(onOrganizationDelete)
                        .addTo(this)

                is MyDataItem.AuctionItem ->
                    AuctionModel_()
                        .id(item.auction.id)
                        .item(item)
                        .onRemove(removeUserFromAuction)
                        .addTo(this)
            }
    }
}
