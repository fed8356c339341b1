/*
 * Shows the lots of one auction category with live per-lot countdowns, plus a closing countdown
 * for the category itself. The view model's lot, user and auction streams are combined. On each
 * emission, every lot's countdown is restarted into a LiveData map that the CategoryController
 * reads, and the controller then receives fresh LotItem rows. The category timer flows separately
 * into categoryTimerLiveData, whose observer shows or hides the countdown bar. All observers are
 * attached before selectedCategoryId is set, and setting it is what starts the view model's chain.
 */
package app.auction.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import app.base.BaseFragment
import app.binding.CategoryBinding
import app.lot.LotItem
import app.util.createNoChangeAnimator
import app.util.getCurrencyFormat as getNumberFormat
import app.util.getFormattedString as getResString
import app.util.putIntValue
import app.util2.LiveCountdownTimer
import com.rendarel.android.R
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.screens.auctiondetails.category.adapter.category.CategoryController
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.util.combine

class CategoryFragment : BaseFragment<CategoryViewModel, CategoryBinding>(CategoryViewModel::class, true) {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> CategoryBinding = CategoryBinding::inflate

    /**
     * Seconds left on the category timer: -1 when the category has no timer, 0 once it has passed,
     * otherwise a positive count.
     */
    private val categoryTimerLiveData = MutableLiveData(0L)
    /**
     * Keyed by lot id with the same value convention. An entry is made once and then reused, so
     * the controller keeps reading the same LiveData instance across updates.
     */
    private val itemTimersLiveData = mutableMapOf<Int, MutableLiveData<Long>>()
    private val itemTimers = mutableMapOf<Int, LiveCountdownTimer?>()
    private var timer: LiveCountdownTimer? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val controller = CategoryController()
        controller.itemClickListener = { lot: Lot -> viewModel.openLot(lot) }
        controller.categoryTimerLiveData = categoryTimerLiveData
        controller.itemTimersLiveData = itemTimersLiveData
        controller.favoriteClickListener = viewModel::toggleFavorite
        binding.rvCategory.setHasFixedSize(true)
        binding.rvCategory.itemAnimator = createNoChangeAnimator()
        binding.rvCategory.setController(controller)
        viewModel.lots.combine(viewModel.user, viewModel.auction).observe {
            val (lots, user, auction) = it
            val numberFormat = (auction.currencyCode ?: "USD").getNumberFormat()
            lots.forEach {
                // Any running countdown for this lot is stopped first, so a re-emission never
                // leaves two timers writing to the same LiveData.
                itemTimers[it.id]?.cancel()
                if (it.timerRemaining > 0) {
                    // End times are in epoch seconds, so timerEndTime 1000 with the clock at 940
                    // gives a diff of 60.
                    val diff = it.timerEndTime - System.currentTimeMillis() / 1000
                    if (diff > 0) {
                        if (itemTimersLiveData[it.id] == null) {
                            itemTimersLiveData.put(it.id, MutableLiveData(diff))
                        }
                        itemTimers[it.id] = itemTimersLiveData[it.id]?.let { liveData -> LiveCountdownTimer(diff, liveData) }
                        itemTimers[it.id]?.start()
                    } else {
                        // A lot that never had a positive diff has no entry, so nothing is posted
                        // for it here or in the branch below.
                        itemTimersLiveData[it.id]?.postValue(0)
                    }
                } else {
                    itemTimersLiveData[it.id]?.postValue(-1)
                }
            }
            // Favorite state is read when the rows are built, so rows refresh only when one of the
            // combined streams emits.
            controller.setData(lots.map { LotItem(user.id, it, numberFormat, viewModel.isFavorite(it.id)) })
        }
        viewModel.categoryTimer.observe() {
            timer?.cancel()
            val timerEndTime = it!!.timerEndTime
            if (timerEndTime > 0) {
                val diff = timerEndTime - System.currentTimeMillis() / 1000
                if (diff > 0) {
                    timer = LiveCountdownTimer(diff, categoryTimerLiveData).also { it.start() }
                } else {
                    categoryTimerLiveData.postValue(0L)
                }
            } else {
                categoryTimerLiveData.postValue(-1L)
            }
        }
        categoryTimerLiveData.observe(){
            if (it > 0) {
                val root = binding.categoryTimer.root
                if (root.visibility != View.VISIBLE) {
                    root.visibility = View.VISIBLE
                }
                // The seconds are formatted as a GMT time of day, so 3725 reads 01:02:05, and a
                // day or more wraps around, with 90000 showing 01:00:00.
                val date = Date(it * 1000)
                val serverFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                serverFormat.timeZone = TimeZone.getTimeZone("GMT")
                binding.categoryTimer.countdownText.text = R.string.category_closing.getResString(serverFormat.format(date))
            } else {
                val root = binding.categoryTimer.root
                if (root.visibility != View.GONE) {
                    root.visibility = View.GONE
                }
            }
        }
        // A missing argument falls back to 0.
        viewModel.selectedCategoryId.value = arguments?.getInt("category_id", 0) ?: 0
    }

    override fun onDestroyView() {
        // Running countdowns are cancelled here so they stop when the view goes away.
        timer?.cancel()
        timer = null
        itemTimers.values.forEach { it?.cancel() }
        itemTimers.clear()
        super.onDestroyView()
    }

    companion object CategoryFragmentFactory {
        fun newInstance(categoryId: Int): CategoryFragment = CategoryFragment().apply {
            arguments = Bundle().apply {
                putIntValue("category_id", categoryId)
            }
        }
    }
}
