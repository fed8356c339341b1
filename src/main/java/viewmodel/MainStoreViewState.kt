package viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.livedata.filterNonNull
import app.livedata.map
import app.state2.AppState
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.redux.actions.DigitalSeenAction
import com.rendarel.android.redux.actions.LotAction
import com.rendarel.android.redux.actions.MainAction
import images.ImageItem
import com.rendarel.android.redux.store.MainStore

/** The service-message screen's view of the main store: the open auction, its lots and digital-seen look. */
class MainStoreViewState(store: MainStore) : BaseViewModel<AppState>(store) {

    private val digitalSeen: LiveData<AuctionDigitalSeen> = liveState.map { it.mainState.digitalSeen }.filterNonNull().map { it!! }

    fun digitalSeen(): LiveData<AuctionDigitalSeen> = digitalSeen

    fun currentAuctionId(): Int? = currentState().mainState.auction?.id

    fun currencyCode(): String? = currentState().mainState.auction?.currencyCode

    fun auctionImageUrl(): String? = currentState().mainState.auction?.imageUrl

    /** The lot of the message; a lot that is not loaded throws, and the screen falls back to the lot it was handed. */
    fun getLot(lotId: Int): Lot = currentState().mainState.lots[lotId] ?: throw NoSuchElementException("No lot $lotId")

    fun currencySymbol(): String? = currentState().mainState.auction?.currencySymbol

    /** Sends the donated item of the open auction to the organiser. */
    fun confirmDonation(
        name: String, description: String, terms: String, category: String, fairMarketValue: Int,
        images: List<ImageItem>, isUserTheDonor: Boolean
    ) = dispatch(MainAction.DonateItem(currentAuctionId() ?: 0, name, description, terms, category, fairMarketValue, images, isUserTheDonor))

    /** Opens the lot of an auction that may not be the open one (the auction is loaded first). */
    fun openAuctionItem(auctionId: Int, lotId: Int) = dispatch(LotAction.Open.FromNotification(auctionId, lotId))

    /** Opens a lot of the open auction. */
    fun openItem(lotId: Int) = dispatch(LotAction.Open.FromSearch(currentAuctionId() ?: 0, lotId))

    fun openLot(lot: Lot) = dispatch(LotAction.Open.FromSearch(lot.auctionId, lot.id))

    fun applyFont(fontName: String, context: Context) = dispatch(DigitalSeenAction.FontAction.StartDownload(fontName, context))

    /** Keeps the bid that the message told of in the main state (its lot and the winning/losing lists). */
    fun storeBid(bid: Bid) = dispatch(LotAction.DidBid.Success(bid))
}
