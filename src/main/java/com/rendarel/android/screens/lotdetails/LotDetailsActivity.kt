/*
 * Hosts a ViewPager that pages through an auction's lots, or its fundraiser items, slides its
 * content up on first draw, and can be finished or sent back by app broadcasts. onCreate registers
 * the broadcast receiver and reports page changes to analytics and to the view model. On the first
 * auction value it picks one pager adapter and then keeps it fed from combined view-model streams,
 * moving to the current index only while the pager is idle. Companion state tracks whether any
 * instance exists or is resumed, and child pages can subscribe to digital-seen updates through
 * this activity.
 */
package com.rendarel.android.screens.lotdetails

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Observer
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.base.BaseBindingActivity
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.binding.LotDetailsBinding as ActivityLotDetailsBinding
import app.lotdetails.LotNavigationListener
import app.lotdetails.LotsViewModel
import app.ui.list.FundraiserPagerAdapter
import app.ui.list.LotPagerAdapter
import app.util2.AnalyticsTracker
import app.util2.SeenObserverRegistry
import app.util.animateView
import app.util.getTypedAdapter
import app.util.ActivityUtils.slideInAnimationBundle
import app.util.combine

class LotDetailsActivity :
    BaseBindingActivity<LotsViewModel, ActivityLotDetailsBinding>(LotsViewModel::class),
    LotNavigationListener, SeenObserverRegistry {

    override val bindingFactory: (LayoutInflater) -> ActivityLotDetailsBinding
        get() = ActivityLotDetailsBinding::inflate

    private var receiver: BroadcastReceiver? = null

    /**
     * The receiver is kept in a field so onDestroy unregisters the same instance;
     * RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions.
     */
    private fun registerBackReceiver() {
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // FINISH goes through finishIfAllowed and so respects isFinishLocked, while
                // PRESS_BACK always runs the normal back handling; other actions are ignored.
                when (intent?.action) {
                    "com.rendarel.android.screens.lotdetails.FINISH" -> finishIfAllowed()
                    "com.rendarel.android.screens.lotdetails.PRESS_BACK" -> goBack()
                }
            }
        }

        val filter = IntentFilter()
        filter.addAction("com.rendarel.android.screens.lotdetails.PRESS_BACK")
        filter.addAction("com.rendarel.android.screens.lotdetails.FINISH")

        registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }

    private fun unregisterBackReceiver() {
        // Does nothing if registration never ran.
        receiver?.let { unregisterReceiver(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration happens before super.onCreate and is undone in onDestroy, so the receiver
        // spans the whole life of the instance.
        registerBackReceiver()
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom)
        super.onCreate(savedInstanceState)
        AnalyticsTracker.sendScreenView("Item Detail")
        binding.vpLots.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // At most one of the two casts succeeds, since the pager holds one adapter. A missing
            // item or name is sent as the text "null", because toString is called on the nullable
            // value. The view model is told the new page either way.
            override fun onPageSelected(position: Int) {
                val adapter = binding.vpLots.adapter as? LotPagerAdapter
                adapter?.let {
                    val lot = it.getLot(position)
                    AnalyticsTracker.sendEvent("Details of", lot?.name.toString())
                }
                val fundRaiserAdapter = binding.vpLots.adapter as? FundraiserPagerAdapter
                fundRaiserAdapter?.let {
                    val fundraiser = it.getFundraiser(position)
                    AnalyticsTracker.sendEvent("Details of", fundraiser?.name.toString())
                }
                viewModel.selectPage(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                scrollState = state
            }
        })
        // Observers are attached on every creation, including when the activity is restored from
        // saved state.
        run {
            viewModel.auction.observe { auction ->
                // The pager adapter is only created once, for the first auction received
                if (pagesAdapter == null) {
                    if (auction.isFundraiser) {
                        pagesAdapter = FundraiserPagerAdapter(supportFragmentManager)
                        binding.vpLots.adapter = pagesAdapter
                        // The combined value carries the fundraiser data first and the target
                        // index second. If the pager shows page 2, the index becomes 5 and
                        // scrollState is 0, it animates to 5; while the user is dragging, the jump
                        // is skipped until the next emission.
                        combine(
                            viewModel.wellerel,
                            viewModel.currentLotIndex
                        ).observe {
                            binding.vpLots.getTypedAdapter<FundraiserPagerAdapter>()
                                .setWellerel(it.first)
                            if (binding.vpLots.currentItem != it.second && scrollState == 0) {
                                binding.vpLots.setCurrentItem(it.second, true)
                            }
                        }
                    } else {
                        pagesAdapter = LotPagerAdapter(supportFragmentManager)
                        binding.vpLots.adapter = pagesAdapter
                        // Same flow as the fundraiser branch, feeding the lot list instead.
                        combine(
                            viewModel.lots,
                            viewModel.currentLotIndex
                        ).observe {
                            binding.vpLots.getTypedAdapter<LotPagerAdapter>()
                                .setLots(it.first)
                            if (binding.vpLots.currentItem != it.second && scrollState == 0) {
                                binding.vpLots.setCurrentItem(it.second, true)
                            }
                        }
                    }
                }
            }
            // INVISIBLE rather than GONE keeps the progress container's space in the layout when
            // the auction is not live.
            viewModel.isLive.observe { isLive ->
                binding.ldProgressComponent.container.visibility =
                    if (isLive) View.VISIBLE else View.INVISIBLE
            }

        }

        val view = findViewById<View>(R.id.slidable_content)

        // Runs once, before the first draw. It places the content one full height below its spot,
        // animates it back to zero over 500 ms, removes itself, and returns false to cancel this
        // frame so the unshifted layout does not flash.
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                view.translationY = view.measuredHeight.toFloat()
                animateView(view)
                    .setDuration(500)
                    .translationY(0f)
                    .start()
                view.viewTreeObserver.removeOnPreDrawListener(this)
                return false
            }
        })
        // isCreated and isResumed live in the companion object and are shared by all instances:
        // isCreated counts the instances created and not yet destroyed, isResumed reflects
        // whichever instance changed it last.
        createdCount++
    }

    /**
     * The receiver is unregistered first so no broadcast reaches an instance being destroyed; the
     * counter drops only after super finishes.
     */
    public override fun onDestroy() {
        unregisterBackReceiver()
        super.onDestroy()
        createdCount--
    }

    override fun onPause() {
        super.onPause()
        Companion.isResumed = false
    }

    override fun onResume() {
        super.onResume()
        Companion.isResumed = true
    }

    override val panelColor = 0

    /**
     * Last ViewPager scroll state, where 0 is idle; the pager observers in onCreate change page
     * only while it is 0.
     */
    var scrollState = 0

    /**
     * Undoes onNext: unlocks the panel and allows page swiping again.
     */
    override fun onPrevious() {
        unlockPanel()
        binding.vpLots.setSwipingEnabled(true)
    }

    /**
     * Locks the panel and blocks page swiping until onPrevious runs.
     */
    override fun onNext() {
        lockPanel()
        binding.vpLots.setSwipingEnabled(false)
    }


    /**
     * Null until the first auction arrives and never replaced afterwards, so the adapter type
     * follows that auction's isFundraiser value even if later values differ.
     */
    var pagesAdapter: PagerAdapter? = null

    // Each registered observer is kept by its function, so that removeObserver can take it off.
    private val seenObservers = mutableMapOf<(AuctionDigitalSeen) -> Unit, Observer<AuctionDigitalSeen?>>()

    override fun addObserver(observer: (t: AuctionDigitalSeen) -> Unit) {
        // The wrapper skips null values and is tied to this activity's lifecycle. Adding the same
        // function twice replaces its map entry, so only the newest wrapper can later be removed
        // by hand.
        viewModel.digitalSeen.observe(this, Observer<AuctionDigitalSeen?> { it?.let(observer) }.also { seenObservers[observer] = it })
    }

    override fun applyFont(fontName: String) {
        viewModel.downloadFont(fontName, this)
    }

    override fun removeObserver(observer: (AuctionDigitalSeen) -> Unit) {
        // A function that was never added finds no entry, and nothing is removed.
        seenObservers.remove(observer)?.let(viewModel.digitalSeen::removeObserver)
    }


    /**
     * While true, FINISH broadcasts and finishIfAllowed leave the activity open; PRESS_BACK is not
     * affected.
     */
    var isFinishLocked = false

    fun finishIfAllowed() {
        if (!isFinishLocked) finish()
    }

    private fun goBack() {
        onBackPressed()
    }

    companion object {

        /**
         * Delivered to every live instance, since each registers for this action in onCreate.
         */
        fun sendFinishBroadcast(ctx: Context) {
            ctx.sendBroadcast(Intent("com.rendarel.android.screens.lotdetails.FINISH"))
        }

        private var isResumed = false
        private var createdCount = 0

        fun isResumed() = isResumed
        /**
         * True while at least one instance has run onCreate and not yet onDestroy.
         */
        fun isCreated() = createdCount > 0

        fun sendPressBackBroadcast(ctx: Context) {
            ctx.sendBroadcast(Intent("com.rendarel.android.screens.lotdetails.PRESS_BACK"))
        }

        fun launchFrom(ctx: Context) {
            val intent = Intent(ctx, LotDetailsActivity::class.java)
            // Passes no extras; the slide-in options bundle built from the caller's context drives
            // the enter animation.
            ctx.startActivity(intent, slideInAnimationBundle(ctx))
        }
    }


}
