/*
 * Renders one event's schedule, host and address card and passes taps to callbacks set on the
 * model. bindView shows the start and end times in the event's own timezone, builds the address
 * line and sets up two click listeners. Those listeners read item and the callbacks only when
 * tapped, so all three lateinit attributes must be set before the view is bound or clicked.
 */
package app.eventdetails

import android.annotation.SuppressLint
import android.view.View
import app.base.BaseBindingModel
import app.util.getFormattedString
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.rendarel.android.R
import app.binding.EventInfoBinding as EventDetailsChildItemBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@EpoxyModelClass
abstract class ChildItem : BaseBindingModel<EventDetailsChildItemBinding>() {

    @set:JvmName("setItem2") // the generated model's builder setItem returns the model
    @EpoxyAttribute lateinit var item: EventDetailsModel.ChildModel
    @EpoxyAttribute lateinit var addToCalendar: (Long, Long, String) -> Unit
    @EpoxyAttribute lateinit var findDirections: (Pair<Double, Double>?, String) -> Unit

    @SuppressLint("SetTextI18n")
    override fun bindView(binding: EventDetailsChildItemBinding) {

        // A new formatter is made on each bind and uses item.timezone. TimeZone.getTimeZone falls
        // back to GMT for an ID it does not know, so the times would print in GMT while still
        // showing the bad ID after them.
        val sdf = SimpleDateFormat("MMM dd, yyyy hh:mm aa", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone(item.timezone)

        // Start and end times are in epoch seconds
        binding.tvEventFrom.text = "${sdf.format(Date(item.startTime * 1000))} ${item.timezone}"
        binding.tvEventTo.text = "${sdf.format(Date(item.endTime * 1000))} ${item.timezone}"

        binding.tvEventHostedBy.text =
            getFormattedString(R.string.event_hosted_by, item.organizationName)

        with(binding) {
            // A null part becomes an empty string, but the spaces and comma around it stay. A
            // missing Street2 leaves a double space, and an address with every part null shows
            // only spaces and a comma.
            tvEventAddress.text = "${item.auctionAddressStreet1 ?: ""} " +
                    "${item.auctionAddressStreet2 ?: ""} " +
                    "${item.auctionAddressCity ?: ""}, " +
                    "${item.auctionAddressProvince ?: ""} " +
                    "${item.auctionAddressPostalCode ?: ""}"
            tvAddToCalendar.setOnClickListener { onAddToCalendarClicked(it) }
            tvEventGetDirections.setOnClickListener { onDirectionsClicked(it) }
        }
    }

    private fun onAddToCalendarClicked(v: View) {
        addToCalendar.invoke(item.startTime, item.endTime, item.name)
    }

    private fun onDirectionsClicked(v: View) {
        findDirections.invoke(item.location, item.mapAddress)
    }

    override val viewFactory: (View) -> EventDetailsChildItemBinding
        get() = EventDetailsChildItemBinding::bind
}
