/*
 * Runs an auction's details screen: a toolbar with counters, chat, donate and a progress
 * countdown, above a ViewPager of category pages whose adapter is rebuilt from the view model's
 * participant list. onViewCreated binds view model LiveData to toolbar views, registers a receiver
 * for the SHOW_LIVESTREAM action and increments a view count kept in the companion. onDestroyView
 * unregisters the receiver, decrements that count and disconnects chat. The page listener resumes
 * the adapter's live stream and joins the stream channel when the stream page is selected, and
 * pauses the stream when that page is left. Static helpers send the broadcast or install a
 * callback that runs on every onResume.
 */
package auctiondetails

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager

import app.auction.category.DashboardFragment
import app.base.BaseFragment
import app.base.SingleLiveEvent
import app.binding.BetterAuctionDetailsBinding
import app.binding.ToolbarBinding
import app.category2.CategoryPagerAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.res.DebugFlags
import app.click.onClick
import app.util.ErrorParser
import app.util.FeatureFlags
import app.util.LiveDataUtils
import app.util.ResourceUtils
import app.util2.AppUtils
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget

import com.rendarel.android.R
import com.rendarel.android.data.models.AuctionStatus
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.data.services.SocketService
import com.rendarel.android.redux.actions.MenuLock
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.states.NodeStatus
import com.rendarel.android.screens.main.MainActivity
import app.livedata.debounce
import app.util.combine

/**
 * SupportViewModel::class tells BaseFragment which view model to supply, and bindingInflater tells
 * it how to build the binding; viewModel and binding are used here without being declared.
 */
class BetterAuctionDetailsFragment :
    BaseFragment<SupportViewModel, BetterAuctionDetailsBinding>(SupportViewModel::class) {

    companion object {
        /**
         * This lives in the companion, so every instance shares it. It is true while no instance
         * has a view, counting views created and not yet destroyed. The broadcast receiver and
         * CountdownRunnable read it to skip work while no view exists.
         */
        private var attachedViewCount = 0
        /**
         * Worked example: one onViewCreated makes the count 1, so this reads false; the matching
         * onDestroyView brings it back to 0 and it reads true. With two overlapping instances,
         * destroying one leaves 1, so the flag still reads attached.
         */
        private val viewDetached: Boolean get() = attachedViewCount == 0

        fun isViewDetached(): Boolean = viewDetached

        /** True while a details view exists (MainActivity's name). */
        fun isShown(): Boolean = !viewDetached

        /**
         * Same as showLivestreamFragment; receivers registered by attached instances react by
         * moving the pager to the live-stream page.
         */
        fun sendLivestreamBroadcast(context: Context) = showLivestreamFragment(context)

        fun showLivestreamFragment(context: Context) {
            // The action string must match the one added in registerLivestreamReceiver, or nothing
            // reacts.
            context.sendBroadcast(Intent("com.rendarel.android.screens.auctiondetails.SHOW_LIVESTREAM"))
        }

        /**
         * Static and shared by every instance; once set, it runs on each later onResume of any
         * instance until clearResumeCallback is called.
         */
        private var resumeCallback: (() -> Unit)? = null

        fun setResumeCallback(callback: () -> Unit) {
            resumeCallback = callback
        }

        fun clearResumeCallback() {
            resumeCallback = null
        }
    }

    /**
     * Holds a category id, not a pager position: onPageSelected stores the id, and the
     * participants observer maps it back to a position.
     */
    private var currentPage = 0
    private lateinit var toolbarBinding: ToolbarBinding
    private var pagerAdapter: CategoryPagerAdapter? = null
    /**
     * Percent value forwarded to the countdown view by an observer in onViewCreated; setProgress
     * converts the Int.
     */
    private val progress = MutableLiveData<Double>()
    /**
     * Holds a View visibility constant; onSaveInstanceState writes -1 when it is empty, and -1 is
     * read back as nothing to restore.
     */
    private val countdownVisibility = SingleLiveEvent<Int>()

    /**
     * Run once, directly, after the countdown view has been laid out (see the end of
     * onViewCreated).
     */
    private val progressRunnable: Runnable = Runnable(::animateProgressBar)

    private fun animateProgressBar() {
        toolbarBinding.progressCountdown.animateProgress(0.0, 100.0)
    }

    // Resumes the live stream when its page is selected and pauses it when the user leaves that page.
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        // Starts true, so leaving a page before the stream page was ever selected does not call
        // pauseLiveStream; only a move away from the stream page pauses it.
        private var paused = true

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(currentPage: Int) {
            // Example: if position 2 holds category id 7, the fragment's currentPage becomes 7.
            // The cast assumes the pager's adapter is a CategoryPagerAdapter.
            this@BetterAuctionDetailsFragment.currentPage = (binding.viewPager.adapter as CategoryPagerAdapter).getCategoryId(currentPage)

            // With no liveStreamPosition (null), selecting pages neither resumes nor pauses
            // anything.
            pagerAdapter?.liveStreamPosition?.let {
                if (it == currentPage) {
                    paused = false
                    pagerAdapter?.resumeLiveStream()
                    // The channel is joined each time the stream page is selected;
                    // leaveStreamChannel disconnects it using the same auction guid.
                    SocketService.connectToStreamChannel(requireContext(), viewModel.getAuctionGuid())
                } else if (!paused) {
                    paused = true
                    pagerAdapter?.pauseLiveStream()
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    private val digitalSeenHandler = object: DigitalSeenObserver {
        // Map handed out by getObservers, the only member this object implements itself.
        private val viewCallbacks = mutableMapOf<View, (AuctionDigitalSeen) -> Unit>()
        override fun getObservers(): MutableMap<View, (AuctionDigitalSeen) -> Unit> = viewCallbacks
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> BetterAuctionDetailsBinding get() =
        BetterAuctionDetailsBinding::inflate

    /**
     * Example: 42 becomes 42.0, and the progress observer passes it to the countdown view's
     * setCurrentProgress.
     */
    fun setProgress(percentageValue: Int) {
        progress.value = percentageValue.toDouble()
    }

    /**
     * Posted 5000 ms after chat is reported enabled, and holds the fragment until it runs. It
     * checks isAdded as well as the shared flag, because the flag counts views of every instance
     * and does not prove that this one has a view.
     */
    private class CountdownRunnable(private val fragment: BetterAuctionDetailsFragment) : Runnable {
        override fun run() {
            if (isViewDetached() || !fragment.isAdded) return

            if (fragment.toolbarBinding.chat.visibility != View.VISIBLE) {
                fragment.toolbarBinding.chat.visibility = View.VISIBLE
            }

            // Reads the channel info once. A zero count leaves the badge as it is; the channel
            // info observer handles hiding it.
            fragment.viewModel.getChannelInfo().getValue()?.let {
                if (it.totalUnreadCount != 0L) {
                    fragment.toolbarBinding.unreadMessages.text = it.totalUnreadCount.toString()

                    if (fragment.toolbarBinding.unreadMessages.visibility != View.VISIBLE) {
                        fragment.toolbarBinding.unreadMessages.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun showRefreshConfirmation() {
        // Stops the pull-to-refresh spinner at once; the auction reloads only if the user
        // confirms.
        binding.refreshLayout.isRefreshing = false

        val message = ResourceUtils.getString2(R.string.refresh_data_confirmation)
        val ok = ResourceUtils.getString2(R.string.ok)
        val cancel = ResourceUtils.getString2(R.string.cancel)

        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogHb_Bid).apply {
            setTitle("")
            setMessage(message)
            setCancelable(true)
            // If the cancel string is null, no negative button is added; the dialog can still be
            // dismissed because it is cancelable.
            cancel?.let { negativeText ->
                setNegativeButton(negativeText) { _, _ -> }
            }
            setPositiveButton(ok) { _, _ ->
                viewModel.reloadAuction()
            }
            create()
            show()
        }
    }

    // The top banner's timer, as MainActivity hands it on: the toolbar countdown shows its share.
    fun updateTimerProgress(percentage: Int) = setProgress(percentage)

    /**
     * 100 gives a full countdown bar.
     */
    fun refreshTimer() = setProgress(100)

    /** The auction's time ran out: its lots and bids are read again. */
    fun onAuctionTimerFinished() = viewModel.reloadAuction()

    /** Back on the details screen closes the auction and leaves its stream channel. */
    fun onCloseAuction() = leaveStreamChannel()

    /**
     * Leaves the view model session first, then the stream channel for the auction guid used when
     * connecting; requireContext throws if the fragment is detached.
     */
    fun leaveStreamChannel() {
        viewModel.leaveSession()
        SocketService.disconnectFromStreamChannel(requireContext(), viewModel.getAuctionGuid())
    }

    /**
     * No liveStreamPosition means the pager stays where it is.
     */
    private fun restorePagerPosition() {
        pagerAdapter?.liveStreamPosition?.let {
            binding.viewPager.setCurrentItem(it)
        }
    }

    private fun restoreIfViewAttached() {
        // Uses the companion-wide count, so it only tells whether some instance has a view.
        if (!viewDetached) {
            restorePagerPosition()
        }
    }

    private fun registerLivestreamReceiver() {
        // A new receiver is created on each call and replaces the field. Calls are paired: one per
        // onViewCreated, with one unregister per onDestroyView.
        livestreamReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                when (intent.action) {
                    "com.rendarel.android.screens.auctiondetails.SHOW_LIVESTREAM" -> restoreIfViewAttached()
                }
            }
        }

        val filter = IntentFilter().apply {
            addAction("com.rendarel.android.screens.auctiondetails.SHOW_LIVESTREAM")
        }

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app; with a null
        // context nothing is registered.
        context?.registerReceiver(livestreamReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Declared after its first use, but it is initialized to null at construction, before any
     * method can run.
     */
    private var livestreamReceiver: BroadcastReceiver? = null

    private fun unregisterLivestreamReceiver() {
        livestreamReceiver?.let {
            context?.unregisterReceiver(it)
        }
    }

    private fun findLivestreamFragment(): DashboardFragment? {
        // The first DashboardFragment among the child fragments; when there is none, the three
        // toggle helpers below do nothing.
        return childFragmentManager.fragments.filterIsInstance<DashboardFragment>().firstOrNull()
    }

    fun hideCountdown() {
        // The observer applies visibility changes after a 500 ms debounce, so a quick hide
        // followed by a show ends up shown.
        countdownVisibility.value = View.GONE
    }

    fun showCountdown() {
        countdownVisibility.value = View.VISIBLE
    }

    private fun showFirstPage() {
        binding.viewPager.setCurrentItem(0)
    }

    /**
     * Tapping losingCount ends here, posting postToggleLosing to the dashboard child after the
     * pager jumps to page 0.
     */
    private fun pauseChildFragment() {
        findLivestreamFragment()?.postToggleLosing()
    }

    /**
     * Tapping purchasedCount ends here, posting postTogglePurchased.
     */
    private fun resumeChildFragment() {
        findLivestreamFragment()?.postTogglePurchased()
    }

    /**
     * Tapping winningCount ends here, posting postToggleWinning.
     */
    private fun refreshChildFragment() {
        findLivestreamFragment()?.postToggleWinning()
    }

    override fun setOverlayVisibility(mVisibility: Int) {
        // Only the toolbar menu button follows the overlay visibility.
        toolbarBinding.menu.visibility = mVisibility
    }

    override fun onDestroyView() {
        // Empties the child fragment manager's internal "mAdded" list through reflection.
        try {
            val childFragmentManager: FragmentManager = childFragmentManager
            // getDeclaredField looks only at the runtime FragmentManager class itself; if it has
            // no "mAdded" field, the exception goes to the catch block and is printed only when
            // DebugFlags is enabled.
            val currentFragsField = childFragmentManager::class.java.getDeclaredField("mAdded")
            currentFragsField.isAccessible = true

            val fragments =
                currentFragsField[childFragmentManager] as? ArrayList<*>
            // Empties the existing list and then also replaces the field with a new empty list.
            fragments?.clear()

            currentFragsField[childFragmentManager] = ArrayList<Fragment>()
        } catch (e: Exception) {
            if (DebugFlags.enabled) e.printStackTrace()
        }

        toolbarBinding.progressCountdown.removeCallbacks(progressRunnable)
        // Unregistered before super.onDestroyView, so a later broadcast cannot reach
        // restoreIfViewAttached for this view.
        unregisterLivestreamReceiver()

        super.onDestroyView()
        // Counted only after super.onDestroyView(), so the flag still reads attached while the
        // superclass tears down.
        attachedViewCount--

        viewModel.disconnectChat()
    }

    override fun onResume() {
        super.onResume()
        // Runs the shared callback on every resume while one is set.
        resumeCallback?.invoke()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saves -1 when no visibility has been set; onViewCreated and onViewStateRestored both
        // read it back.
        ErrorParser.putIntValue(outState, "countdownVisibility", countdownVisibility.value ?: -1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come first: CountdownRunnable, animateProgressBar, setOverlayVisibility and every
        // observer below read this lateinit, and would throw before it is assigned.
        toolbarBinding = binding.toolbar

        viewModel.isChatEnabled().observe2 { isEnabled ->
            if (isEnabled && viewModel.getPaddleNumber() != "N/A") {
                Handler(Looper.getMainLooper()).postDelayed(CountdownRunnable(this@BetterAuctionDetailsFragment), 5000)
                viewModel.joinChatIfNeeded()
            } else {
                if (toolbarBinding.unreadMessages.visibility != View.GONE) {
                    toolbarBinding.unreadMessages.visibility = View.GONE
                }

                if (toolbarBinding.chat.visibility != View.GONE) {
                    toolbarBinding.chat.visibility = View.GONE
                }
            }
        }

        combine(
            viewModel.getChatAvailable(),
            viewModel.isCreditCardSupported(),
            LiveDataUtils.notNull(viewModel.isFundraiser()),
        ).observe2 { (chatAvailable, isCreditCardSupported, isFundRaiser) ->
            toolbarBinding.donate.visibility = if (FeatureFlags.isGeneticsSaleEnabled()) {
                View.GONE
            } else if (!(chatAvailable && isCreditCardSupported) && !isFundRaiser) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // For fundraisers the three counters are hidden; nothing here makes them visible again
            // if the value turns false.
            if (isFundRaiser) {
                if (toolbarBinding.winningCount.visibility != View.GONE) {
                    toolbarBinding.winningCount.visibility = View.GONE
                }
                if (toolbarBinding.losingCount.visibility != View.GONE) {
                    toolbarBinding.losingCount.visibility = View.GONE
                }
                if (toolbarBinding.purchasedCount.visibility != View.GONE) {
                    toolbarBinding.purchasedCount.visibility = View.GONE
                }
            }
        }

        viewModel.getChannelInfo().observe2 {
            // The badge is only updated when chat is enabled; null or false leaves it as it is.
            if (viewModel.isChatEnabled().value == true) {
                if (it.totalUnreadCount == 0L) {
                    if (toolbarBinding.unreadMessages.visibility != View.GONE) {
                        toolbarBinding.unreadMessages.visibility = View.GONE
                    }
                } else {
                    toolbarBinding.unreadMessages.text = it.totalUnreadCount.toString()

                    if (toolbarBinding.unreadMessages.visibility != View.VISIBLE) {
                        toolbarBinding.unreadMessages.visibility = View.VISIBLE
                    }
                }
            }
        }

        // Paired with the decrement in onDestroyView; the shared receiver and CountdownRunnable
        // checks depend on this count.
        attachedViewCount++

        registerLivestreamReceiver()

        // A saved -1, or no saved state at all, leaves countdownVisibility unchanged.
        val countdownVisibility = if (savedInstanceState == null) {
            -1
        } else {
            savedInstanceState.getInt("countdownVisibility", -1)
        }

        if (countdownVisibility != -1) {
            this.countdownVisibility.value = countdownVisibility
        }

        // The same listener object is added for each new view.
        binding.viewPager.addOnPageChangeListener(pageChangeListener)

        toolbarBinding.menu.onClick {
            viewModel.navigate(
                NavigationAction.Menu().apply {
                    isMenuOverlayVisible = true
                },
            )
        }

        // All three counters first jump the pager to page 0, then post a toggle to the dashboard
        // child.
        toolbarBinding.winningCount.onClick {
            showFirstPage()
            refreshChildFragment()
        }

        toolbarBinding.losingCount.onClick {
            showFirstPage()
            pauseChildFragment()
        }

        toolbarBinding.purchasedCount.onClick {
            showFirstPage()
            resumeChildFragment()
        }

        toolbarBinding.toolbarLogo.onClick {
            binding.viewPager.setCurrentItem(0, true)
        }

        // The BETA label appears only in the test environment; otherwise it is empty.
        toolbarBinding.betaIndicator.text = if (AppUtils.isTestEnvironment()) {
            "BETA"
        } else {
            ""
        }

        toolbarBinding.donate.onClick {
            viewModel.openDonate()
        }

        toolbarBinding.chat.onClick {
            viewModel.openChat()
        }

        // Built once per view and reused on every search tap: menu locked closed, fast fade in and
        // out.
        val searchAction = NavigationAction.Search().apply {
            lockMenu = MenuLock.LOCK_CLOSED
            inAnimation = R.anim.fast_fade_in
            outAnimation = R.anim.fast_fade_out
        }

        toolbarBinding.actionSearch.onClick {
            viewModel.navigate(searchAction)
        }

        binding.refreshLayout.apply {
            setColorSchemeColors(ResourceUtils.getColor(R.color.accentColor))
            setOnRefreshListener {
                showRefreshConfirmation()
            }
        }

        viewModel.getChatCount().observe2 { toolbarBinding.winningCount.text = "$it" }
        viewModel.getUnreadCount().observe2 { toolbarBinding.losingCount.text = "$it" }
        viewModel.getChatBadge().observe2 { toolbarBinding.purchasedCount.text = "$it" }

        viewModel.getParticipants().observe2 { categories ->
            val sameCategoryCount = pagerAdapter?.count == categories.size && binding.viewPager.adapter === pagerAdapter
            if (sameCategoryCount) {
                pagerAdapter?.setCategories(categories)
            } else {
                pagerAdapter = CategoryPagerAdapter(childFragmentManager)
                pagerAdapter?.setCategories(categories)
                binding.viewPager.adapter = pagerAdapter
                binding.tabStrip.setViewPager(binding.viewPager)
            }

            // Keeps the previously selected category selected after the pages are rebuilt.
            binding.viewPager.post {
                // Example: currentPage 7 with ids [3, 7, 9] selects position 1 without animation;
                // if 7 is gone, the pager is left alone. The step is posted so it runs after the
                // adapter change.
                if (categories.any { it.categoryId == currentPage }) {
                    val position = categories.indexOfFirst { it.categoryId == currentPage }
                    binding.viewPager.setCurrentItem(position, false)
                }
            }
        }

        viewModel.getAuctionStatus().observe2 { status ->
            if (status == AuctionStatus.CLOSED) {
                hideCountdown()
            }
        }

        // A status must hold for 100 ms before the logo tint changes; statuses other than ONLINE
        // and OFFLINE keep the current tint.
        viewModel.getNodeStatus().debounce(100).observe2 {
            when (it) {
                NodeStatus.ONLINE -> {
                    toolbarBinding.toolbarLogo.setColorFilter(ResourceUtils.getColor(R.color.node_status_online))
                }

                NodeStatus.OFFLINE -> {
                    toolbarBinding.toolbarLogo.setColorFilter(ResourceUtils.getColor(R.color.node_status_offline))
                }

                else -> {}
            }
        }

        // One view is registered per observer target: three counters, donate and the tab strip.
        digitalSeenHandler.initObservers(
            arrayOf(toolbarBinding.winningCount),
            ObserverTarget.WINNING,
            context,
        )
        digitalSeenHandler.initObservers(
            arrayOf(toolbarBinding.losingCount),
            ObserverTarget.LOSING,
            context,
        )
        digitalSeenHandler.initObservers(
            arrayOf(toolbarBinding.purchasedCount),
            ObserverTarget.PURCHASED,
            context,
        )
        digitalSeenHandler.initObservers(
            arrayOf(toolbarBinding.donate),
            ObserverTarget.DEFAULT,
            context,
        )
        digitalSeenHandler.initObservers(
            arrayOf(binding.tabStrip),
            ObserverTarget.FONT,
            context,
        )

        progress.observe2 {
            toolbarBinding.progressCountdown.setCurrentProgress(it)
        }

        // Null values are dropped, and only the last visibility within 500 ms reaches the view.
        LiveDataUtils.notNull(this.countdownVisibility)
            .debounce(500)
            .observe2 { countdownVisibility ->
                toolbarBinding.progressCountdown.visibility = countdownVisibility
            }

        // Animates at once if the view is laid out with no layout pending; otherwise waits for the
        // next layout change.
        if (ViewCompat.isLaidOut(toolbarBinding.progressCountdown) && !toolbarBinding.progressCountdown.isLayoutRequested) {
            progressRunnable.run()
        } else {
            toolbarBinding.progressCountdown.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removed before running, so the animation starts only once per view.
                    v.removeOnLayoutChangeListener(this)
                    progressRunnable.run()
                }
            })
        }

        // The cast throws if the hosting activity is not MainActivity.
        toolbarBinding.progressCountdown.onClick {
            (requireActivity() as MainActivity).refreshAuction()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Repeats the restore done in onViewCreated with the same key, and -1 again means no
        // change.
        val countdownVisibility = if (savedInstanceState == null) {
            -1
        } else {
            savedInstanceState.getInt("countdownVisibility", -1)
        }

        if (countdownVisibility != -1) {
            this.countdownVisibility.value = countdownVisibility
        }
    }
}
