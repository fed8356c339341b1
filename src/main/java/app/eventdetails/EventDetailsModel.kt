/*
 * Sealed set of row data types for the event details list, so a when over these types can cover
 * every case without an else. Each subclass is read by the item of the matching name.
 */
package app.eventdetails

import com.rendarel.android.data.models.AuctionStatus
import java.text.NumberFormat

sealed class EventDetailsModel {

    data class TitleModel(val title: String) : EventDetailsModel()

    /**
     * raised and goal set both the text and the bar's 0..goal scale. The NumberFormat is chosen by
     * whoever builds the model.
     */
    data class ThermometerModel(
        val raised: Double,
        val goal: Double,
        val currencyFormatter: NumberFormat
    ) : EventDetailsModel()

    data class StatusModel(
        val status: AuctionStatus,
        val endTime: Long
    ) : EventDetailsModel()

    data class HeaderModel(val isOpen: Boolean) : EventDetailsModel()

    data class DescriptionModel(
        val imageUrl: String,
        val description: String
    ) : EventDetailsModel()

    /**
     * startTime and endTime are epoch seconds. A null location is passed as-is to the directions
     * callback, together with mapAddress.
     */
    data class ChildModel(
        val name: String,
        val location: Pair<Double, Double>?,
        val mapAddress: String,
        val startTime: Long,
        val endTime: Long,
        val timezone: String,
        val organizationName: String,
        val auctionAddressProvince: String?,
        val auctionAddressCity: String?,
        val auctionAddressStreet1: String?,
        val auctionAddressStreet2: String?,
        val auctionAddressPostalCode: String?,
        val auctionAddressCountry: String?
    ) : EventDetailsModel()

}
