/*
 * Shows an auction's status as a tinted icon with a label, and the weekday and hour when it
 * closes. bindView maps item.status to a theme colour and a string, tints the icon, then formats
 * item.endTime twice from one Date. Only status and endTime are read from StatusModel.
 */
package app.eventdetails

import android.view.View
import app.base.BaseBindingModel
import app.graphics.DrawableTint
import app.util.getColor
import app.util.getFormattedString
import app.util.getString2
import app.util.resolveThemeAttributeResourceId
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.rendarel.android.R
import com.rendarel.android.data.models.AuctionStatus
import app.binding.AuctionStatusBinding as EventDetailsStatusItemBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@EpoxyModelClass
abstract class StatusItem : BaseBindingModel<EventDetailsStatusItemBinding>() {

    @set:JvmName("setItem2") // the generated model's builder setItem returns the model
    @EpoxyAttribute lateinit var item: EventDetailsModel.StatusModel

    override fun bindView(binding: EventDetailsStatusItemBinding) {
        val context = binding.root.context

        // Each branch resolves a theme attribute to a colour resource before getColor, so the
        // colour follows the active theme. Statuses not listed take the else branch and its
        // "other" colour.
        val (statusColor, statusText) = when (item.status) {
            AuctionStatus.OPEN ->
                getColor(resolveThemeAttributeResourceId(context, R.attr.auctionColorStatusOpen)) to getString2(R.string.open)
            AuctionStatus.CLOSED ->
                getColor(resolveThemeAttributeResourceId(context, R.attr.auctionColorStatusClosed)) to getString2(R.string.closed)
            AuctionStatus.PREVIEW ->
                getColor(resolveThemeAttributeResourceId(context, R.attr.auctionColorStatusPreview)) to getString2(R.string.preview)
            AuctionStatus.EXTENDED ->
                getColor(resolveThemeAttributeResourceId(context, R.attr.auctionColorStatusExtended)) to getString2(R.string.extended)
            AuctionStatus.PRESALE ->
                getColor(resolveThemeAttributeResourceId(context, R.attr.auctionColorStatusPreSale)) to getString2(R.string.presale)
            AuctionStatus.PAUSED ->
                getColor(resolveThemeAttributeResourceId(context, R.attr.auctionColorStatusPaused)) to getString2(R.string.paused)
            else ->
                getColor(resolveThemeAttributeResourceId(context, R.attr.auctionColorStatusOther)) to getString2(R.string.open)
        }

        binding.tvAuctionStatus.text = getFormattedString(R.string.auction_is_status, statusText)
        // Tints the drawable that ivStatus holds when bind runs.
        DrawableTint.setTint(binding.ivStatus.drawable, statusColor)

        // endTime is in seconds and Date expects milliseconds, so 1,700,000,000 becomes
        // 1,700,000,000,000 ms. The product is a Long, so it does not overflow.
        val date = Date(item.endTime * 1000)
        // "E" gives the short weekday name, such as Tue, in the device's locale and default zone.
        val simpleDateFormat = SimpleDateFormat("E", Locale.getDefault())
        simpleDateFormat.timeZone = TimeZone.getDefault()
        val dateStr = simpleDateFormat.format(date)

        // "H" is the hour of the day from 0 to 23 with no padding: 9 pm prints 21, 9 am prints 9,
        // and minutes are not shown.
        val simpleDateFormat2 = SimpleDateFormat("H", Locale.getDefault())
        simpleDateFormat2.timeZone = TimeZone.getDefault()
        val hours = simpleDateFormat2.format(date)

        // The weekday fills the string's first placeholder and the hour fills the second.
        binding.tvClosesOn.text =
            getFormattedString(R.string.silent_auction_closes_on, dateStr, hours)
    }

    override val viewFactory: (View) -> EventDetailsStatusItemBinding
        get() = EventDetailsStatusItemBinding::bind

}
