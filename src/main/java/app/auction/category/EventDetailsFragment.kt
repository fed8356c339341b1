/*
 * Shows an auction's event details as a list of models rebuilt from the view model's auction and
 * passed to the controller. A rebuild happens each time a new auction arrives and each time the
 * header is clicked. The expanded flag is the fragment's only state. It decides whether the child
 * block with times, location and address sits between the header and the description. Callbacks
 * for the header, the calendar and directions are wired in onViewCreated. The calendar and map
 * actions leave the app through intents, and directions fall back to a web page.
 */
package app.auction.category

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.binding.EventDetailsFragmentBinding as FragmentEventDetailsBinding
import app.eventdetails.EventDetailsModel
import app.eventdetails.EventDetailsModel.ChildModel
import app.eventdetails.EventDetailsModel.DescriptionModel
import app.eventdetails.EventDetailsModel.HeaderModel
import app.eventdetails.EventDetailsModel.StatusModel
import app.eventdetails.EventDetailsModel.ThermometerModel
import app.eventdetails.EventDetailsModel.TitleModel
import app.util.getCurrencyFormat
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.screens.WebPageActivity
import com.rendarel.android.screens.auctiondetails.category.adapter.eventdetails.EventDetailsController
import kotlinx.coroutines.launch

class EventDetailsFragment : BaseFragment<EventDetailsViewModel, FragmentEventDetailsBinding>(
    EventDetailsViewModel::class,
    true
) {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentEventDetailsBinding
        get() = FragmentEventDetailsBinding::inflate
    private val controller = EventDetailsController()

    /**
     * Starts collapsed and is flipped only by onHeaderClick. buildItems reads it, so a rebuild
     * caused by new auction data keeps the user's current choice.
     */
    private var expanded = false

    /**
     * The times arrive in seconds and the calendar extras take milliseconds, so both are scaled by
     * 1000; for example, 90 becomes 90000.
     */
    private fun addEventToCalendar(startTime: Long, endTime: Long, name: String) {
        val intent = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime * 1000)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime * 1000)
            .putExtra(CalendarContract.Events.TITLE, name)
        startActivity(intent)
    }

    /**
     * Does nothing unless some activity handles a plain ACTION_VIEW. A zero on either coordinate
     * counts as no location, so (0.0, 12.5) searches by the encoded address instead. Any other
     * pair is searched as "lat,long".
     */
    private fun goDirection(location: Pair<Double, Double>?, mapAddress: String) {
        if (canResolveIntent(Intent.ACTION_VIEW)) {
            val query = if (location == null || location?.first == 0.0 || location?.second == 0.0) {
                "geo:0,0?q=${Uri.encode(mapAddress)}"
            } else {
                "https://www.google.com/maps/search/?api=1&query=${location.first},${location.second}"
            }
            // Pinned to the Maps package. If starting it throws, for example when that package is
            // not installed, directions from the current location to the address open in the
            // in-app web page instead.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(query)).apply {
                setPackage("com.google.android.apps.maps")
            }
            try {
                startActivity(intent)
            } catch (e: Exception) {
                val url = "https://maps.google.com?saddr=Current+Location" + "&daddr=${Uri.encode(mapAddress)}"
                WebPageActivity.launcher.start(requireContext(), url)
            }
        }
    }

    /**
     * Builds an intent from the action alone, with no data, and reports whether at least one
     * activity matching the default category can handle it.
     */
    private fun canResolveIntent(what: String): Boolean {
        return requireContext().packageManager.queryIntentActivities(
            Intent(what),
            PackageManager.MATCH_DEFAULT_ONLY
        ).size > 0
    }

    /**
     * If no auction is loaded yet, only the flag changes, and it takes effect at the next auction
     * emission.
     */
    private fun onHeaderClick() {
        expanded = !expanded
        launch {
            viewModel.currentAuction?.let {
                controller.setData(buildItems(it))
            }
        }
    }

    /**
     * Builds the models in a fixed order: title, thermometer, status, header, the child block only
     * when expanded, then the description. Fallbacks differ by place: a missing name is empty in
     * the title but "Rendarel Auction" in the child. A missing currency code becomes USD and a
     * missing time zone becomes GMT.
     */
    private fun buildItems(auction: Auction): List<EventDetailsModel> {
        val list = mutableListOf<EventDetailsModel>()
        list.add(TitleModel(auction.name.orEmpty()))
        list.add(
            ThermometerModel(
                auction.eventRevenue,
                auction.goal,
                getCurrencyFormat(auction.currencyCode ?: "USD")
            )
        )
        list.add(
            StatusModel(
                auction.status,
                auction.endTime
            )
        )
        list.add(HeaderModel(expanded))
        if (expanded) {
            list.add(
                ChildModel(
                    name = auction.name ?: "Rendarel Auction",
                    location = auction.location(),
                    mapAddress = auction.mapAddress,
                    startTime = auction.startTime,
                    endTime = auction.endTime,
                    timezone = auction.timeZone ?: "GMT",
                    organizationName = auction.organizationName.orEmpty(),
                    auctionAddressProvince = auction.auctionAddressProvince,
                    auctionAddressCity = auction.auctionAddressCity,
                    auctionAddressStreet1 = auction.auctionAddressStreet1,
                    auctionAddressStreet2 = auction.auctionAddressStreet2,
                    auctionAddressPostalCode = auction.auctionAddressPostalCode,
                    auctionAddressCountry = auction.auctionAddressCountry
                )
            )
        }
        list.add(
            DescriptionModel(
                imageUrl = auction.imageUrl.orEmpty(),
                description = auction.description ?: ""
            )
        )
        return list
    }


    /**
     * The controller callbacks are set before the adapter is attached and observation starts. This
     * way the first list built already has working click handlers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        controller.onHeaderClick = ::onHeaderClick
        controller.onAddToCalendarClick = ::addEventToCalendar
        controller.onFindDirectionsClick = ::goDirection
        binding.recyclerView.adapter = controller.adapter
        viewModel.auctionLiveData.observe {
            launch {
                controller.setData(buildItems(it))
            }
        }
    }
}
