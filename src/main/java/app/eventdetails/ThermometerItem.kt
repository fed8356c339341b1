/*
 * Shows fundraising progress: the raised and goal amounts as currency text and a bar that runs
 * from 0 to the goal.
 */
package app.eventdetails

import android.view.View
import app.base.BaseBindingModel
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import app.binding.EventProgressBinding as EventDetailsThermometerItemBinding

@EpoxyModelClass
abstract class ThermometerItem : BaseBindingModel<EventDetailsThermometerItemBinding>() {

    @set:JvmName("setItem2") // the generated model's builder setItem returns the model
    @EpoxyAttribute lateinit var item: EventDetailsModel.ThermometerModel

    override fun bindView(binding: EventDetailsThermometerItemBinding) {
        binding.apply {
            tvRaisedAmount.text = item.currencyFormatter.format(item.raised)
            tvGoalAmount.text = item.currencyFormatter.format(item.goal)

            // The bar's scale is in currency units, not percent. Raising 250 toward a goal of
            // 1,000 sets progress 250 on a 0..1000 range, which fills a quarter of the bar.
            pvEventProgress.setMin(0f)
            pvEventProgress.setMax(item.goal.toFloat())
            pvEventProgress.setProgress(item.raised.toFloat())
        }
    }


    override val viewFactory: (View) -> EventDetailsThermometerItemBinding
        get() = EventDetailsThermometerItemBinding::bind

}
