/*
 * Defines the actions for service messages in two branches. Service actions register or unregister
 * a ServiceMessageId. Message actions each carry the payload for one kind of message, from a bid
 * to a donation confirmation. Because the hierarchy is sealed, a `when` over it can be checked for
 * exhaustiveness.
 */
package com.rendarel.android.redux.actions

import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.data.models.local.Purchase
import com.rendarel.android.ext.ServiceMessageId
import com.rendarel.android.objects.BroadcastSocketMessage
import com.rendarel.android.screens.servicemessage.ServiceMessageActivity
import images.ImageItem

sealed class ServiceMessageAction {

    sealed class Service : ServiceMessageAction() {
        /**
         * These are plain classes, not data classes, so two instances with the same serviceId are
         * not equal, and the same holds for every Message class below.
         */
        class Register(val serviceId: ServiceMessageId) : Service()
        class Unregister(val serviceId: ServiceMessageId) : Service()
    }

    sealed class Message : ServiceMessageAction() {
        class BidNotify(val bid: Bid) : Message()
        class PurchaseNotify(val purchase: Purchase, val item: Lot) : Message()
        class LivestreamAnnouncement(val auctionName: String) : Message()
        class Broadcast(val message: BroadcastSocketMessage) : Message()
        class BidNotifyFromNotification(
            val message: String,
            val auctionId: Int,
            val itemId: Int,
            val imageUrl: String?,
            val type: ServiceMessageActivity.ServiceType,
        ) : Message()
        class ConfirmDonation(
            val name: String,
            val description: String,
            val termsAndRestrictions: String,
            val category: String,
            val fairMarketValue: Int,
            val images: List<ImageItem>,
            val isUserTheDonor: Boolean,
        ) : Message()
    }
}
