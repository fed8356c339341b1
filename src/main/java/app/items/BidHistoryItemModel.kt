/*
 * Renders one row of a lot's bid history as an Epoxy model backed by a view binding. bindView
 * copies the bidder name, date, time and price from item. When the bid is the current user's, it
 * uses a localized "you" label and shows a logo. The text views are passed to initObservers, and
 * so is the logo for the user's own bids. onUnbindView calls detachObservers with the root view's
 * context when the row is unbound.
 */
package app.items

import android.view.View
import app.base.BaseBindingModel
import app.binding.BidHistoryItemBinding
import app.ui.list.ListItem
import app.util.getString
import app.util2.DigitalSeenObserver
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen

@EpoxyModelClass
abstract class BidHistoryItemModel : BaseBindingModel<BidHistoryItemBinding>(), DigitalSeenObserver {

    @EpoxyAttribute
    @set:JvmName("setItem2") // the generated model's builder setItem returns the model
    lateinit var item: ListItem.LotHistoryItem

    private val clickHandlers: MutableMap<View, (AuctionDigitalSeen) -> Unit> = mutableMapOf()
    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> = clickHandlers

    override val viewFactory: (view: View) -> BidHistoryItemBinding = { view -> BidHistoryItemBinding.bind(view) }

    override fun bindView(binding: BidHistoryItemBinding): Unit = binding.run {

        if (item.isCurrentUser) {
            tvBidUserName.text = getString(R.string.you)
        } else {
            tvBidUserName.text = item.bidderName
        }

        tvBidDate.text = item.bidDate
        tvBidTime.text = item.bidTime
        tvItemPrice.text = item.itemPrice

        if (item.isCurrentUser) {
            ivBidHistoryUserLogo.apply {
                visibility = View.VISIBLE
                initObservers(arrayOf<View>(ivBidHistoryUserLogo), DigitalSeenObserver.ObserverTarget.USER)
            }
        } else {
            // Bound views are reused across rows, so the logo is hidden here rather than left as a
            // previous row set it.
            ivBidHistoryUserLogo.visibility = View.GONE
        }


        initObservers(arrayOf<View>(tvBidUserName, tvBidDate, tvBidTime, tvItemPrice), DigitalSeenObserver.ObserverTarget.DEFAULT_TEXT)
    }

    override fun onUnbindView(binding: BidHistoryItemBinding) {
        detachObservers(binding.root.context)
    }
}
