/*
 * Static header for the fundraising pages section; on bind it binds no data and only registers its
 * single text view with the digital-seen observer under the DEFAULT target, then detaches through
 * that view's context on unbind.
 */
package app.auction.header

import android.view.View
import app.base.BaseBindingModel
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import com.airbnb.epoxy.EpoxyModelClass
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.binding.MyFundraisingPagesBinding as FundraiserMyPagesHeaderBinding

@EpoxyModelClass
abstract class FundraiserMyPagesHeader : BaseBindingModel<FundraiserMyPagesHeaderBinding>(), DigitalSeenObserver {
    override val viewFactory: (View) -> FundraiserMyPagesHeaderBinding
        get() = FundraiserMyPagesHeaderBinding::bind
    private val observers = mutableMapOf<View, ((AuctionDigitalSeen) -> Unit)>()
    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> = observers

    override fun bindView(binding: FundraiserMyPagesHeaderBinding) {
        initObservers(arrayOf(binding.myFundraisingPages), ObserverTarget.DEFAULT)
    }
    override fun onUnbindView(binding: FundraiserMyPagesHeaderBinding) {
        detachObservers(binding.myFundraisingPages.context)
    }
}
