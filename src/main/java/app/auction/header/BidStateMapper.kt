/*
 * Maps each row bid status to the observer target used for its price text; TICKETS has no target
 * of its own and uses DEFAULT.
 */
package app.auction.header

import app.auction.header.DashboardItem.BidStatus as BidStatus2
import app.util2.DigitalSeenObserver

fun BidStatus2.mapState(): DigitalSeenObserver.ObserverTarget {
    return when (this) {
        BidStatus2.WINNING -> DigitalSeenObserver.ObserverTarget.WINNING
        BidStatus2.LOSING -> DigitalSeenObserver.ObserverTarget.LOSING
        BidStatus2.PURCHASED -> DigitalSeenObserver.ObserverTarget.PURCHASED
        BidStatus2.TICKETS -> DigitalSeenObserver.ObserverTarget.DEFAULT
    }
}
