/*
 * Contract for adding and removing listeners that receive AuctionDigitalSeen values, plus applying
 * a font by name.
 */
package app.util2

import com.rendarel.android.data.models.local.AuctionDigitalSeen

interface SeenObserverRegistry {
    fun addObserver(observer: (AuctionDigitalSeen) -> Unit)
    fun applyFont(fontName: String)

    fun removeObserver(observer: (AuctionDigitalSeen) -> Unit)
}
