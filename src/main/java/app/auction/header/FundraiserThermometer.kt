/*
 * Epoxy model for a fundraiser's summary block. It shows raised and goal text exactly as given, a
 * percentage clamped to 100, counts of donations, wellerel and teams, and a progress bar on a
 * 0..100 scale. bindView fills the views from item and then sorts them into four
 * DigitalSeenObserver groups; onUnbindView detaches them using the raised text's context.
 */
package app.auction.header

import android.view.View
import app.base.BaseBindingModel
import app.util2.DigitalSeenObserver
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.binding.FundraiserDashboardBinding as FundraiserThermometerLayoutBinding
import kotlin.math.min

@EpoxyModelClass
abstract class FundraiserThermometer : BaseBindingModel<FundraiserThermometerLayoutBinding>(),
    DigitalSeenObserver {
    @EpoxyAttribute
    lateinit var item: DashboardItem.FundraiserThermometer

    private val viewListeners: MutableMap<View, (AuctionDigitalSeen) -> Unit> = mutableMapOf()

    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> = viewListeners

    override fun bindView(binding: FundraiserThermometerLayoutBinding) {
        // Raised and goal are shown exactly as item holds them, while the counts below go through
        // toString.
        binding.tvFundraiserRaised.text = item.raised
        binding.tvFundraiserGoal.text = item.goal
        // For example, 120 shows as "100%" and 75 as "75%".
        binding.tvFundraiserPercentage.text = "${min(item.percentage, 100)}%"
        binding.tvFundraiserDonationsCount.text = item.donations.toString()
        binding.tvWellerelCount.text = item.wellerel.toString()
        binding.tvFundraiserTeamsCount.text = item.teams.toString()
        // The bar uses a 0..100 scale and takes percentage as a Float.
        binding.pvFundraiserDashboardProgress.max = 100F
        binding.pvFundraiserDashboardProgress.progress = item.percentage.toFloat()

        // The percentage and count labels go to DEFAULT_TEXT, the bar to WINNING, the count values
        // to DEFAULT, and the money amounts with their labels to FONT.
        initObservers(arrayOf<View>(
                binding.tvFundraiserPercentage,
                binding.tvFundraiserDonationsLabel,
                binding.tvWellerelLabel,
                binding.tvFundraiserTeamsLabel
            ), DigitalSeenObserver.ObserverTarget.DEFAULT_TEXT)

        initObservers(arrayOf<View>(binding.pvFundraiserDashboardProgress), DigitalSeenObserver.ObserverTarget.WINNING)

        initObservers(arrayOf<View>(
                binding.tvFundraiserDonationsCount,
                binding.tvWellerelCount,
                binding.tvFundraiserTeamsCount
            ), DigitalSeenObserver.ObserverTarget.DEFAULT)

        initObservers(arrayOf<View>(
                binding.tvFundraiserGoal,
                binding.tvFundraiserRaised,
                binding.tvFundraiserRaisedLabel,
                binding.tvFundraiserGoalLabel,
            ), DigitalSeenObserver.ObserverTarget.FONT)

    }


    /**
     * Detaches every group registered in bindView.
     */
    override fun onUnbindView(binding: FundraiserThermometerLayoutBinding) {
        detachObservers(binding.tvFundraiserRaised.context)
    }

    override val viewFactory: (View) -> FundraiserThermometerLayoutBinding = FundraiserThermometerLayoutBinding::bind
}
