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
    lateinit var item: ListItem.LotHistoryItem

    override val clickHandlers: MutableMap<View, (AuctionDigitalSeen) -> Unit> = mutableMapOf()

    override fun getViewFactory(): (view: View) -> BidHistoryItemBinding = { view -> BidHistoryItemBinding.bind(view) }

    override fun bind(binding: BidHistoryItemBinding) = binding.run {

        // The current user's row shows the localized "you" string instead of bidderName.
        if (item.isCurrentUser) {
            bidUserName.text = getString(R.string.you)
        } else {
            bidUserName.text = item.bidderName
        }

        bidDate.text = item.bidDate
        bidTime.text = item.bidTime
        itemPrice.text = item.itemPrice

        if (item.isCurrentUser) {
            userLogo.apply {
                visibility = View.VISIBLE
                // The logo gets an observer only on rows where it is visible.
                initObserversWithDefaults(userLogo, target = DigitalSeenObserver.ObserverTarget.USER)
            }
        } else {
            // Must be set explicitly, since a recycled view may still have VISIBLE from a
            // current-user row.
            userLogo.visibility = View.GONE
        }


        initObserversWithDefaults(
            bidUserName,
            bidDate,
            bidTime,
            itemPrice,
            target = DigitalSeenObserver.ObserverTarget.DEFAULT_TEXT
        )
    }

    override fun unbind(binding: BidHistoryItemBinding) {
        detachObservers(binding.root.context)
    }
}
