/*
 * Hosts the main screen: a sliding drawer menu, a top banner with the auction timer and connection
 * state, and one content container whose fragment follows the view model's navigation actions.
 * onCreate checks login and restored state, sizes the drawer from the first layout pass, wires the
 * menu buttons and then observes view model LiveData and deep links. The view model drives
 * navigation, drawer locks, banner updates and backgrounds. Drawer events, banner timer callbacks
 * and broadcasts come back in through the nested listeners and overrides. Widths measured once are
 * kept in fields, and a layout height is kept in the companion, for later lock changes and lot
 * screens.
 */
package com.rendarel.android.screens.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.AnimRes
import androidx.drawerlayout.widget.DrawerLayout
import androidx.annotation.AnimatorRes
import androidx.annotation.DrawableRes
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import auctiondetails.BetterAuctionDetailsFragment
import app.state.TopBannerState as BannerState
import app.base.BaseVmActivity
import app.talvarix.TalvaRixFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.data.models.local.LastSession
import com.rendarel.android.data.services.SocketService
import com.rendarel.android.redux.actions.MenuLock
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.states.BackgroundType
import com.rendarel.android.redux.states.BannerInternetStatus
import com.rendarel.android.redux.states.BannerStatus
import com.rendarel.android.screens.activities.StartActivity
import com.rendarel.android.screens.lotdetails.LotDetailsActivity
import com.rendarel.android.screens.ticketform.TicketFormFragment
import com.jakewharton.processphoenix.ProcessPhoenix
import core.AppPreferences
import app.util2.DigitalSeenObserver
import listeners.TimerUpdateListener
import core.isBlankOrNull
import core.setupSystemBars
import app.binding.BetterMainBinding as ActivityBetterMainBinding
import app.uri.AppUris as DeepLinkBus
import app.uri.isAuctionUri
import app.uri.isInvoiceUri
import app.uri.isLotUri
import app.uri.isRefreshUri
import app.res.AppRestoredException
import fragments.BackAwareFragment
import app.intro.AuctionIntroFragment
import invoices.InvoicesFragment
import kotlinx.coroutines.launch
import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout
import panels.PanelFragment
import search.SearchFragment
import kotlinx.coroutines.Dispatchers
import utils.DialogActionListener
import app.util.awaitSize
import utils.awaitWindowInsets
import utils.isBidBuild
import utils.isNotificationsEnabled
import utils.resDimen
import utils.resDrawable
import utils.resString
import utils.resolveAttr
import app.util.setWidth
import utils.toTimerValue
import app.dashboard.vm.MainViewModel
import app.click.setSafeClickListener
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import app.livedata.debounce
import app.livedata.filter
import app.util.asEvent
import app.livedata.map
import app.util2.AnalyticsTracker
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Also serves as the banner's TimerUpdateListener, forwarding its timer callbacks to the auction
 * details fragment when that fragment fills the content container.
 */
class MainActivity :
    BaseVmActivity<MainViewModel, ActivityBetterMainBinding>(MainViewModel::class), TimerUpdateListener,
    app.util2.SeenObserverRegistry {

    /**
     * Members here are shared by every MainActivity instance in the process, not held per
     * instance.
     */
    companion object {
        /**
         * Action strings for the two broadcasts that drawerReceiver handles; sendPressBack and
         * sendCloseDrawer send them.
         */
        const val ACTION_PRESS_BACK = "com.rendarel.android.screens.main.PRESS_BACK"
        const val ACTION_CLOSE_DRAWER = "com.rendarel.android.screens.main.CLOSE_DRAWER"
        /**
         * Primary extra keys read by handleIntentExtras; each one has a plain fallback key
         * ("eventType", "auctionId", "itemId", "message", "itemImageUrl") that is tried when the
         * primary key is missing.
         */
        const val SENDER_TYPE_KEY = "com.rendarel.android.screens.main.SENDER_TYPE"
        const val AUCTION_ID_KEY = "com.rendarel.android.screens.main.AUCTION_ID"
        const val LOT_ID_KEY = "com.rendarel.android.screens.main.LOT_ID"
        const val MESSAGE_KEY = "com.rendarel.android.screens.main.MESSAGE"
        const val IMAGE_URL_KEY = "com.rendarel.android.screens.main.IMAGE_URL"

        // Lot image height computed from the first window measurement
        var instanceCount = 0
        /**
         * Set true just before super.onResume and false after super.onPause, so other code can ask
         * whether a main screen is in the foreground; being static, it reflects the last instance
         * to pause or resume.
         */
        var resumed = false
            private set

        /**
         * The broadcast only does something while an instance has registered drawerReceiver, which
         * happens in onCreate and is undone in onDestroy.
         */
        fun sendCloseDrawer(context: Context) {
            context.sendBroadcast(Intent(ACTION_CLOSE_DRAWER))
        }

        fun sendPressBack(context: Context) {
            context.sendBroadcast(Intent(ACTION_PRESS_BACK))
        }

        /**
         * Starts the activity with no flags or extras, so handleIntentExtras does nothing for this
         * intent.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }

        /** Brings the running main screen back on top without starting another. */
        fun bringToFront(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
        }
    }

    /**
     * Holds the background views currently bound to digital seen updates; backgroundType changes
     * reset it before binding again.
     */
    private val seenRegistry = SeenObserverRegistry()

    /** Busy while the auctions list waits for its first auctions (BetterAuctionsFragment sets it). */
    val idleTracker = app.base.IdleTracker()

    /**
     * Content width used while the drawer is locked open: the layout width minus the menu width.
     * It stays 0 until the first pre-draw pass, and applyMenuLock skips resizing while it is 0.
     */
    private var lockOpenedMargin = 0
    /**
     * Full measured width of the drawer layout, used for the unlocked and locked-closed states; 0
     * until measured.
     */
    private var drawerWidth = 0
    private var savedFragmentState: Fragment.SavedState? = null
    /**
     * Drawable id shown in ivHomeBg. The DEFAULT background type sets it to -1, so the next
     * setBackgroundId call reloads the image even if it passes the same id as before.
     */
    private var backgroundId = 0

    private var drawerReceiver: BroadcastReceiver? = null

    private fun createDrawerReceiver() {
        // Both actions run on the main thread through the normal receiver callback, so the drawer
        // and back handling can touch views directly.
        drawerReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    ACTION_PRESS_BACK -> pressBack()
                    ACTION_CLOSE_DRAWER -> closeDrawer()
                }
            }
        }
    }

    private fun registerDrawerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_PRESS_BACK)
        intentFilter.addAction(ACTION_CLOSE_DRAWER)
        // Registered as not exported, so only broadcasts sent from this app reach it. onDestroy
        // unregisters it.
        registerReceiver(drawerReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
    }

    private fun initReceivers() {
        // Runs before any early return in onCreate, so onDestroy always finds a registered
        // receiver to remove.
        createDrawerReceiver()
        registerDrawerReceiver()
    }

    fun showFragment(
        fragment: Fragment,
        @AnimatorRes @AnimRes inAnim: Int,
        @AnimatorRes @AnimRes outAnim: Int
    ) {
        // Bottom sheets are shown as dialogs over the current screen and never replace the content
        // container, so the saved state logic below does not apply to them.
        if (fragment is BottomSheetDialogFragment) {
            fragment.show(supportFragmentManager, "Admin tools fragment")
        } else {
            val currentFragment = getCurrentFragment()
            // A TalvaRixFragment's state is kept when it is replaced, and the next
            // TalvaRixFragment starts from it. The state lasts only as long as this activity
            // instance.
            if (currentFragment != null && currentFragment is TalvaRixFragment) {
                savedFragmentState = supportFragmentManager.saveFragmentInstanceState(currentFragment)
            }
            if (fragment is TalvaRixFragment) {
                fragment.setInitialSavedState(savedFragmentState)
            }
            if (!isResumedState) {
                supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(inAnim, outAnim)
                    .replace(binding.mainContentContainer.id, fragment)
                    .commit()
            }
        }
    }

    fun setBackgroundId(@DrawableRes resId: Int) {
        // A 0 id is ignored, and the same id twice does not reload the image.
        if (resId != 0 && backgroundId != resId) {
            backgroundId = resId
            binding.ivHomeBg.setImageResource(backgroundId)
        }
    }

    fun toggleDrawer() {
        binding.apply {
            // Does nothing while the drawer is locked, either open or closed.
            if (!mainMenu.isDrawerLocked()) {
                if (mainMenu.isDrawerOpen()) {
                    mainMenu.closeDrawer()
                } else {
                    mainMenu.openDrawer()
                }
            }
        }
    }

    private fun unregisterDrawerReceiver() {
        drawerReceiver?.let { unregisterReceiver(it) }
    }

    /**
     * Resizes the content container and banner to match the drawer lock. Locked open narrows them
     * to lockOpenedMargin; unlocked and locked closed give them the full drawerWidth. Example:
     * layout 1080 px wide with an 810 px menu gives 270 px when locked open and 1080 px otherwise.
     */
    fun applyMenuLock(lockMenu: MenuLock) {
        binding.apply {
            when (lockMenu) {
                MenuLock.UNLOCK -> {
                    if (drawerWidth != 0) {
                        mainContentContainer.setWidth(drawerWidth)
                        topBanner.setWidth(drawerWidth)
                    }
                }

                MenuLock.LOCK_OPENED -> {
                    if (lockOpenedMargin != 0) {
                        mainContentContainer.setWidth(lockOpenedMargin)
                        topBanner.setWidth(lockOpenedMargin)
                    }
                }

                MenuLock.LOCK_CLOSED -> {
                    if (drawerWidth != 0) {
                        mainContentContainer.setWidth(drawerWidth)
                        topBanner.setWidth(drawerWidth)
                    }
                }

                else -> return
            }
        }
    }

    /**
     * The banner is forced visible in its ended state every time. The view model is only asked to
     * act when the flag says the auction ended and the view model has not finalized it yet: an
     * open auction invalidates its digital seen data, and any other auction loads its results.
     */
    private fun handleAuctionFinalized(isAuctionEnded: Boolean) {
        binding.topBanner.apply {
            setIsClosedByUser(false)
            showAuctionEnded(true)
        }
        if (isAuctionEnded && !viewModel.isAuctionFinalized()) {
            if (viewModel.isAuctionOpen()) {
                viewModel.invalidateDigitalSeen()
            } else {
                viewModel.loadAuctionResults()
            }
        }
    }

    /**
     * A disconnect shows the warning text. A reconnect hides it and shows the banner again only
     * while the auction is live. Other statuses leave the banner unchanged.
     */
    private fun handleConnectivity(banner: BannerState) {
        when (banner.getInternetStatus()) {
            BannerInternetStatus.DISCONNECTED -> binding.topBanner.showInternetWarning(R.string.no_internet_warning)
            BannerInternetStatus.CONNECTED -> {
                binding.topBanner.hideInternetWarning()
                if (viewModel.isAuctionLive()) {
                    binding.topBanner.setIsClosedByUser(false)
                    binding.topBanner.showBanner()
                }
            }

            else -> Unit
        }
    }

    private fun showExtendedTimer() {
        binding.topBanner.apply {
            setIsClosedByUser(false)
            showExtended(true)
        }
    }

    /**
     * fullValue is the whole timer span (end minus start) and is passed next to the remaining
     * value, so the banner can draw progress against it. Any value above 0 reopens the banner even
     * if the user closed it. A value of 0 or less only hides the timer, not the banner.
     */
    private fun updateTimer(banner: BannerState) {
        val timerValue = toTimerValue(banner.getTimerRemaining())
        val fullValue =
            toTimerValue(banner.getTimerEndTime() - banner.getTimerStartTime())
        val currentTimerValue = timerValue
        binding.apply {
            if (currentTimerValue > 0) {
                topBanner.hideInternetWarning()
                topBanner.setIsClosedByUser(false)
                topBanner.showBanner()
                topBanner.setTimer(currentTimerValue, fullValue)
            } else {
                topBanner.hideTimer()
            }
        }
    }

    /**
     * The negative button is added only when the cancel string resolves to non-null. The positive
     * button runs onExitClicked, which is finish in onBackPressed.
     */
    private fun showQuitDialog(onExitClicked: () -> Unit) {
        val message = resString(R.string.quit_app_message)
        val confirmText = resString(R.string.btn_quit)
        val cancelText = resString(R.string.cancel)

        MaterialAlertDialogBuilder(this@MainActivity, R.style.AlertDialogHb_Bid)
            .setBackground(resDrawable(R.drawable.dialog_bg_white_round_rect))
            .setTitle("")
            .setMessage(message)
            .setCancelable(true)
            .apply {
                if (cancelText != null) {
                    setNegativeButton(cancelText, DismissClickListener())
                }
            }
            .setPositiveButton(confirmText, DialogActionListener(onExitClicked))
            .show().apply {
                findViewById<View>(R.id.message)
            }
    }

    /**
     * Both branches come to availableHeight minus the name and info heights. Example: window 1000
     * by 1000, bottom menu 100, name 50, info 300: image 625, available 900, content 975, so 625 -
     * 75 = 550, which equals 900 - 50 - 300.
     */
    private fun computeLayoutHeight(windowHeight: Int, windowWidth: Int): Int {
        val availableHeight = windowHeight - getLotBottomMenuHeight()
        // The lot image keeps a 1.6:1 width to height ratio
        val lotImageHeight = (windowWidth / 1.6f).roundToInt()
        val itemInfoContainerContentHeight = lotImageHeight + getLotNameHeight() + getLotItemInfoHeight()

        return if (itemInfoContainerContentHeight > availableHeight) {
            val diff = itemInfoContainerContentHeight - availableHeight
            lotImageHeight - diff
        } else {
            val diff = availableHeight - itemInfoContainerContentHeight
            lotImageHeight + diff
        }
    }

    /**
     * Skipped while the view model has a pending sync, so the auction fragment is not told the
     * timer finished with stale data.
     */
    override fun onFragmentRefresh() {
        if (!viewModel.hasPendingSync()) {
            findAuctionFragment()?.onAuctionTimerFinished()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on only to fragments that are visible at that moment; hidden or
        // detached fragments do not get them.
        supportFragmentManager.fragments.forEach {
            if (it.isVisible) {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        // The drawer is locked on inner screens, where back first goes to the fragment. When the
        // drawer is not locked, back either closes the open auction or asks before quitting.
        if (binding.mainMenu.isDrawerLocked()) {
            val currentFragment = getCurrentFragment()
            // The first matching type wins. The first three consume back and return.
            // AuctionIntroFragment only gets onLeave and then falls through to the Home navigation
            // below.
            when {
                currentFragment is PanelFragment -> {
                    currentFragment.handleBack()
                    return
                }

                currentFragment is BackAwareFragment -> {
                    currentFragment.onBack()
                    return
                }

                currentFragment is TicketFormFragment -> {
                    currentFragment.handleBackPressed()
                    return
                }

                currentFragment is AuctionIntroFragment -> {
                    currentFragment.onLeave()
                }
            }

            // The fade is used instead of the slide when the drawer is open or when leaving search, and
            // search slides out downward.
            val inAnim = if (!binding.mainMenu.isDrawerOpen() && currentFragment !is SearchFragment) {
                R.anim.slide_in_to_right
            } else {
                R.anim.fast_fade_in
            }

            val outAnim = if (currentFragment is SearchFragment) {
                R.anim.fast_slide_out_to_bottom
            } else {
                R.anim.slide_out_to_right
            }

            // Example: with the drawer closed on a non-search screen, Home uses slide_in_to_right
            // and slide_out_to_right. Leaving search uses fast_fade_in and
            // fast_slide_out_to_bottom.
            NavigationAction.Home().also {
                it.lockMenu = MenuLock.UNLOCK
                it.inAnimation = inAnim
                it.outAnimation = outAnim
            }.also {
                viewModel.navigate(it)
            }
        } else {
            val currentFragment = getCurrentFragment()
            // The auction fragment is told first, then the view model closes the auction, which
            // drives navigation away from it.
            if (currentFragment is BetterAuctionDetailsFragment) {
                currentFragment.onCloseAuction()
                viewModel.closeAuction()
            } else {
                showQuitDialog(onExitClicked = ::finish)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the system bar setup is in place before the base class
        // builds the view.
        window.setupSystemBars()
        super.onCreate(savedInstanceState)
        initReceivers()
        // In ProcessPhoenix's restart process nothing else is set up; the receiver is still
        // registered so onDestroy can pair with it.
        if (ProcessPhoenix.isPhoenixProcess(this)) return
        // State restoration is not supported: close the task instead
        if (savedInstanceState != null) {
            finishAndRemoveTask()
            // Thrown after finishing the task so the rest of onCreate never runs with restored
            // state.
            throw AppRestoredException()
        }

        // Redirect to start activity if current user is not logged in
        if (AppPreferences.getAuthToken().isBlankOrNull()) {
            startActivity(Intent(this, StartActivity::class.java))
            finish()
            return
        }

        AnalyticsTracker.sendScreenView("main")

        // The socket service is initialised before any channel connect. The auction channel
        // connects later, once an auction has loaded.
        SocketService.init(this)
        // Start the user channel
        if (AppPreferences.getUserChannel() != null) {
            SocketService.connectToUserChannel(
                this,
                AppPreferences.getUserChannel()
            )
        }

        binding.apply {
            mainMenu.setSlidingMenuMode(true)

            // Runs once on the first frame after layout, when measured sizes exist. It removes
            // itself and returns false, which cancels that one drawing pass. Example: layout 1080
            // and menu 800 give factor 74.07, floored to 74, so the margin factor is 0.74 and
            // lockOpenedMargin is 280.
            mainMenu.viewTreeObserver.addOnPreDrawListener(object :
                    ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // Derive content widths and the margin factor from the measured menu
                        val drawerLayout = (mainMenu as DuoDrawerLayout)
                        val menuWidth = drawerLayout.getMenuView().measuredWidth.toFloat()
                        lockOpenedMargin = (drawerLayout.measuredWidth - menuWidth).toInt()
                        drawerWidth = drawerLayout.measuredWidth
                        val factor = menuWidth / drawerLayout.measuredWidth * 100.0
                        val floorNumber = Math.floor(factor).toFloat()
                        val fixedFloor = floorNumber / 100.0f
                        drawerLayout.setMarginFactor(fixedFloor)
                        mainMenu.viewTreeObserver.removeOnPreDrawListener(this)
                        return false
                    }
                })

            // The menu starts hidden. DrawerStateListener shows it when a drag starts or the
            // drawer opens, and hides it on close.
            mainMenu.getMenuView().visibility = View.INVISIBLE

            // One listener serves every menu item by view id. The close item goes Home with the
            // menu unlocked and the overlay visible, the same as the first navigation below.
            val btnOnClickListener = View.OnClickListener { view ->
                when (view.id) {
                    R.id.menuItemAbout -> viewModel.navigate(NavigationAction.About())
                    R.id.menuItemAlerts -> viewModel.navigate(NavigationAction.Alerts())
                    R.id.menuItemAuctions -> viewModel.navigate(NavigationAction.Auctions())
                    R.id.menuItemClose -> viewModel.navigate(
                        NavigationAction.Home().apply {
                            lockMenu = MenuLock.UNLOCK
                            isMenuOverlayVisible = true
                        }
                    )
                    R.id.menuItemHelp -> viewModel.navigate(NavigationAction.Help())
                    R.id.menuItemInvoices -> viewModel.navigate(NavigationAction.Invoices())
                    R.id.menuItemProfile -> viewModel.navigate(NavigationAction.Profile())
                    R.id.menuItemRecurringDonation -> viewModel.navigate(NavigationAction.RecurringDonation())
                    else -> Unit
                }
            }

            menu.apply {
                menuItemClose.setSafeClickListener(btnOnClickListener)
                menuItemProfile.setSafeClickListener(btnOnClickListener)
                menuItemAlerts.setSafeClickListener(btnOnClickListener)
                menuItemHelp.setSafeClickListener(btnOnClickListener)
                menuItemInvoices.setSafeClickListener(btnOnClickListener)
                menuItemRecurringDonation.setSafeClickListener(btnOnClickListener)
                menuItemAuctions.setSafeClickListener(btnOnClickListener)
                menuItemAbout.setSafeClickListener(btnOnClickListener)
                // Bid builds never show the recurring donation item. The check avoids setting a
                // visibility that is already GONE.
                if (isBidBuild() && menuItemRecurringDonation.visibility != View.GONE) {
                    menuItemRecurringDonation.visibility = View.GONE
                }
            }

            val observer = DrawerStateListener(binding, this@MainActivity)
            mainMenu.setDrawerListener(observer)

            // Initial screen: Home, with the drawer unlocked and the menu overlay visible.
            viewModel.navigate(
                NavigationAction.Home().apply {
                    lockMenu = MenuLock.UNLOCK
                    isMenuOverlayVisible = true
                }
            )

            observe(
                viewModel.progressVisible().map { if (it) View.VISIBLE else View.INVISIBLE },
                progress.root::setVisibility
            )

            // Exactly one child is selected: the one whose id matches the emitted menu item id.
            // Any id that does not match leaves all of them unselected.
            observe(viewModel.selectedMenuItem()) { menuItemId ->
                menu.menuItemsContainer.children.forEach { child ->
                    child.isSelected = child.id == menuItemId
                }
            }

            // Only a true value starts the auction setup. A pending sync replaces the separate
            // auction, category, lot and alert loads. Invoices are loaded and the session is saved
            // in both cases.
            observe(viewModel.auctionLoaded()) {
                if (!it) return@observe

                AnalyticsTracker.sendEvent(
                    "Auction Dashboard",
                    "${viewModel.auctionKey()}.${viewModel.auctionName()}"
                )

                SocketService.connectToAuctionChannel(
                    this@MainActivity,
                    viewModel.auctionChannel()
                )

                if (viewModel.hasPendingSync()) {
                    viewModel.syncPending()
                } else {
                    viewModel.loadAuction()
                    viewModel.loadCategories()
                    viewModel.loadLots()
                    viewModel.loadAlerts()
                    // Tickets are requested only when the auction reports at least one.
                    if (viewModel.ticketCount() > 0) {
                        viewModel.loadTickets()
                    }
                }
                viewModel.loadInvoices()
                saveSession()
            }

            // The unpaid invoices prompt is skipped when the flag is false or when the invoices
            // screen is already shown. Pay now navigates to invoices, and pay later only closes
            // the dialog.
            observe(viewModel.hasUnpaidInvoices()) { hasUnpaidInvoices ->
                if (!hasUnpaidInvoices) return@observe
                if (InvoicesFragment.isShown()) return@observe
                val message = resString(R.string.alert_unpaid_invoices)
                val payNow = resString(R.string.btn_pay_now)
                val payLater = resString(R.string.btn_pay_later)

                MaterialAlertDialogBuilder(this@MainActivity, R.style.AlertDialogHb_Bid)
                    .setBackground(resDrawable(R.drawable.dialog_bg_white_round_rect))
                    .setTitle("")
                    .setMessage(message)
                    .setCancelable(true)
                    .apply {
                        if (payLater != null) {
                            setNegativeButton(payLater, NoOpClickListener())
                        }
                    }
                    .setPositiveButton(payNow, OpenInvoicesClickListener(this@MainActivity))
                    .show().apply {
                        findViewById<View>(R.id.message)
                    }
            }

            // Banner updates are debounced by 100 before being dispatched by status. Any status
            // without a case hides the banner.
            observe(viewModel.bannerState().debounce(100L)) { statusUpdate ->
                when (statusUpdate.getStatus()) {
                    BannerStatus.TIMER -> updateTimer(statusUpdate)
                    BannerStatus.AUCTION_ENDED -> handleAuctionFinalized(statusUpdate.isAuctionEnded())
                    BannerStatus.CONNECTIVITY -> handleConnectivity(statusUpdate)
                    BannerStatus.EXTENDED -> showExtendedTimer()
                    else -> topBanner.hideBanner()
                }
            }

            // The counter is made INVISIBLE rather than GONE, so it keeps its space in the menu
            // row. Visibility is only set when it actually changes.
            observe(viewModel.unreadAlertsCount()) { unreadCount ->
                binding.apply {
                    if (unreadCount > 0) {
                        if (menu.alertCounter.visibility != View.VISIBLE) {
                            menu.alertCounter.visibility = View.VISIBLE
                        }
                        menu.alertCounter.text = unreadCount.toString()
                    } else {
                        if (menu.alertCounter.visibility != View.INVISIBLE) {
                            menu.alertCounter.visibility = View.INVISIBLE
                        }
                    }
                }
            }

            // Same pattern as the alert counter, for unpaid invoices.
            observe(viewModel.unpaidInvoicesCount()) { unpaidCount ->
                binding.apply {
                    if (unpaidCount > 0) {
                        if (menu.unpaidInvoicesCounter.visibility != View.VISIBLE) {
                            menu.unpaidInvoicesCounter.visibility = View.VISIBLE
                        }
                        menu.unpaidInvoicesCounter.text = unpaidCount.toString()
                    } else {
                        if (menu.unpaidInvoicesCounter.visibility != View.INVISIBLE) {
                            menu.unpaidInvoicesCounter.visibility = View.INVISIBLE
                        }
                    }
                }
            }

            // The empty observer keeps digitalSeen active for this activity's lifecycle even when
            // no seen observers are registered.
            viewModel.digitalSeen().observe(this@MainActivity) { }

            // Every type change first detaches the previously bound views. DEFAULT sets the home
            // theme background only when no auction is selected (id 0). SPLASH and AUCTION_BG bind
            // ivHomeBg to the matching seen target.
            observe(viewModel.backgroundType()) { type ->
                seenRegistry.reset(this@MainActivity)
                when (type) {
                    BackgroundType.DEFAULT -> {
                        backgroundId = -1
                        if (viewModel.auctionId() == 0) {
                            viewModel.setBackground(
                                this@MainActivity,
                                resolveAttr(
                                    this@MainActivity,
                                    R.attr.homeBackground
                                )
                            )
                        }
                    }

                    BackgroundType.SPLASH -> seenRegistry.bindBackground(
                        arrayOf<View>(binding.ivHomeBg),
                        DigitalSeenObserver.ObserverTarget.SPLASH
                    )

                    BackgroundType.AUCTION_BG -> seenRegistry.bindBackground(
                        arrayOf<View>(binding.ivHomeBg),
                        DigitalSeenObserver.ObserverTarget.BACKGROUND
                    )

                    else -> Unit
                }
            }

            // A device is registered only when push is enabled, it has no Twilio id yet, nothing
            // is loading, and the user is not a guest.
            observe(viewModel.device()) { device ->
                if (AppPreferences.isPushEnabled()) {
                    val hasTwilioToken = device.getDeviceTwilioId().isNullOrBlank().not()
                    if (!hasTwilioToken && !viewModel.isLoading()) {
                        if (!AppPreferences.isGuestUser()) viewModel.registerDevice(this@MainActivity)
                    }
                }
            }

            viewModel.loadUser()
            // The server's minimum app version is checked unless the user kept this one in the last day.
            if (Calendar.getInstance().timeInMillis - app.util2.SessionPrefs.getLastUpdateCheck() > TimeUnit.DAYS.toMillis(1L)) viewModel.checkAppVersion()

            // Notification permission is checked only for a user with a token whose notifications
            // are currently off.
            if (AppPreferences.getAuthToken() != null && !isNotificationsEnabled(this@MainActivity)) {
                viewModel.checkNotifications()
            }

            // A stored last auction id other than -1 reopens that auction; otherwise the auctions
            // list is shown.
            if (AppPreferences.getLastAuctionId() != -1) {
                viewModel.restoreLastAuction()
            } else {
                viewModel.showAuctions()
            }

            topBanner.setOnTimerUpdateListener(this@MainActivity)

            // Each deep link type gets its own filtered stream from the shared link bus, so one
            // link reaches only the handler whose predicate matches it.
            observe(
                DeepLinkBus.links().filter { isAuctionUri(it) }.asEvent(),
                viewModel::openAuctionFromUri
            )
            observe(
                DeepLinkBus.links().filter { isLotUri(it) }.asEvent(),
                viewModel::openLotFromUri
            )
            observe(
                DeepLinkBus.links().filter { isInvoiceUri(it) }.asEvent(),
                viewModel::openInvoiceFromUri
            )
            observe(DeepLinkBus.links().filter { isRefreshUri(it) }.asEvent()) {
                viewModel.refreshFromUri()
            }
        }

        // Measure the background once to compute the lot image height
        if (instanceCount == 0) {
            launch {
                val windowSize = binding.ivHomeBg.awaitSize()
                val windowInsets = binding.ivHomeBg.awaitWindowInsets()
                val windowHeight = windowSize.height - (windowInsets.systemWindowInsetTop + windowInsets.systemWindowInsetBottom)
                instanceCount = computeLayoutHeight(windowHeight, windowSize.width)
            }
        }

        // Only the primary auction id key triggers handling here; onNewIntent also accepts the
        // fallback key.
        if (intent.hasExtra(AUCTION_ID_KEY)) {
            handleIntentExtras(intent)
        }
    }

    override fun onDestroy() {
        // Cleared so the next instance measures the layout height again.
        instanceCount = 0
        binding.mainMenu.setDrawerListener(null)
        // The socket service is stopped only when the activity is really finishing, not when it is
        // destroyed for recreation.
        if (isFinishing) {
            SocketService.stop(this)
        }
        // The receiver is unregistered after super.onDestroy. It is always registered, because
        // initReceivers runs before any early return in onCreate.
        super.onDestroy()
        unregisterDrawerReceiver()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null &&
            (intent.hasExtra(AUCTION_ID_KEY) || intent.hasExtra("auctionId"))) {
            handleIntentExtras(intent)
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        // Set before super.onResume, so fragments resuming with the activity already see it as
        // true.
        resumed = true
        super.onResume()
        // The token is refreshed at most once per 24 hours, and only for a user who has a token.
        if (Calendar.getInstance().timeInMillis -
            AppPreferences.getLastTokenRefresh() > TimeUnit.DAYS.toMillis(1L)
        ) {
            if (!AppPreferences.getAuthToken().isNullOrEmpty()) {
                viewModel.refreshToken()
            }
        }
        // A stored search is reloaded on return only when no load or sync is in progress, so work
        // already running is not repeated.
        if (!viewModel.searchQuery().isBlank() && !viewModel.isLoading() && !viewModel.isSyncing()) {
            viewModel.reload()
        }
    }

    override fun onTimerStarted() {
        findAuctionFragment()?.refreshTimer()
        binding.topBanner.apply {
            setIsClosedByUser(false)
            showBanner()
        }
    }

    /**
     * Each value takes the primary extra, then the fallback key, then a default: "" for strings
     * and -1 for ids. A "message" event with no lot opens the auction. Any other non-empty sender
     * type goes to the view model, and an empty one does nothing.
     */
    private fun handleIntentExtras(intent: Intent) {
        val senderType = intent.getStringExtra(SENDER_TYPE_KEY)
            ?: intent.getStringExtra("eventType")
            ?: ""
        val auctionId = intent.getIntExtra(AUCTION_ID_KEY, -1).takeIf { it != -1 }
            ?: intent.getStringExtra("auctionId")?.toInt()
            ?: -1
        val lotId = intent.getIntExtra(LOT_ID_KEY, -1).takeIf { it != -1 }
            ?: intent.getStringExtra("itemId")?.toInt()
            ?: -1
        val message = intent.getStringExtra(MESSAGE_KEY)
            ?: intent.getStringExtra("message")
            ?: ""
        val imageUrl = intent.getStringExtra(IMAGE_URL_KEY)
            ?: intent.getStringExtra("itemImageUrl")
            ?: ""

        if (senderType == "message" && lotId == -1) {
            openLot(auctionId)
        } else if (senderType.isNotEmpty()) {
            openFromEvent(message, auctionId, lotId, imageUrl, senderType)
        }

        // All primary and fallback extras are removed, so the same intent is not handled again if
        // it is read once more.
        intent.removeExtra(SENDER_TYPE_KEY)
        intent.removeExtra(AUCTION_ID_KEY)
        intent.removeExtra(LOT_ID_KEY)
        intent.removeExtra(MESSAGE_KEY)
        intent.removeExtra(IMAGE_URL_KEY)

        // Also clear the fallback keys
        intent.removeExtra("eventType")
        intent.removeExtra("auctionId")
        intent.removeExtra("itemId")
        intent.removeExtra("message")
        intent.removeExtra("itemImageUrl")
    }

    override val bindingInflater: (LayoutInflater) -> ActivityBetterMainBinding =
        ActivityBetterMainBinding::inflate

    // Each registered observer is kept by its function, so that removeObserver can take it off.
    private val seenObservers = mutableMapOf<(AuctionDigitalSeen) -> Unit, Observer<AuctionDigitalSeen?>>()

    override fun removeObserver(observer: (AuctionDigitalSeen) -> Unit) {
        // Does nothing when the function was never registered.
        seenObservers.remove(observer)?.let(viewModel.digitalSeen::removeObserver)
    }

    override fun applyFont(fontName: String) {
        viewModel.loadFont(fontName, this)
    }

    override fun addObserver(observer: (AuctionDigitalSeen) -> Unit) {
        // The wrapping Observer drops null values, so the function only ever gets a non-null
        // AuctionDigitalSeen. It is stored before observe returns, so it can be removed later.
        viewModel.digitalSeen.observe(this, Observer<AuctionDigitalSeen?> { it?.let(observer) }.also { seenObservers[observer] = it })
    }

    override fun onTimerReset() {
        findAuctionFragment()?.refreshTimer()
    }

    override fun onTimerUpdated() {
        // Skipped while a sync is pending, like onFragmentRefresh.
        if (!viewModel.hasPendingSync()) {
            findAuctionFragment()?.refreshTimer()
        }
    }

    /**
     * NavigationMiddleware sets the drawer's lock before it changes the screen; applyMenuLock
     * sizes the content to it afterwards.
     */
    fun setMenuLock(lock: MenuLock) = when (lock) {
        MenuLock.UNLOCK -> unlockDrawer()
        MenuLock.LOCK_OPENED -> lockDrawerOpen()
        MenuLock.LOCK_CLOSED -> lockDrawerClosed()
        else -> Unit
    }

    /**
     * The JvmName keeps this getter from clashing on the JVM with the getCurrentFragment()
     * function below.
     */
    val currentFragment: Fragment?
        @JvmName("currentFragmentOrNull") get() = getCurrentFragment()

    fun unlockDrawer() {
        binding.mainMenu.setDrawerLockMode(0)
    }

    fun lockDrawerOpen() {
        binding.mainMenu.setDrawerLockMode(2)
    }

    fun lockDrawerClosed() {
        binding.mainMenu.setDrawerLockMode(1)
    }

    override fun onTimerProgress(percentage: Int) {
        findAuctionFragment()?.updateTimerProgress(percentage)
    }

    /**
     * Does nothing when the drawer is already closed, so the broadcast can be sent at any time.
     */
    private fun closeDrawer() {
        val mainMenu = binding.mainMenu
        if (mainMenu.isDrawerOpen()) {
            mainMenu.closeDrawer()
        }
    }

    /**
     * Broadcast back presses go through the same logic as the system back button.
     */
    private fun pressBack() = onBackPressed()

    private fun openLot(id: Int) {
        // Any open lot details screen is asked by broadcast to finish, so the auction opens in
        // front.
        if (LotDetailsActivity.isCreated()) {
            LotDetailsActivity.sendFinishBroadcast(this)
        }

        // When auction details are not showing and the id matches the current auction, it is
        // reloaded instead of opened again. In every other case the auction is opened.
        if (!BetterAuctionDetailsFragment.isShown()) {
            if (id == viewModel.auctionId()) {
                viewModel.reloadAuction()
            } else {
                viewModel.openAuction(id)
            }
        } else {
            viewModel.openAuction(id)
        }
    }

    private fun saveSession() {
        // The auction id, key and current time are written off the main thread.
        launch(Dispatchers.IO) {
            val time = Calendar.getInstance().timeInMillis
            AppPreferences.saveLastSession(
                LastSession(
                    viewModel.auctionId(),
                    viewModel.auctionKey(),
                    time
                )
            )
        }
    }

    fun setTouchInterceptorVisible(isVisible: Boolean) {
        binding.mainMenu.setTouchInterceptorVisible(isVisible)
    }

    fun openFromEvent(
        message: String,
        auctionId: Int,
        lotId: Int,
        imageUrl: String,
        senderType: String
    ) {
        viewModel.openFromNotification(message, auctionId, lotId, imageUrl, senderType)
    }

    fun refreshAuction() {
        binding.topBanner.showBanner()
    }

    /**
     * Returns null when the container holds another fragment type or nothing at all, so every
     * timer forward above becomes a no-op then.
     */
    fun findAuctionFragment(): BetterAuctionDetailsFragment? =
        supportFragmentManager.findFragmentById(binding.mainContentContainer.id) as? BetterAuctionDetailsFragment

    fun getCurrentFragment(): Fragment? =
        supportFragmentManager.findFragmentById(binding.mainContentContainer.id)

    fun getLotItemInfoHeight() = resDimen(R.dimen.lot_item_info_height)

    fun getLotNameHeight() = resDimen(R.dimen.lot_name_height)

    fun getLotBottomMenuHeight() = resDimen(R.dimen.lot_bottom_menu_height)

    /**
     * Keeps the view-to-callback map that DigitalSeenObserver's initObservers and detachObservers
     * work on. bindBackground and reset are thin names for those two calls.
     */
    class SeenObserverRegistry : DigitalSeenObserver {
        private val observers = mutableMapOf<View, (AuctionDigitalSeen) -> Unit>()
        override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> = observers
        fun bindBackground(views: Array<View>, type: DigitalSeenObserver.ObserverTarget) = initObservers(views, type)
        fun reset(context: Context) = detachObservers(context)
    }

    internal class DrawerStateListener(private val binding: ActivityBetterMainBinding, private val activity: MainActivity) : DrawerLayout.SimpleDrawerListener() {
        /**
         * 4 is View.INVISIBLE and 0 is View.VISIBLE. onDrawerOpened hides the auction overlay and shows the
         * menu, and onDrawerClosed does the reverse.
         */
        override fun onDrawerOpened(drawerView: View) { super.onDrawerOpened(drawerView); val f = activity.findAuctionFragment(); f?.setOverlayVisibility(4); binding.mainMenu.getMenuView().setVisibility(0); activity.viewModel.onMenuOpened() }
        /**
         * Restores the auction overlay and hides the menu again once the drawer has fully closed.
         */
        override fun onDrawerClosed(drawerView: View) { super.onDrawerClosed(drawerView); val f = activity.findAuctionFragment(); f?.setOverlayVisibility(0); binding.mainMenu.getMenuView().setVisibility(4) }
        /**
         * State 1 is DrawerLayout.STATE_DRAGGING: the menu is made visible as soon as a drag
         * begins, before onDrawerOpened runs.
         */
        override fun onDrawerStateChanged(newState: Int) { super.onDrawerStateChanged(newState); if (newState == 1 && binding.mainMenu.getMenuView().visibility != View.VISIBLE) binding.mainMenu.getMenuView().visibility = View.VISIBLE }
    }

    /**
     * Used for the pay later button; the dialog closes itself after any button click.
     */
    private class NoOpClickListener : DialogInterface.OnClickListener { override fun onClick(d: DialogInterface?, w: Int) {} }

    private class DismissClickListener : DialogInterface.OnClickListener { override fun onClick(d: DialogInterface?, w: Int) {} }

    /**
     * Pay now sends an Invoices navigation through the activity's view model.
     */
    private class OpenInvoicesClickListener(private val activity: MainActivity) : DialogInterface.OnClickListener { override fun onClick(d: DialogInterface?, w: Int) { activity.viewModel.navigate(NavigationAction.Invoices()) } }

    // The banner state's fields under the names this screen reads them by.
    private fun BannerState.getStatus() = status
    private fun BannerState.getInternetStatus() = internetStatus
    private fun BannerState.getTimerRemaining() = timerRemaining
    private fun BannerState.getTimerEndTime() = timerEndTime
    private fun BannerState.getTimerStartTime() = timerStartTime
    /**
     * The banner's finalized flag is what handleAuctionFinalized receives as isAuctionEnded.
     */
    private fun BannerState.isAuctionEnded() = isAuctionFinalized
}
