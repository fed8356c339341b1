/*
 * Shows a fundraiser's progress: the raised amount with the donation count, the percentage of the
 * goal, and a progress view scaled to 100. Both texts are registered with the observer under
 * DEFAULT_TEXT and the progress view under WINNING. onUnbindView detaches them.
 */
package app.items

import android.view.View
import app.base.BaseBindingModel
import app.ui.list.ListItem
import app.util.ResourceUtils
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.binding.LeaderboardPageBinding as FundraiserPageThermometerBinding

abstract class ThermometerModel : BaseBindingModel<FundraiserPageThermometerBinding>(), DigitalSeenObserver {

    internal lateinit var item: ListItem.FundraiserThermometerItem

    val clickListeners = mutableMapOf<View, (AuctionDigitalSeen) -> Unit>()

    override fun bindView(binding: FundraiserPageThermometerBinding) {
        with(binding) {

            item.fundraiser.run l1@{
                // eventRevenue and donationsCount come from item.fundraiser through the run
                // receiver, and the amount is formatted by item.priceFormatter.
                val progress = item.priceFormatter.format(eventRevenue.toFloat())
                pageRaisedText.text = ResourceUtils.getFormattedString(R.string.amount_raised_by_donations,
                        progress, donationsCount)

                pageRaisedProgress.max = 100f
                // Percent of goal: revenue 2500 with a goal of 10000 gives 25. A goal of 0 yields
                // 0 instead of dividing by zero. Nothing clamps the value, so 15000 of 10000 gives
                // 150.
                var mProgress = if (this@l1.goal.toFloat() == 0f) 0f else
                        (this@l1.eventRevenue.toFloat() * 100) /
                                this@l1.goal.toFloat()

                pageRaisedProgress.progress = mProgress

                // toInt truncates, so 33.9 shows as 33%.
                percentageText.text = "${mProgress.toInt()}%"

                initObservers(arrayOf<View>(percentageText, pageRaisedText), ObserverTarget.DEFAULT_TEXT)
                initObservers(arrayOf<View>(pageRaisedProgress), ObserverTarget.WINNING)

            }
        }
    }

    override fun onUnbindView(binding: FundraiserPageThermometerBinding) {
        detachObservers(binding.root.context)
    }

    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> {
        return clickListeners
    }

    internal object ThermometerBinder : Function1<View, FundraiserPageThermometerBinding> {

        override fun invoke(view: View): FundraiserPageThermometerBinding {
            return FundraiserPageThermometerBinding.bind(view)
        }
    }

    override val viewFactory: (View) -> FundraiserPageThermometerBinding get() = { ThermometerBinder(it) }

}
