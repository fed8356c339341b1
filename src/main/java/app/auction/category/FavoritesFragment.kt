/*
 * Shows the user's favorite lots in a list and keeps a countdown running for each lot. The view
 * model's lots, user id and currency code are combined and debounced by 100 ms. Each emission
 * first restarts the per-lot countdown timers and then rebuilds the list items. Every timer writes
 * into a LiveData kept in itemTimers, and that same map is handed to the controller. Running
 * timers are cancelled in onDestroyView, but the LiveData entries are kept.
 */
package app.auction.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.binding.FavoritesBinding
import app.lot.LotItem
import app.util.createNoChangeAnimator
import app.util.getCurrencyFormat as currencyFormat
import app.util2.LiveCountdownTimer
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.screens.auctiondetails.category.adapter.category.CategoryController
import app.livedata.debounce
import app.util.combine

class FavoritesFragment : BaseFragment<FavoritesViewModel, FavoritesBinding>(FavoritesViewModel::class) {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FavoritesBinding
        get() = FavoritesBinding::inflate

    /**
     * Keyed by lot id, holding the remaining seconds. An entry is created once per lot and reused
     * afterwards, so whatever observes it keeps one instance across refreshes.
     */
    private val itemTimers: MutableMap<Int, MutableLiveData<Long>> = mutableMapOf()
    /**
     * Keyed by lot id. An entry may hold a timer that was cancelled and never replaced.
     */
    private val timers: MutableMap<Int, LiveCountdownTimer?> = mutableMapOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.favoritesList.layoutManager = LinearLayoutManager(requireContext())
        binding.favoritesList.setHasFixedSize(true)
        binding.favoritesList.itemAnimator = createNoChangeAnimator()

        val controller = CategoryController().apply {
            // The map is still empty at this point; startTimers fills it on each data emission.
            itemTimersLiveData = itemTimers
            itemClickListener = viewModel::openLot
            favoriteClickListener = viewModel::toggleFavorite
        }

        binding.favoritesList.adapter = controller.adapter

        observe(
            combine(viewModel.lots, viewModel.userId, viewModel.currencyCode)
                .debounce(100)
        ) { (lotsList, userId, currencyCode) ->
            val format = currencyFormat(currencyCode)
            // Runs before setData, so a lot's LiveData is already in itemTimers when the
            // controller receives the new items.
            startTimers(lotsList)
            controller.setData(lotsList.map { lot -> LotItem(userId, lot, format, true) })
        }
    }

    override fun onDestroyView() {
        // Cancelling stops the timers from writing to LiveData after the view is gone; itemTimers
        // itself is not cleared.
        timers.values.forEach { it?.cancel() }
        timers.clear()
        super.onDestroyView()
    }

    // A lot's own timer takes precedence over its category's timer.
    private fun startTimers(lots: List<Lot>) {
        (timers.keys - lots.map { it.id }).forEach { timers.remove(it)?.cancel() }
        // Timers for lots no longer in the list have already been removed and cancelled just
        // above.
        lots.forEach { lot ->
            val category = viewModel.findCategory(lot.categoryId)

            // Cancelling first prevents two timers from ticking into the same LiveData. If no new
            // timer is started below, this lot is left without a running countdown.
            timers[lot.id]?.cancel()

            if (lot.timerRemaining > 0) {
                // timerEndTime is compared against the current time in whole seconds. For example,
                // an end of 1000 with the clock at 940500 ms (940 s) gives 60.
                val remaining = lot.timerEndTime - System.currentTimeMillis() / 1000
                // If the lot's own end time has already passed, nothing is posted and the category
                // timer is not tried.
                if (remaining > 0) {
                    if (itemTimers[lot.id] == null) {
                        itemTimers[lot.id] = MutableLiveData(remaining)
                    }

                    timers[lot.id] = itemTimers[lot.id]?.let { liveData ->
                        LiveCountdownTimer(remaining, liveData).apply { start() }
                    }
                }
            } else if ((category?.timerRemaining ?: 0L) > 0L) {
                // The !! cannot throw here, because the elvis expression only exceeds 0 when
                // category is non-null.
                val remaining = category!!.timerEndTime - System.currentTimeMillis() / 1000
                if (remaining > 0) {
                    if (itemTimers[lot.id] == null) {
                        itemTimers[lot.id] = MutableLiveData(remaining)
                    }

                    timers[lot.id] = itemTimers[lot.id]?.let { liveData ->
                        LiveCountdownTimer(remaining, liveData).apply { start() }
                    }
                }
            } else {
                // Posts -1 only to a LiveData that already exists; a lot without an entry gets no
                // value.
                itemTimers[lot.id]?.postValue(-1L)
            }
        }
    }
}
