/*
 * Renders one fundraiser page card. Share, edit and whole-row taps each pass the page id to their
 * own callback. The card shows the most recent donor and the donor with the largest summed total.
 * Every attribute is DoNotHash, so Epoxy's diffing does not see a change to the item alone. The
 * labelled views are registered with the digital-seen observer on bind and detached on unbind.
 */
package app.auction.header

import android.view.View
import app.base.BaseBindingModel
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import app.click.onClickDebounced
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.binding.FundraiserInfoBinding as FundraiserPageDashboardChildBinding

@EpoxyModelClass
abstract class FundraiserPageDashboardChild : BaseBindingModel<FundraiserPageDashboardChildBinding>(), DigitalSeenObserver {
    override val viewFactory: (View) -> FundraiserPageDashboardChildBinding
        get() = FundraiserPageDashboardChildBinding::bind
    @set:JvmName("setItem2") // the generated model's builder setItem returns the model
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) lateinit var item: DashboardItem.FundraiserPageChild
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) lateinit var pageShareCallback: (Int) -> Unit
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) lateinit var pageEditListener: (Int) -> Unit
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) lateinit var clickListener: (Int) -> Unit
    private val observers = mutableMapOf<View, ((AuctionDigitalSeen) -> Unit)>()
    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> = observers

    override fun bindView(binding: FundraiserPageDashboardChildBinding) {
        binding.shareFundraiserPage.onClickDebounced {
            pageShareCallback(item.id)
        }
        binding.editFundraiser.onClickDebounced {
            pageEditListener(item.id)
        }
        binding.root.onClickDebounced {
            clickListener(item.id)
        }
        // The latest dateTime wins; with no donations this is null and the text shows N/A.
        val lastDonation = item.donations.sortedByDescending { it.dateTime }.getOrNull(0)
        // The biggest donor is the one with the highest summed donation amount
        val donationsByDonor = item.donations.groupBy { it.donorId }
        // Example: donor A gives 5 and 10 (15), donor B gives 12, so A comes first.
        // sortedByDescending is stable, so tied donors keep their first-appearance order from
        // groupBy.
        val biggestDonorId = donationsByDonor.keys.sortedByDescending { donationsByDonor[it]?.sumBy { donation -> donation.amount } }.getOrNull(0)
        // Takes the first donation in that donor's group in list order, and only its donorName is
        // used.
        val biggestDonation = biggestDonorId?.let { donationsByDonor[it]?.get(0) }
        binding.lastDonor.text = binding.lastDonor.context.getString(R.string.last_donor, lastDonation?.donorName ?: "N/A")
        binding.biggestDonor.text = binding.biggestDonor.context.getString(R.string.biggest_donor, biggestDonation?.donorName ?: "N/A")

        // All four views, including the share and edit controls, use the DEFAULT_TEXT target.
        initObservers(arrayOf(binding.lastDonor, binding.shareFundraiserPage, binding.biggestDonor, binding.editFundraiser), ObserverTarget.DEFAULT_TEXT)
    }
    override fun onUnbindView(binding: FundraiserPageDashboardChildBinding) {
        detachObservers(binding.lastDonor.context)
    }
}
