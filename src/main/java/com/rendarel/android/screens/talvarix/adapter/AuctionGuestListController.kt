/*
 * Builds one list item per AuctionGuest, keyed by guid. Every item shares onGuestClickListener, so
 * set the listener before data arrives.
 */
package com.rendarel.android.screens.talvarix.adapter

import com.rendarel.android.data.models.local.AuctionGuest
import com.rendarel.android.helpers.AsyncEpoxyController
import guestitem.AuctionGuestItemModel_

class AuctionGuestListController : AsyncEpoxyController<List<AuctionGuest>>() {

    var onGuestClickListener: ((AuctionGuest) -> Unit)? = null

    override fun buildModels(data: List<AuctionGuest>?) {
        // A null or empty list builds no models.
        data?.takeIf {  it.isNotEmpty() }?.forEach {
            add(AuctionGuestItemModel_().apply {
                id(it.guid)
                guest(it)
                onClick(onGuestClickListener)

            })
        }
    }
}
