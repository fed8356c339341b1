/*
 * Shows recurring donations in a list that a radio group filters into active or
 * paused-and-complete items, with pull-to-refresh and an empty-state panel. Each state the view
 * model emits is cached in lastState and drawn against the radio button that is checked. Changing
 * the filter redraws the cached state without asking the view model again. Tapping an item sends
 * its id to the view model to update its status. setupRecycler must run before setupListeners,
 * because the listener code uses the lateinit adapter.
 */
package zalbevel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.annotation.IdRes
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.rendarel.android.R
import app.binding.RecurringDonationBinding as FragmentRecurringDonationBinding
import donations.RecurringDonationAdapter
import app.state.ZalbeVelState
import app.util.ResourceUtils
import recurringdonation.RecurringDonationViewModel

class RecurringDonationFragment :
    BaseFragment<RecurringDonationViewModel, FragmentRecurringDonationBinding>
        (RecurringDonationViewModel::class) {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentRecurringDonationBinding =
        FragmentRecurringDonationBinding::inflate

    private lateinit var adapter: RecurringDonationAdapter
    /**
     * Null until the view model first emits, so a filter change before that draws nothing.
     */
    private var lastState: ZalbeVelState? = null

    /**
     * Picks the empty-panel message: ANY_NOT_FOUND when there are no donations at all, otherwise a
     * message for the selected filter.
     */
    private enum class EmptyState {
        ACTIVE_NOT_FOUND,
        ANY_NOT_FOUND,
        PAUSED_NOT_FOUND
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupColors()
        setupRecycler()
        setupListeners()
        observeViewModel()
    }

    private fun setupColors() {
        binding.swipeRefresh.setColorSchemeColors(
            ResourceUtils.getColor(R.color.accentColor)
        )
    }

    private fun setupRecycler() {
        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = RecurringDonationAdapter()
        binding.recyclerView.adapter = adapter
    }

    private fun setupListeners() {
        binding.swipeRefresh.setOnRefreshListener { onRefresh() }
        // The click callback gets the tapped item and passes only its id.
        adapter.setListener { viewModel.updateItemStatus(it.id) }
        binding.radioGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
            onFilterChanged(radioGroup, checkedId)
        }
    }

    private fun onRefresh() {
        // The refresh indicator is hidden again once the observed state is no longer LOADING
        viewModel.refresh()
    }

    private fun onFilterChanged(radioGroup: RadioGroup, @IdRes checkedId: Int) {
        renderState(checkedId, lastState)
    }

    private fun observeViewModel() {
        viewModel.state.observe2 { state ->
            lastState = state

            renderState(binding.radioGroup.checkedRadioButtonId, state)
            binding.swipeRefresh.isRefreshing = state.loadingState == ZalbeVelState.LoadingState.LOADING
        }
    }

    /**
     * Any checked id other than activeRB shows the paused-and-complete list. The empty panel can
     * appear only after LOADING_SUCCESS; during loading or after a failure it stays hidden.
     * isEmpty is checked first, so the general message wins over the filter ones. For example, on
     * success with no active items, some paused ones and activeRB checked, the panel shows
     * ACTIVE_NOT_FOUND.
     */
    private fun renderState(@IdRes checkedId: Int, state: ZalbeVelState?) {
        if (state != null) {
            if (checkedId == R.id.activeRB) {
                adapter.submitList(state.active)
            } else {
                adapter.submitList(state.pausedAndComplete)
            }
            if (state.loadingState == ZalbeVelState.LoadingState.LOADING_SUCCESS) {
                when {
                    state.isEmpty -> { showEmptyState(EmptyState.ANY_NOT_FOUND) }
                    checkedId == R.id.activeRB && state.isActiveEmpty -> { showEmptyState(EmptyState.ACTIVE_NOT_FOUND) }
                    // If neither radio button matches, this falls through to the else branch and
                    // hides the panel.
                    checkedId == R.id.pausedCompletedRB && state.isPausedAndCompleteEmpty -> { showEmptyState(EmptyState.PAUSED_NOT_FOUND) }
                    else -> { hideEmptyState() }
                }
            } else {
                hideEmptyState()
            }
        }
    }

    private fun hideEmptyState() {
        with(binding.notFoundZalbeVelLayout.root) {
            if (visibility != View.GONE) {
                visibility = View.GONE
            }
        }
    }

    private fun showEmptyState(state: EmptyState) {
        with(binding.notFoundZalbeVelLayout) {
            if (root.visibility != View.VISIBLE) {
                root.visibility = View.VISIBLE
            }
            // Only ANY_NOT_FOUND shows the second message. Both filter cases hide it, so a second
            // line left from an earlier case cannot stay on screen.
            when (state) {
                EmptyState.ANY_NOT_FOUND -> {
                    firstMsg.setText(R.string.rd_not_found_first)
                    if (secondMsg.visibility != View.VISIBLE) {
                        secondMsg.visibility = View.VISIBLE
                    }
                    secondMsg.setText(R.string.rd_not_found_second)
                }
                EmptyState.ACTIVE_NOT_FOUND -> {
                    firstMsg.setText(R.string.rd_not_found_active)
                    if (secondMsg.visibility != View.GONE) {
                        secondMsg.visibility = View.GONE
                    }
                }
                EmptyState.PAUSED_NOT_FOUND -> {
                    firstMsg.setText(R.string.rd_not_found_paused)
                    if (secondMsg.visibility != View.GONE) {
                        secondMsg.visibility = View.GONE
                    }
                }
            }
        }
    }
}
