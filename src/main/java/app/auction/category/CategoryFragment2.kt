/*
 * Shows the no-bids lots from the view model as a list and drives a countdown for each row. The
 * view model's lots, user id and currency code are combined and passed through debounce(100); each
 * emission first restarts the countdowns and then hands freshly built LotItem rows to the
 * CategoryController. Countdown LiveData objects live in itemTimers keyed by lot id, and the
 * controller is given that same map, so rows and timers meet through the lot id. The
 * LiveCountdownTimer feeding each lot is tracked in activeTimers, and all of them are cancelled
 * when the view is destroyed.
 */
package app.auction.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.binding.NoBidsBinding
import app.lot.LotItem
import app.util.createNoChangeAnimator
import app.util.getCurrencyFormat
import app.util2.LiveCountdownTimer
import com.rendarel.android.screens.auctiondetails.category.adapter.category.CategoryController
import app.util.combine
import app.livedata.debounce

class CategoryFragment2 : BaseFragment<CategoryViewModel2, NoBidsBinding>(CategoryViewModel2::class) {

    /**
     * One LiveData per lot id. Each is created once and then reused across emissions and view
     * recreations. Values are remaining seconds, or -1 when a lot has no timer.
     */
    private val itemTimers = mutableMapOf<Int, MutableLiveData<Long>>()
    /**
     * The countdown currently attached to each lot's LiveData. It is replaced on each emission and
     * cleared in onDestroyView.
     */
    private val activeTimers = mutableMapOf<Int, LiveCountdownTimer?>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.list) {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            itemAnimator = createNoChangeAnimator()
        }
        // The controller is handed itemTimers, which the loop below keeps filling per lot id.
        val controller = CategoryController().apply {
            itemTimersLiveData = itemTimers
            itemClickListener = viewModel::openLot
            favoriteClickListener = viewModel::toggleFavorite
        }
        binding.list.adapter = controller.adapter
        // Any change to lots, user or currency rebuilds every row and restarts every timer.
        viewModel.lots.combine(viewModel.userId, viewModel.currencyCode)
            .debounce(100).observe2 { (lots, userId, currencyCode) ->
                val currencyFormat = currencyCode.getCurrencyFormat()
                for (l in lots) {
                    val category = viewModel.findCategory(l.categoryId)
                    val timer = activeTimers[l.id]
                    // Cancels the timer from an earlier emission before a new one may be started
                    // on the same LiveData.
                    timer?.cancel()
                    // Restart the countdown from the lot's own timer, otherwise from its category's timer
                    when {
                        l.timerRemaining > 0 -> {
                            // Seconds left, comparing timerEndTime with the current epoch time in
                            // seconds. For example, an end of 10_060 at a current time of 10_000
                            // gives 60.
                            val timerRemaining = l.timerEndTime - System.currentTimeMillis() / 1000
                            if (timerRemaining > 0) {
                                // The LiveData is created only the first time a lot is seen,
                                // seeded with the remaining seconds. Later emissions keep the
                                // existing object.
                                if (itemTimers[l.id] == null) {
                                    itemTimers[l.id] = MutableLiveData(timerRemaining)
                                }
                                // A new countdown starts from the freshly computed remainder, so
                                // every emission resyncs the row with the clock.
                                activeTimers[l.id] = itemTimers[l.id]?.let { LiveCountdownTimer(timerRemaining, it) }
                                activeTimers[l.id]?.start()
                            }
                        }
                        // Used only when the lot's own timerRemaining is 0 or less and a category
                        // with its categoryId exists. The remaining seconds are computed the same
                        // way.
                        category != null && category.timerRemaining > 0 -> {
                            val timerRemaining = category.timerEndTime - System.currentTimeMillis() / 1000
                            if (timerRemaining > 0) {
                                if (itemTimers[l.id] == null) {
                                    itemTimers[l.id] = MutableLiveData(timerRemaining)
                                }
                                activeTimers[l.id] = itemTimers[l.id]?.let { LiveCountdownTimer(timerRemaining, it) }
                                activeTimers[l.id]?.start()
                            }
                        }
                        else -> {
                            // Posts -1 only to a LiveData that already exists. A lot that never
                            // had a timer gets no entry.
                            itemTimers[l.id]?.postValue(-1)
                        }
                    }
                }
                // Rows keep the order of lots, and each row reads its favourite flag from the
                // current state when it is built.
                lots.map {
                    LotItem(
                            userId = userId,
                            lot = it,
                            priceFormatter = currencyFormat,
                            isFavorite = viewModel.isFavorite(it.id)
                    )
                }.let(controller::setData)
            }
    }

    override fun onDestroyView() {
        // Only the timers are dropped. itemTimers keeps its LiveData objects for when the view is
        // created again.
        activeTimers.values.forEach { it?.cancel() }
        activeTimers.clear()
        super.onDestroyView()
    }

    override val bindingInflater get() = BindingInflater

    /**
     * Adapts NoBidsBinding.inflate to the three-argument function type returned by
     * bindingInflater.
     */
    object BindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, NoBidsBinding> {
        override fun invoke(
            p1: LayoutInflater,
            p2: ViewGroup?,
            p3: Boolean
        ) = inflate(inflater = p1, parent = p2, attachToParent = p3)

        fun inflate(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean
        ) = NoBidsBinding.inflate(inflater, parent, attachToParent)
    }
}
