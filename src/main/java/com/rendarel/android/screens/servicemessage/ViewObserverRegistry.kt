/*
 * Backs DigitalSeenObserver with a mutable map that pairs each registered view with the callback
 * that receives digital-seen updates.
 */
package com.rendarel.android.screens.servicemessage

import android.view.View
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.util2.DigitalSeenObserver

class ViewObserverRegistry : DigitalSeenObserver {

    val viewObservers = mutableMapOf<View, (AuctionDigitalSeen?) -> Unit>()

    /**
     * Returns the live map itself, so changes made through the interface alter this registry
     * directly.
     */
    override fun getObservers() = viewObservers
}
