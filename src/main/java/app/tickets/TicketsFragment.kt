/*
 * Shows an auction's ticket rows and switches between a BUY list and a MY list using a radio
 * group. newInstance stores the starting tab in the arguments. onViewCreated reads that tab,
 * applies it to the view model and checks the matching radio button. The view model's lots, filter
 * and guests-by-lot are combined and debounced. On each emission, buildRowsFor turns them into
 * TicketState rows, and TicketsController shows those rows in the RecyclerView. Row clicks go back
 * to the view model through the controller's callbacks.
 */
package app.tickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.util2.AnalyticsTracker
import app.util2.DigitalSeenObserver
import app.base.BaseFragment
import app.click.onClick
import app.purchase.TicketState
import app.util.getCurrencyFormat as toCurrencyFormat
import com.google.android.gms.maps.model.LatLng
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.data.models.local.Guest
import com.rendarel.android.data.models.local.Lot
import app.binding.TicketsFragmentBinding
import com.rendarel.android.redux.states.TicketFilter
import com.rendarel.android.screens.tickets.adapter.TicketsController
import com.rendarel.android.screens.tickets.adapter.models.EmptyTicketsModel_
import java.text.NumberFormat
import app.livedata.debounce
import app.util.combine

class TicketsFragment : BaseFragment<TicketsViewModel, TicketsFragmentBinding>(TicketsViewModel::class, true) {

    companion object {
        /**
         * This is the only shown way to set the "tab" argument, and onViewCreated needs that
         * argument.
         */
        fun newInstance(ticketTab: TicketFilter): TicketsFragment {
            val fragment = TicketsFragment()
            val bundle = Bundle()
            bundle.putSerializable("tab", ticketTab)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * getObservers returns this same mutable map of per-View callbacks, which the
     * DigitalSeenObserver calls at the end of onViewCreated use.
     */
    private val seenObserver = object : DigitalSeenObserver {
        val seenViews: MutableMap<View, (AuctionDigitalSeen) -> Unit> = mutableMapOf(); override fun getObservers() = seenViews
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> TicketsFragmentBinding
        get() = TicketsFragmentInflater

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one, which comes after onViewCreated.
        viewModel.reloadAuction(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.sendScreenView("Tickets")
        binding.rvTickets.layoutManager = LinearLayoutManager(requireContext())
        val controller = TicketsController()
        controller.emptyItem = EmptyTicketsModel_().id(-1)
        controller.onBuyTicketItemClick = {
            AnalyticsTracker.sendScreenView("Buy Tickets Detail")
            viewModel.buyTicket(it)
        }
        // If there are no arguments or no "tab" entry, this becomes a cast of null to a non-null
        // type and throws.
        val selectedTab = arguments?.getSerializable("tab") as TicketFilter
        viewModel.filterBy(selectedTab)
        // The radio group is checked here, before its listener is attached further down. That way
        // the initial selection does not send a tab analytics event or call filterBy a second
        // time.
        if (selectedTab == TicketFilter.MY) {
            binding.rgTicketsFilter.check(R.id.rbFilterMyTickets)
        } else {
            binding.rgTicketsFilter.check(R.id.rbFilterBuyTickets)
        }
        controller.onEditGuestClicked = {
            viewModel.loadQuestions(it.ticket.id, it.guest.guid ?: "")
            viewModel.editGuestInfo(it.guest)
        }

        controller.onOpenTicketClicked = {
            viewModel.viewBoughtTicket(it.ticket, it.guest.guid ?: "")
        }

        controller.onEditFormClicked = {
            viewModel.openTicketForm(it.guest)
        }

        binding.rvTickets.adapter = controller.adapter

        // The destructuring below shows the combined value carries lots, filter and guests.
        // currencyCode, addresses, location and dates are read from the view model when an
        // emission arrives. A change to only those values does not rebuild the rows.
        viewModel.lots.combine(viewModel.ticketFilter, viewModel.guestsByLot).debounce(100).observe2 {
            val currencyCode = viewModel.currencyCode
            val mapAddress = viewModel.mapAddress
            val location = viewModel.auctionLocation
            // first is used as latitude and second as longitude. A null location gives a null
            // direction.
            val latlng = location?.let { l -> LatLng(l.first, l.second) }
            val (lots, filter, guests) = it
            val pojo = buildRowsFor(
                    lots,
                    filter,
                    guests,
                    viewModel.auctionDates,
                    mapAddress,
                    latlng,
                    currencyCode.toCurrencyFormat()
            )
            controller.setData(pojo)
        }

        viewModel.loadTickets()

        binding.tvTicketsTitle.onClick {
            viewModel.goHome()
        }

        binding.rgTicketsFilter.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbFilterBuyTickets -> {
                    AnalyticsTracker.sendScreenView("Buy Ticket")
                    viewModel.filterBy(TicketFilter.BUY)
                }
                R.id.rbFilterMyTickets -> {
                    AnalyticsTracker.sendScreenView("My Ticket")
                    viewModel.filterBy(TicketFilter.MY)
                }
            }
        }
        seenObserver.initObservers(arrayOf(binding.tvTicketsTitle), DigitalSeenObserver.ObserverTarget.FONT)
        seenObserver.initObservers(arrayOf(binding.rbFilterBuyTickets, binding.rbFilterMyTickets), DigitalSeenObserver.ObserverTarget.DEFAULT)
    }

    private fun buildRowsFor(
            items: List<Lot>,
            filter: TicketFilter,
            guests: Map<Int, List<Guest>>,
            auctionAvailability: String?,
            auctionAddress: String?,
            direction: LatLng?,
            priceFormatter: NumberFormat
    ): List<TicketState> {
        // For example, with the BUY filter, a backend-only lot gets no row. Every other lot gets a
        // Buy row, and its currentPrice is formatted with the currency formatter.
        return when (filter) {
            TicketFilter.BUY -> {
                items.filter { !it.isBackendOnly }.map {
                    TicketState.Buy(it, avail = auctionAvailability, price = priceFormatter.format(it.currentPrice))
                }
            }

            TicketFilter.MY -> {
                // Each bought ticket is followed by its guests
                mutableListOf<TicketState>().apply {
                    // The MY list keeps backend-only lots. For lots 1 and 2 with guests {1: [g1,
                    // g2]}, the rows are Bought(1), GuestItem(1, g1), GuestItem(1, g2), Bought(2).
                    // A lot with no entry in guests gets no guest rows.
                    items.map { TicketState.Bought(it, auctionAvailability, auctionAddress, direction) }.forEach { bought ->
                        add(bought)
                        guests[bought.lot.id]?.forEach { guest ->
                            add(TicketState.GuestItem(bought.lot, guest))
                        }
                    }
                }
            }
        }
    }

    object TicketsFragmentInflater : (LayoutInflater, ViewGroup?, Boolean) -> TicketsFragmentBinding {
        override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): TicketsFragmentBinding {
            // The parent ViewGroup must be non-null here. A null parent throws before inflation.
            return TicketsFragmentBinding.inflate(p1, p2!!, p3)
        }
    }
}
