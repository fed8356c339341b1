/*
 * Shows the auction list screen: a RecyclerView fed by the view model's auctions combined with the
 * current filter, plus a search field, filter and sort radio groups, and a map fragment swapped
 * into a child container. onViewCreated does all the wiring. Observers first push view model state
 * into the views, then the stored filter and sort are restored into the radio groups, and only
 * then are listeners attached that send user changes back through setFilter, setSortBy, setSearch
 * and refresh. Tapping an auction either opens it directly or asks whether to register, browse or
 * go back.
 */
package auction.list

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.base.IdleTracker
import app.click.ClickBinder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.util.ActivityUtils
import app.util.ResourceUtils
import app.util.SimpleTextWatcher
import app.util.hideKeyboard
import app.util.verticalDivider
import app.util2.Logger
import com.rendarel.android.R
import com.rendarel.android.data.models.AuctionStatus
import com.rendarel.android.data.models.local.Auction
import app.binding.DialogCenterTextBinding
import app.binding.BetterAuctionsBinding as FragmentBetterAuctionsBinding
import com.rendarel.android.redux.states.Filter
import com.rendarel.android.redux.states.Sort
import com.rendarel.android.screens.auctions.adapter.AuctionsAdapter
import com.rendarel.android.screens.main.MainActivity
import com.rendarel.android.screens.unassignuser.UnassignUserActivity
import app.livedata.debounce
import app.util.combine

class BetterAuctionsFragment : BaseFragment<AuctionsViewModel, FragmentBetterAuctionsBinding>(
        model = AuctionsViewModel::class
) {

    /**
     * One map fragment instance lives as long as the screen and is the one added whenever the map
     * option is checked; removal looks the fragment up by container instead of using this field.
     */
    private val mapFragment = AuctionMapFragment()

    companion object {
        fun create() = BetterAuctionsFragment()

        // Only delegates to create, so both return a fresh fragment with no arguments.
        fun newInstance() = create()
    }

    /**
     * Lazy without synchronization, since it is read only from main-thread callbacks; the cast
     * throws if the host activity is not a MainActivity.
     */
    private val activityViewModel: IdleTracker by lazy(LazyThreadSafetyMode.NONE) {
        requireActivity().let { it as MainActivity }.idleTracker
    }

    override val bindingInflater = FragmentBetterAuctionsBinding::inflate

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Runs before any view exists, so the check may touch only the activity and the view
        // model.
        checkRecoveredSession()
    }

    override fun onPause() {
        // The keyboard is hidden while the search field is still bound, before the base class
        // handles the pause.
        hideKeyboard(binding.auctionsSearchEditText)

        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every view creation marks the tracker busy; the list observer below sets it idle again
        // once a non-empty list arrives.
        activityViewModel.setIdle(false)

        binding.apply {
            auctionsRecyclerView.setHasFixedSize(true)
            auctionsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            // Moves are instant, so items do not slide when a sort or filter change reorders them,
            // while other item animations keep their defaults.
            auctionsRecyclerView.itemAnimator = DefaultItemAnimator().apply {
                moveDuration = 0L
            }
            auctionsRecyclerView.addItemDecoration(verticalDivider)

            val listAdapter = AuctionsAdapter()

            swipeRefreshAuctions.setColorSchemeColors(ResourceUtils.getColor(R.color.accentColor))

            viewModel.apply {
                observe(isLoading) {
                    binding.swipeRefreshAuctions.isRefreshing = it
                }
                // Auctions and filter are merged and debounced by 200 ms, so a burst of changes to
                // either reaches the adapter as one update; the boolean tells the adapter whether
                // the MY filter is active.
                observe(
                        auctions.combine(
                                filter
                        ).debounce(delayMillis = 200L)
                ) { (auctionList, currentFilter) ->
                    listAdapter.setData(auctionList, currentFilter == Filter.MY).also {
                        // An empty result leaves the tracker busy, so idle is reported only once
                        // real items are shown.
                        if (auctionList.isNotEmpty()) {
                            activityViewModel.setIdle(true)
                        }
                    }
                }
                observe(hasMyEvents.debounce(delayMillis = 100L)) {
                    val currentBinding = binding
                    currentBinding.filterMyEventsButton.isVisible = it

                    // Clearing ready first means later true emissions skip this branch while ready
                    // stays false.
                    if (ready && it) {
                        ready = false

                        // The posted check runs after onViewCreated has returned and the filter
                        // listener is attached, so it also calls setFilter(Filter.MY).
                        currentBinding.filterMyEventsButton.postDelayed({
                            currentBinding.headerFilterRadioGroup?.check(R.id.rbFilterMyEvents)
                        }, 100L)
                    }
                }

                // Restored before the group's listener is attached, so this check does not send
                // the filter back to the view model; any value other than MY selects all events.
                if (viewModel.filter.value != null) {

                    val filterId = if (viewModel.filter.value == Filter.MY) {
                        R.id.rbFilterMyEvents
                    } else {
                        R.id.rbFilterAllEvents
                    }

                    headerFilterRadioGroup.check(filterId)
                }

                // Same restore for sorting: any value other than DATE selects A–Z, and the map
                // option is never restored.
                if (sortBy.value != null) {
                    sortRadioGroup.check(
                            if (sortBy.value == Sort.DATE) {
                                R.id.rbSortDate
                            } else {
                                R.id.rbSortAZ
                            }
                    )
                }

                observe(search.debounce(delayMillis = 100L)) {
                    val currentBinding = binding
                    // Invisible rather than gone, so the field's layout does not shift when the
                    // icon toggles.
                    currentBinding.auctionsSearchIcon.isInvisible = it.isEmpty()
                    // The equality check breaks the loop: setText fires the text watcher, which
                    // calls setSearch with the same string, and the next emission then matches and
                    // is skipped.
                    if (currentBinding.auctionsSearchEditText.text.toString() != it) {
                        currentBinding.auctionsSearchEditText.setText(it)
                        // Keeps the cursor at the end after the text is replaced from the view
                        // model.
                        currentBinding.auctionsSearchEditText.setSelection(it.length)
                    }
                }
                observe(sortBy) {
                }
                loadAuctions()

                headerFilterRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                    when (checkedId) {
                        R.id.rbFilterAllEvents -> {
                            viewModel.setFilter(Filter.ALL)
                        }
                        R.id.rbFilterMyEvents -> {
                            viewModel.setFilter(Filter.MY)
                        }
                    }
                }

                sortRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                    when (checkedId) {
                        R.id.rbSortDate -> {
                            // Switching back to a list sort removes whatever fragment is in the
                            // map container before the sort is applied.
                            removeMapFragment()

                            viewModel.setSortBy(Sort.DATE)
                        }
                        R.id.rbSortAZ -> {
                            removeMapFragment()

                            viewModel.setSortBy(Sort.AZ)
                        }
                        R.id.rbMap -> {
                            // Choosing the map only adds the map fragment; the stored sort value
                            // stays as it was.
                            showMapFragment()
                        }
                    }
                }

                binding.auctionsRecyclerView.adapter = listAdapter.getAdapter()

                binding.auctionsSearchEditText.addTextChangedListener(SimpleTextWatcher().apply {
                    // Each keystroke goes to setSearch, which feeds the debounced search observer
                    // above.
                    setOnTextChanged(viewModel::setSearch)
                })

                binding.swipeRefreshAuctions.setOnRefreshListener {
                    viewModel.refresh()
                }

                listAdapter.onItemClick = { auction ->
                    handleAuctionTap(auction)
                }

                // The unassign request goes to the view model at once; the activity is started 250
                // ms later, posted on the list view so it runs on the main thread.
                listAdapter.onItemRemove = { auction ->
                    viewModel.confirmUnassign(auction)

                    binding.auctionsRecyclerView.postDelayed({
                        UnassignUserActivity.start(requireContext())
                    }, 250L)
                }

                val inputBinding = binding

                ClickBinder.bind(inputBinding.auctionsSearchIcon) {
                    // Clearing goes through the text watcher, so the view model's search also
                    // becomes empty.
                    inputBinding.auctionsSearchEditText.setText("")
                }

                inputBinding.auctionsSearchEditText.setOnEditorActionListener { _, actionId, _ ->
                    return@setOnEditorActionListener when (actionId) {
                        // Only the Done action is consumed; returning false for others leaves
                        // their default handling in place.
                        EditorInfo.IME_ACTION_DONE -> {
                            hideKeyboard(inputBinding.auctionsSearchEditText)

                            true
                        }
                        else -> false
                    }
                }
            }
        }
    }

    /**
     * Clears the activity's recovered flag before prompting, so the prompt is raised only on the
     * first attach after a recovery.
     */
    private fun checkRecoveredSession() {
        if (ActivityUtils.wasAppRecovered(requireActivity())) {

            ActivityUtils.clearRecoveredFlag(requireActivity())

            Logger.logDebug("KKKcheckAppRecovered", "checkAppRecovered")

            viewModel.promptRecovery()
        }
    }

    private fun showMapFragment() {
        childFragmentManager
                .beginTransaction()
                .add(R.id.auctionMapContainer, mapFragment, "map")
                .commit()
    }

    private fun removeMapFragment() {
        // Looks up whatever fragment is in the container and does nothing when it is empty.
        val f = childFragmentManager.findFragmentById(R.id.auctionMapContainer)

        if (f != null) {
            childFragmentManager.beginTransaction().remove(f).commit()
        }
    }

    private fun handleAuctionTap(auction: Auction) {
        // Returns early if the fragment is detached, since building the dialog needs its layout
        // inflater and view model.
        if (isDetached) {
            return
        }

        // Assigned, closed and fundraiser auctions skip the registration prompt and open directly.
        if (auction.isUserAssigned() || auction.status == AuctionStatus.CLOSED ||  auction.isFundraiser) {
            viewModel.selectAuction(auction.id)

            return
        }

        // Inflated with no parent because the dialog builder takes the view and hosts it.
        val dialogView = layoutInflater.inflate(R.layout.dialog_center_text_layout, null)

        val dialogBinding = DialogCenterTextBinding.bind(dialogView)

        val dialog = MaterialAlertDialogBuilder(dialogView.context, R.style.DialogSurfaceStyle)
                .setView(dialogView)
                .create()

        dialogBinding.titleText.setText(R.string.do_you_want_to_register)
        dialogBinding.messageText.setText(R.string.do_you_want_to_register_summary)

        dialogBinding.positiveButton.apply {
            setText(R.string.register)
            // Each button dismisses the dialog before acting, so no second tap can reach it.
            setOnClickListener {
                dialog.dismiss()

                viewModel.assignAuction(auction)
            }
        }

        dialogBinding.neutralButton.apply {
            // The neutral button is shown here and opens the auction without registering, the same
            // as the direct path above.
            isVisible = true
            setText(R.string.browse)
            setOnClickListener {
                dialog.dismiss()

                viewModel.selectAuction(auction.id)
            }
        }

        dialogBinding.negativeButton.apply {
            setText(R.string.oops_go_back)
            setOnClickListener {
                dialog.dismiss()
            }
        }
        dialog.show()
    }

}
