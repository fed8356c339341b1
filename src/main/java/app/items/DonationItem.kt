/*
 * Binds one fundraiser donation row from the item field, which must be set before bindView. It
 * fills in the donor name and the formatted amount, then registers both views with the
 * DigitalSeenObserver interface under different targets. On unbind, it hands the root view's
 * context to attachContext.
 */
package app.items

import android.content.Context
import android.view.View
import app.base.BaseBindingModel
import app.ui.list.ListItem
import app.util.ResourceUtils
import app.util2.DigitalSeenObserver
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.binding.DonationItemBinding as FundraiserDonationEntryBinding

abstract class DonationItem : BaseBindingModel<FundraiserDonationEntryBinding>(), DigitalSeenObserver {
    private val callbacks: MutableMap<View, (AuctionDigitalSeen) -> Unit> = mutableMapOf()
    /**
     * The interface receives the private mutable map typed as a read-only Map.
     */
    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> = callbacks

    lateinit var item: ListItem.FundraiserDonationItem

    override val viewFactory: (View) -> FundraiserDonationEntryBinding = FundraiserDonationEntryBinding::bind

    override fun bindView(binding: FundraiserDonationEntryBinding): Unit = with(binding) {
        val donation = item.donation
        val priceFormatter = item.priceFormatter
        // Anonymous donations show the localized label and never the stored donor name.
        donorName.text = if (donation.isAnonymous) {
            ResourceUtils.getString(R.string.anonymous_donation)
        } else {
            donation.donorName
        }
        // The amount is formatted by the formatter carried on the item, not by one held here.
        donationAmount.text = priceFormatter.format(donation.amount)
        initObservers(arrayOf(donorName), DigitalSeenObserver.ObserverTarget.DEFAULT_TEXT)
        initObservers(arrayOf(donationAmount), DigitalSeenObserver.ObserverTarget.DEFAULT)
    }

    override fun onUnbindView(binding: FundraiserDonationEntryBinding): Unit = with(binding) {
        attachContext(root.context)
    }

    /**
     * This is open, so a subclass can change what unbind does; the default forwards the context to
     * the interface's detachObservers.
     */
    open fun attachContext(context: Context) = super<DigitalSeenObserver>.detachObservers(context)

}
