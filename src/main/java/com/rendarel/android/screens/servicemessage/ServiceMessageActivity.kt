/*
 * Shows a full-screen alert for one auction event (winning, losing, purchase, extended-bidding
 * help, broadcast, livestream, donation confirmation or reserve not met), chosen from the service
 * type name that createIntent stores in the launching intent. The companion starters add the
 * extras each page needs. onCreate switches the view flipper to the matching page and runs either
 * a notification setup or a screen setup, then paints the background color that setup chose. The
 * notification setups use a plain message, ids and an image URL, while the screen setups use a
 * parcelled bid, purchase or lot together with view-model data. Most setups also observe the view
 * model's digital-seen LiveData, which can replace that color with a translucent one, and register
 * their views with a ViewObserverRegistry. The companion send helpers broadcast show-progress,
 * hide-progress and finish actions, which the receiver registered in onCreate applies to an open
 * instance.
 */
package com.rendarel.android.screens.servicemessage

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import auctiondetails.BetterAuctionDetailsFragment
import app.base.BaseBindingActivity
import com.bumptech.glide.Glide
import com.rendarel.android.R
import com.rendarel.android.data.models.BidStatus
import com.rendarel.android.data.models.anyOf
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.data.models.local.Purchase
import com.rendarel.android.objects.BroadcastSocketMessage
import com.rendarel.android.screens.lotdetails.LotDetailsActivity
import com.rendarel.android.screens.main.MainActivity
import app.binding.ServiceMessageBinding as ActivityServiceMessageBinding
import app.di.getScopeOrNull
import app.util2.DigitalSeenObserver
import app.util2.SeenObserverRegistry
import images.ImageItem
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import app.click.bindClick
import app.util.ImageShape
import app.util.getCurrencyFormat as createCurrencyFormatter
import app.util.getColor
import app.util.getFormattedString
import app.util.getString
import app.util.resolveThemeAttributeResourceId as getThemeResourceId
import app.util.isConfettiEnabled
import app.util.isLiteMode
import app.util.loadImage
import app.util.ActivityUtils.lockOrientation
import app.util.CollectionUtils.toArrayList
import app.util.ColorUtils.toTranslucent
import viewmodel.MainStoreViewState
import java.text.NumberFormat
import java.util.concurrent.TimeUnit

class ServiceMessageActivity : BaseBindingActivity<MainStoreViewState, ActivityServiceMessageBinding>(
    MainStoreViewState::class
), SeenObserverRegistry {

    /**
     * Holds the views that the setup methods hand over together with a DigitalSeenObserver target.
     * onDestroy empties it through clearAll(this).
     */
    private val viewObserverRegistry = ViewObserverRegistry()

    /**
     * Handles the "go to item" buttons on notification pages and on broadcasts that carry ids. It
     * always finishes this screen first. It then chooses one of three routes. If the auction
     * details fragment reports a detached view, the item is opened directly through
     * openAuctionItem. If auctionId matches the view model's current auction (for example 5 and
     * 5), only openItem(lotId) is called. Otherwise an open LotDetailsActivity is told to finish
     * by broadcast, and then the auction item is opened.
     */
    private val goToBidListener: (Int, Int) -> Unit = { auctionId: Int, lotId: Int ->
        finish()

        if (BetterAuctionDetailsFragment.isViewDetached()) {
            viewModel.openAuctionItem(auctionId, lotId)
        } else {
            val currentAuction = viewModel.currentAuctionId()

            if (currentAuction != null && auctionId == currentAuction) {
                viewModel.openItem(lotId)
            } else {
                if (LotDetailsActivity.isCreated()) {
                    LotDetailsActivity.sendFinishBroadcast(this)
                }

                viewModel.openAuctionItem(auctionId, lotId)
            }
        }
    }

    /**
     * Used by the losing screen's button. It closes this screen and then lets the view model open
     * the full Lot object.
     */
    private val lotClickListener: (Lot) -> Unit = { lot: Lot ->
        finish()

        viewModel.openLot(lot)
    }

    /**
     * Reported through showsToolbar(). Nothing in this class sets it, so the value stays false.
     */
    private var hasToolbar = false

    /**
     * Set by whichever setup method runs in onCreate and then painted by finishSetup. It is also
     * returned from screenBackgroundColor() and panelColor. It stays 0 when no setup assigns it,
     * for example for a notification intent whose type is not winning, losing or purchase.
     */
    private var backgroundColor: Int = 0

    /**
     * Returns the shared BindingInflater object, so no new lambda is made on each read.
     */
    override val bindingFactory: (LayoutInflater) -> ActivityServiceMessageBinding
        get() = BindingInflater

    override fun showsToolbar() = hasToolbar

    override fun screenBackgroundColor() = backgroundColor

    /**
     * The order here matters. Orientation is locked before super.onCreate builds the screen. The
     * control receiver is registered before the scope check, so onDestroy always has a receiver to
     * unregister, even when the screen finishes at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        lockOrientation()

        super.onCreate(savedInstanceState)

        registerControlReceiver()

        // When no "main" scope exists, the screen closes before any page is chosen or any extra is
        // read.
        val main = getScopeOrNull("main")

        if (main == null) {
            finish()
            return
        }

        // The extra holds ServiceType.name as written by createIntent. If the extra is missing,
        // orEmpty turns it into a name that matches no constant, and valueOf throws
        // IllegalArgumentException.
        val serviceType = ServiceType.valueOf(intent.getStringExtra(SERVICE_TYPE_EXTRA).orEmpty())

        selectPage(serviceType)

        val intent = intent
        // Chooses between the two setup families. Notification starters send text, ids and an
        // image URL, while the other starters send parcelled models that are resolved through the
        // view model.
        val isFromNotification = intent.getBooleanExtra(EXTRA_IS_FROM_NOTIFICATION, false)

        if (isFromNotification) {
            val message = intent.getStringExtra(EXTRA_MESSAGE).orEmpty()
            val imageUrl = intent.getStringExtra(EXTRA_IMAGE).orEmpty()
            // Missing ids default to -1. They are passed on unchanged to the goToBidListener
            // buttons.
            val auctionId = intent.getIntExtra(EXTRA_AUCTION_ID, -1)
            val itemId = intent.getIntExtra(EXTRA_ITEM_ID, -1)

            // Only three types have a notification layout. For any other type the page is already
            // selected, but it stays unbound and its background is 0.
            when (serviceType) {
                ServiceType.WINNING -> setupWinningNotification(message, auctionId, itemId, imageUrl)
                ServiceType.LOSING -> setupLosingNotification(message, auctionId, itemId, imageUrl)
                ServiceType.PURCHASE -> setupPurchaseNotification(
                    message,
                    auctionId,
                    itemId,
                    imageUrl
                )

                else -> {}
            }
        } else {
            // Built once from the view model's currency code. Only the winning and purchase
            // screens format amounts with it.
            val currencyFormat = createCurrencyFormatter(viewModel.currencyCode())

            when (serviceType) {
                ServiceType.WINNING -> setupWinningScreen(currencyFormat)
                ServiceType.LOSING -> setupLosingScreen()
                ServiceType.PURCHASE -> setupPurchaseScreen(currencyFormat)
                ServiceType.EXTENDED_BIDDING_HELP -> setupExtendedBidding()
                ServiceType.BROADCAST -> setupBroadcast()
                ServiceType.LIVESTREAM -> setupLivestream()

                ServiceType.CONFIRM_DONATION -> setupConfirmDonationScreen()

                ServiceType.RESERVE_NOT_MET -> setupReserveNotMetScreen()
            }
        }

        // Runs last so that it paints the color chosen by the setup above. Any digital-seen
        // observer added during setup may repaint it later with a translucent color.
        finishSetup()
    }

    /**
     * Lets other parts of the app toggle the progress overlay or close this screen through
     * broadcasts sent by the companion send helpers. RECEIVER_NOT_EXPORTED keeps broadcasts from
     * other apps away from it.
     */
    private fun registerControlReceiver() {
        controlReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    ACTION_SHOW_PROGRESS -> showProgress()
                    ACTION_HIDE_PROGRESS -> hideProgress()
                    ACTION_FINISH -> finish()
                }
            }
        }

        val filter = IntentFilter().apply {
            addAction(ACTION_SHOW_PROGRESS)
            addAction(ACTION_HIDE_PROGRESS)
            addAction(ACTION_FINISH)
        }

        // The receiver must be unregistered in onDestroy. The field declared below keeps the
        // reference needed for that.
        registerReceiver(controlReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }

    private var controlReceiver: BroadcastReceiver? = null

    /**
     * Unregisters the receiver and clears the registered views before the base class tears down.
     * It also detaches every digital-seen observer owned by this activity, including those added
     * through addObserver.
     */
    override fun onDestroy() {
        controlReceiver?.let { unregisterReceiver(it) }

        viewObserverRegistry.clearAll(this)

        viewModel.digitalSeen().removeObservers(this)

        super.onDestroy()
    }

    override fun applyFont(fontName: String) {
        viewModel.applyFont(fontName, this)
    }

    /**
     * The flipper's page index has to follow the layout order. WINNING, LOSING and PURCHASE use
     * their enum ordinals 0, 1 and 2, so reordering those constants changes their pages.
     * EXTENDED_BIDDING_HELP and BROADCAST share page 3, which is the auctionMessage layout.
     */
    private fun selectPage(serviceType: ServiceType) {

        binding.serviceMessageFlipper.displayedChild = when {
            serviceType.anyOf(
                ServiceType.EXTENDED_BIDDING_HELP,
                ServiceType.BROADCAST
            ) -> 3
            // Use page 4 for ConfirmDonation service type
            serviceType == ServiceType.CONFIRM_DONATION -> 4
            // Use page 6 for LIVESTREAM type
            serviceType == ServiceType.LIVESTREAM -> 6
            // Use page 7 for RESERVE_NOT_MET type
            serviceType == ServiceType.RESERVE_NOT_MET -> 7
            else -> serviceType.ordinal
        }
    }

    /**
     * Uses the raw notification payload. The avatar always loads here, even in lite mode, unlike
     * on the winning screen. The auction and item ids are accepted but not used on this page.
     */
    private fun setupWinningNotification(
        message: String,
        auctionId: Int,
        itemId: Int,
        imageUrl: String
    ) {

        backgroundColor = R.color.winning_alert_background_color.getColor()

        val pageView = binding.winningDialog

        pageView.ivServiceWinningAvatar.loadImage(imageUrl, imageShape = ImageShape.CIRCLE)

        // Only the text before the first URL is shown. For example, "Won lot http123 today" gives
        // url "http123" and the text "Won lot ", so the trailing words are dropped as well.
        val url = extractUrl(message)

        if (url != "") {

            pageView.tvServiceWinningText.text = message.substringBefore(url)
        } else {

            pageView.tvServiceWinningText.text = message
        }

        pageView.tvServiceWinningText.setTextColor(R.color.juniper.getColor())

        pageView.ivServiceWinningClose.bindClick(finishClickListener)

        // When enabled, confetti is emitted for one second at 100 pieces per second. It comes from
        // the top centre, relative position (0.5, 0.0), across a 120 degree spread and in a single
        // color.
        if (isConfettiEnabled()) {

            val party = Party(
                angle = 90,
                spread = 120,
                colors = listOf(R.color.winning_background_color.getColor()),
                position = Position.Relative(0.5, 0.0),
                emitter = Emitter(1L, TimeUnit.SECONDS).perSecond(100)
            )

            pageView.confettiView.start(party)
        }

        // The title is registered under the WINNING target, so its styling follows the
        // digital-seen data.
        viewObserverRegistry.observeViews(
            arrayOf<View>(pageView.tvServiceWinningTitle),
            DigitalSeenObserver.ObserverTarget.WINNING
        )

        // Repaints the background with a translucent version of the winning color each time the
        // digital-seen data supplies one. This overrides the fixed color applied by finishSetup.
        this.let { activity ->

            activity.viewModel.digitalSeen().observe(activity) { digitalSeen ->

                digitalSeen.values?.winningColor?.let { color ->

                    activity.setBackgroundColor(color.toTranslucent())
                }
            }
        }
    }

    /**
     * Needs a Bid parcelled under BUNDLE_BID_KEY; bidExtra throws if it is absent. The Lot comes
     * from the view model by the bid's item id.
     */
    private fun setupWinningScreen(formatter: NumberFormat) {

        backgroundColor = R.color.winning_alert_background_color.getColor()

        val bid = bidExtra
        val lot = viewModel.getLot(bid.itemId)
        val pageView = binding.winningDialog

        if (!isLiteMode()) {
            pageView.ivServiceWinningAvatar.loadImage(lot.imageUrl, imageShape = ImageShape.CIRCLE)
        }

        // Chooses and sets the winning message and its color. See bindWinnerText for the order in
        // which it decides.
        bindWinnerText(bid, lot, formatter)

        pageView.ivServiceWinningClose.setOnClickListener(finishClickListener)

        if (isConfettiEnabled()) {

            val party = Party(
                angle = 90,
                spread = 120,
                colors = listOf(R.color.winning_background_color.getColor()),
                position = Position.Relative(0.5, 0.0),
                emitter = Emitter(1L, TimeUnit.SECONDS).perSecond(100)
            )

            pageView.confettiView.start(party)
        }

        viewObserverRegistry.observeViews(
            arrayOf<View>(pageView.tvServiceWinningTitle),
            DigitalSeenObserver.ObserverTarget.WINNING
        )

        this.let { activity ->

            activity.viewModel.digitalSeen().observe(activity) { digitalSeen ->

                digitalSeen.values?.winningColor?.let { color ->

                    activity.setBackgroundColor(color.toTranslucent())
                }
            }
        }
    }

    /**
     * Builds the page from the raw notification payload in the same way as the winning
     * notification. Here the button goes to the item by auction and item id instead of by a Lot
     * object.
     */
    private fun setupLosingNotification(
        message: String,
        auctionId: Int,
        itemId: Int,
        imageUrl: String
    ) {

        backgroundColor = R.color.losing_alert_background_color.getColor()

        val pageView = binding.losingDialog

        val url = extractUrl(message)

        if (url != "") {

            pageView.tvServiceLosingText.text = message.substringBefore(url)
        } else {

            pageView.tvServiceLosingText.text = message
        }

        pageView.tvServiceLosingText.setTextColor(R.color.juniper.getColor())

        pageView.ivServiceLosingClose.bindClick(finishClickListener)

        // Passes the notification's ids to goToBidListener, which closes this screen before it
        // navigates.
        pageView.btnLoseGotoLot.bindClick {

            goToBidListener(auctionId, itemId)
        }

        viewObserverRegistry.observeViews(
            arrayOf<View>(pageView.tvServiceLosingTitle, pageView.btnLoseGotoLot),
            DigitalSeenObserver.ObserverTarget.LOSING
        )

        this.let { activity ->

            activity.viewModel.digitalSeen().observe(activity) { digitalSeen ->

                digitalSeen.values?.losingColor?.let { color ->

                    activity.setBackgroundColor(color.toTranslucent())
                }
            }
        }

        // The avatar is loaded last and skipped in lite mode.
        if (!isLiteMode()) {

            pageView.ivServiceLosingAvatar.loadImage(imageUrl, imageShape = ImageShape.CIRCLE)
        }
    }

    /**
     * Reads the bid from the intent and the lot from the view model, like the winning screen. Its
     * button opens the Lot object directly through lotClickListener.
     */
    private fun setupLosingScreen() {

        backgroundColor = R.color.losing_alert_background_color.getColor()

        val bid = bidExtra
        val lot = viewModel.getLot(bid.itemId)
        val pageView = binding.losingDialog

        if (!isLiteMode()) {
            pageView.ivServiceLosingAvatar.loadImage(lot.imageUrl, imageShape = ImageShape.CIRCLE)
        }

        bindLosingText(bid, lot)

        pageView.ivServiceLosingClose.setOnClickListener(finishClickListener)

        pageView.btnLoseGotoLot.setOnClickListener { lotClickListener(lot) }

        viewObserverRegistry.observeViews(
            arrayOf<View>(pageView.tvServiceLosingTitle, pageView.btnLoseGotoLot),
            DigitalSeenObserver.ObserverTarget.LOSING
        )

        this.let { activity ->

            activity.viewModel.digitalSeen().observe(activity) { digitalSeen ->

                digitalSeen.values?.losingColor?.let { color ->

                    activity.setBackgroundColor(color.toTranslucent())
                }
            }
        }
    }

    /**
     * Follows the same notification pattern as the losing page, except that the avatar is loaded
     * first and the PURCHASED digital-seen color repaints the background.
     */
    private fun setupPurchaseNotification(
        message: String,
        auctionId: Int,
        itemId: Int,
        imageUrl: String
    ) {

        backgroundColor = R.color.purchased_alert_background_color.getColor()

        val pageView = binding.itemPurchased

        if (!isLiteMode()) {

            pageView.ivServicePurchaseAvatar.loadImage(imageUrl, imageShape = ImageShape.CIRCLE)
        }

        val url = extractUrl(message)

        if (url != "") {

            pageView.tvServicePurchaseText.text = message.substringBefore(url)
        } else {

            pageView.tvServicePurchaseText.text = message
        }

        pageView.tvServicePurchaseText.setTextColor(R.color.juniper.getColor())

        pageView.ivServicePurchaseClose.bindClick(finishClickListener)

        pageView.btnPurchaseGotoLot.bindClick {

            goToBidListener(auctionId, itemId)
        }

        viewObserverRegistry.observeViews(
            arrayOf<View>(pageView.tvServicePurchaseTitle, pageView.btnPurchaseGotoLot),
            DigitalSeenObserver.ObserverTarget.PURCHASED
        )

        this.let { activity ->

            activity.viewModel.digitalSeen().observe(activity) { digitalSeen ->

                digitalSeen.values?.purchasedColor?.let { color ->

                    activity.setBackgroundColor(color.toTranslucent())
                }
            }
        }
    }

    /**
     * Serves two starters. startPurchase parcels a Bid. startPurchaseWithLot parcels a Purchase
     * plus a Lot.
     */
    private fun setupPurchaseScreen(formatter: NumberFormat) {

        backgroundColor = R.color.purchased_alert_background_color.getColor()

        // The item id and the amount come from the bid extra when one is present, and otherwise
        // from the purchase extra. purchaseExtra throws when neither extra exists.
        val lotId = when {

            intent.hasExtra(BUNDLE_BID_KEY) -> bidExtra.itemId

            else -> purchaseExtra.itemId
        }

        val price = when {

            intent.hasExtra(BUNDLE_BID_KEY) -> bidExtra.amount

            else -> purchaseExtra.amount
        }

        // If the view model's lookup throws a RuntimeException, the Lot parcelled by
        // startPurchaseWithLot is used instead. If that extra is missing too, the lot stays null,
        // and the avatar and text are left as the layout defines them.
        var lot: Lot? = null

        try {

            lot = viewModel.getLot(lotId)
        } catch (t: RuntimeException) {

            intent.getParcelableExtra<Lot>(BUNDLE_LOT_KEY)?.let { lot = it }
        }

        val pageView = binding.itemPurchased

        lot?.let { lot1 ->

            if (!isLiteMode()) {

                pageView.ivServicePurchaseAvatar.loadImage(lot1.imageUrl, imageShape = ImageShape.CIRCLE)
            }

            bindPurchaseText(price, lot1, formatter)
        }

        // On this page only the close icon gets a handler. The go-to-lot button is only registered
        // for styling.
        pageView.ivServicePurchaseClose.setOnClickListener(finishClickListener)

        viewObserverRegistry.observeViews(
            arrayOf<View>(pageView.tvServicePurchaseTitle, pageView.btnPurchaseGotoLot),
            DigitalSeenObserver.ObserverTarget.PURCHASED
        )

        this.let { activity ->

            activity.viewModel.digitalSeen().observe(activity) { digitalSeen ->

                digitalSeen.values?.purchasedColor?.let { color ->

                    activity.setBackgroundColor(color.toTranslucent())
                }
            }
        }
    }

    /**
     * A fixed black background is used, and no digital-seen observer is added, so black remains.
     * The image comes from BUNDLE_IMAGE_KEY, which is the same "image" key as EXTRA_IMAGE.
     */
    private fun setupExtendedBidding() {
        backgroundColor = Color.BLACK

        val imageUrl = intent.getStringExtra(BUNDLE_IMAGE_KEY)
        val pageView = binding.auctionMessage

        pageView.ivServiceBroadcastAvatar.loadImage(imageUrl, imageShape = ImageShape.CIRCLE)
        // The title color is resolved from the theme's colorPrimary attribute, not taken from a
        // fixed color resource.
        pageView.tvServiceBroadcastTitle.setTextColor(getThemeResourceId(R.attr.colorPrimary).getColor())
        pageView.tvServiceBroadcastText.setTextColor(R.color.juniper.getColor())
        pageView.tvServiceBroadcastTitle.text = R.string.extended_bidding.getString()
        pageView.tvServiceBroadcastText.text = R.string.extended_bidding_help_hint.getString()

        pageView.btnServiceBroadcastOk.bindClick(finishClickListener)
        pageView.ivServiceBroadcastClose.bindClick(finishClickListener)
        // The activity itself is passed as the third argument. It implements SeenObserverRegistry,
        // so it offers addObserver and removeObserver backed by the view model's LiveData.
        viewObserverRegistry.observeViews(
            arrayOf<View>(pageView.tvServiceBroadcastTitle, pageView.btnServiceBroadcastOk),
            DigitalSeenObserver.ObserverTarget.BROADCAST,
            this
        )
        viewObserverRegistry.observeViews(
            arrayOf<View>(pageView.tvServiceBroadcastText),
            DigitalSeenObserver.ObserverTarget.DEFAULT_TEXT
        )
    }

    /**
     * A missing broadcast parcel leaves the text null and both ids at 0, which reduces the OK
     * button to a close button.
     */
    private fun setupBroadcast() {
        val broadcast = intent.getParcelableExtra<BroadcastSocketMessage>(BUNDLE_BROADCAST_KEY)
        val message = broadcast?.messageText
        val lotId = broadcast?.itemId ?: 0
        val auctionId = broadcast?.auctionId ?: 0
        backgroundColor = R.color.message_alert_background_color.getColor()

        val pageView = binding.auctionMessage

        pageView.tvServiceBroadcastText.text = message
        pageView.tvServiceBroadcastText.setTextColor(R.color.juniper.getColor())

        // Both ids must be non-zero before the button becomes "go to item". For example, itemId 12
        // with auctionId 0 still only closes, and the button keeps its layout label.
        if (lotId != 0 && auctionId != 0) {
            val viewBidText = resources.getString(R.string.go_to_item)

            pageView.btnServiceBroadcastOk.bindClick {
                goToBidListener(auctionId, lotId)
            }
            pageView.btnServiceBroadcastOk.text = viewBidText
        } else {
            pageView.btnServiceBroadcastOk.bindClick(finishClickListener)
        }

        pageView.ivServiceBroadcastClose.bindClick(finishClickListener)
        viewObserverRegistry.observeViews(
            arrayOf<View>(pageView.tvServiceBroadcastTitle, pageView.btnServiceBroadcastOk),
            DigitalSeenObserver.ObserverTarget.BROADCAST,
            this
        )
        viewObserverRegistry.observeViews(
            arrayOf<View>(pageView.tvServiceBroadcastText),
            DigitalSeenObserver.ObserverTarget.DEFAULT_TEXT
        )

        this.let { activity ->

            activity.viewModel.digitalSeen().observe(activity) { digitalSeen ->

                digitalSeen.values?.messageColor?.let { color ->

                    activity.setBackgroundColor(color.toTranslucent())
                }
            }
        }

        // The avatar is the current auction's image from the view model, not an image carried by
        // the broadcast.
        if (!isLiteMode()) {
            pageView.ivServiceBroadcastAvatar.loadImage(
                viewModel.auctionImageUrl(),
                imageShape = ImageShape.CIRCLE
            )
        }
    }

    /**
     * The auction name may be null when the extra is missing. It is passed to the formatted string
     * as it is.
     */
    private fun setupLivestream() {
        backgroundColor = R.color.live_stream_alert_background_color.getColor()

        val auctionName = intent.getStringExtra(BUNDLE_AUCTION_NAME_KEY)
        val message = R.string.livestream_announcement_message.getFormattedString(auctionName)
        val pageView = binding.livestreamAnnouncement

        pageView.tvLivestreamAnnouncementText.text = message
        pageView.tvLivestreamAnnouncementText.setTextColor(R.color.juniper.getColor())

        // "Watch now" routes through loginClickListener. "Watch later" and the close icon only
        // finish the screen.
        pageView.btnLivestreamAnnouncementWatchNow.bindClick(loginClickListener)
        pageView.tvLivestreamAnnouncementWatchLater.bindClick(finishClickListener)
        pageView.ivServiceLivestreamAnnouncementClose.bindClick(finishClickListener)
        viewObserverRegistry.observeViews(
            arrayOf<View>(pageView.tvLivestreamAnnouncementTitle, pageView.btnLivestreamAnnouncementWatchNow),
            DigitalSeenObserver.ObserverTarget.LIVE,
            this
        )

        this.let { activity ->

            activity.viewModel.digitalSeen().observe(activity) { digitalSeen ->

                digitalSeen.values?.liveAuctionColor?.let { color ->

                    activity.setBackgroundColor(color.toTranslucent())
                }
            }
        }

        if (!isLiteMode()) pageView.ivLivestreamAnnouncementAvatar.loadImage(
            viewModel.auctionImageUrl(),
            imageShape = ImageShape.CIRCLE
        )
    }


    // Each registered observer is kept by its function, so that removeObserver can take it off.
    private val seenObservers = mutableMapOf<(AuctionDigitalSeen) -> Unit, Observer<AuctionDigitalSeen?>>()

    /**
     * Observes with this activity as lifecycle owner, so the callback is called only while the
     * activity is started and stops when it is destroyed.
     */
    override fun addObserver(observer: (AuctionDigitalSeen) -> Unit) {

        viewModel.digitalSeen().observe(this, Observer<AuctionDigitalSeen?> { it?.let(observer) }.also { seenObservers[observer] = it })
    }

    override fun removeObserver(observer: (AuctionDigitalSeen) -> Unit) {

        // An unknown function is ignored because remove returns null.
        seenObservers.remove(observer)?.let(viewModel.digitalSeen()::removeObserver)
    }

    /**
     * Hides the blocking overlay. The receiver calls it on ACTION_HIDE_PROGRESS, and the
     * visibility check skips a redundant change.
     */
    override fun hideProgress() {

        val pageView = binding.blockLayout

        if (pageView.root.visibility != View.GONE) {

            pageView.root.visibility = View.GONE
        }
    }

    /**
     * Shows the blocking overlay when ACTION_SHOW_PROGRESS arrives. It does nothing if the overlay
     * is already visible.
     */
    override fun showProgress() {

        val pageView = binding.blockLayout

        if (pageView.root.visibility != View.VISIBLE) {

            pageView.root.visibility = View.VISIBLE
        }
    }

    /**
     * The bid status selects the message. UNDER_MAX_BID uses the by-max-bid template. MAX_BID_AUTO
     * shows the bid's own message, or an empty text when it is null. Every other status keeps the
     * default item-code-and-name text.
     */
    private fun bindLosingText(bid: Bid, lot: Lot) {

        var message = R.string.service_losing_item_text.getFormattedString(
            lot.itemCode,
            lot.name
        )

        if (bid.statusReason == BidStatus.UNDER_MAX_BID) {

            message = R.string.dialog_losing_by_max_bid.getFormattedString(
                lot.itemCode,
                lot.name
            )
        } else if (bid.statusReason == BidStatus.MAX_BID_AUTO) {

            message = bid.message.orEmpty()
        }

        binding.losingDialog.tvServiceLosingText.text = message
        binding.losingDialog.tvServiceLosingText.setTextColor(R.color.juniper.getColor())

        // Only lite mode fills the current-price view. The price is passed to the string as a
        // Double and is not run through the currency formatter.
        if (isLiteMode()) {

            findViewById<TextView>(R.id.tvServiceLosingCurrentPrice).text =
                R.string.current_price.getFormattedString(
                    lot.currentPrice.toDouble()
                )
        }
    }

    /**
     * Decides in order, and each later rule overrides the earlier ones. It starts with the plain
     * bid text. If highestProxyBid is above currentPrice, the max-bid text is used. Then a
     * MAX_BID_AUTO status takes the bid's message and CURRENT_WINNER takes the current-winner
     * text. For example, a price of 100, a proxy of 150 and status NOP show the max-bid text with
     * both amounts formatted. The same lot with CURRENT_WINNER shows only the current-winner text.
     */
    private fun bindWinnerText(bid: Bid, lot: Lot, formatter: NumberFormat) {

        var text = R.string.service_winner_item_text_bid.getFormattedString(
            lot.itemCode,
            lot.name,
            formatter.format(lot.currentPrice)
        )

        val statusReason = bid.statusReason

        if (lot.highestProxyBid > lot.currentPrice) {

            text = R.string.service_winner_item_text_max_bid.getFormattedString(
                lot.itemCode,
                lot.name,
                formatter.format(lot.currentPrice),
                formatter.format(lot.highestProxyBid)
            )
        }

        // NOP, and any status other than the two checked here, leaves the price-based text as it
        // is.
        if (statusReason != BidStatus.NOP) {

            if (statusReason == BidStatus.MAX_BID_AUTO) {

                text = bid.message.orEmpty()
            } else if (statusReason == BidStatus.CURRENT_WINNER) {

                text = R.string.current_winner_message.getFormattedString(
                    lot.name,
                    formatter.format(lot.currentPrice)
                )
            }
        }

        binding.winningDialog.tvServiceWinningText.text = text
        binding.winningDialog.tvServiceWinningText.setTextColor(R.color.juniper.getColor())
    }

    /**
     * Lots marked as an appeal show only the donated amount formatted in the currency. All other
     * lots show the item code and name without a price.
     */
    private fun bindPurchaseText(price: Double, lot: Lot, formatter: NumberFormat) {

        val itemCodeAndName =
            R.string.purchase_item_text.getFormattedString(lot.itemCode, lot.name)

        val text = when (lot.isAppeal) {

            true -> R.string.service_donated.getFormattedString(
                formatter.format(price)
            )

            else -> itemCodeAndName
        }

        binding.itemPurchased.tvServicePurchaseText.text = text
        binding.itemPurchased.tvServicePurchaseText.setTextColor(R.color.juniper.getColor())
    }

    /**
     * Returns the part of the message from the first "http" up to the next space, or to the end
     * when no space follows. It returns an empty string when "http" does not occur. Only the first
     * match is taken. For example, "a http1 b http2" gives "http1".
     */
    private fun extractUrl(message: String): String {

        var url = ""

        val startIndex = message.indexOf("http")

        if (startIndex != -1) {

            val endIndex = message.indexOf(' ', startIndex)

            if (endIndex != -1) {

                url += message.substring(startIndex, endIndex)
            } else {

                url += message.substring(startIndex)
            }
        }

        return url
    }

    /**
     * Keeps the process-wide isActivityResumed flag true between onResume and onPause, so other
     * code can ask whether this screen is in the foreground.
     */
    override fun onResume() {
        super.onResume()

        isActivityResumed = true
    }

    override fun onPause() {
        super.onPause()

        isActivityResumed = false
    }

    /**
     * Runs every time the activity stops, not only when it finishes. A bid-based screen that is
     * stopped and restarted therefore calls storeBid again with the same parcelled bid.
     */
    override fun onStop() {
        super.onStop()

        val shouldStoreBid = intent.hasExtra(BUNDLE_BID_KEY)

        if (shouldStoreBid) {
            viewModel.storeBid(bidExtra)
        }
    }

    /**
     * WINNING, LOSING and PURCHASE must keep ordinals 0 to 2 because selectPage uses those
     * ordinals as page indexes. The name of each constant travels in the intent, so a renamed
     * constant no longer matches intents built before the rename.
     */
    enum class ServiceType {
        WINNING,
        LOSING,
        PURCHASE,
        EXTENDED_BIDDING_HELP,
        BROADCAST,
        LIVESTREAM,

        CONFIRM_DONATION,

        RESERVE_NOT_MET
    }

    companion object {

        const val ACTION_SHOW_PROGRESS = "com.rendarel.android.screens.servicemessage.SHOW_PROGRESS"
        const val ACTION_HIDE_PROGRESS = "com.rendarel.android.screens.servicemessage.HIDE_PROGRESS"
        const val ACTION_FINISH = "com.rendarel.android.screens.servicemessage.FINISH"
        const val EXTRA_MESSAGE = "message"
        const val SERVICE_TYPE_EXTRA = "service_type"

        const val EXTRA_AUCTION_ID = "auction_id"
        const val EXTRA_ITEM_ID = "item_id"
        const val EXTRA_IMAGE = "image"
        const val EXTRA_IS_FROM_NOTIFICATION = "is_from_notification"

        /**
         * Static, so it describes the most recently resumed or paused instance, not a particular
         * one. Only this class can change it.
         */
        var isActivityResumed: Boolean = false
            private set

        /**
         * These sets live for the whole process and are never cleared here. Each bid id opens the
         * losing, purchase or winning screen at most once per process, and the notification
         * starters bypass these sets.
         */
        private val losingBidIds = HashSet<Long>()
        private val purchaseBidIds = HashSet<Long>()
        private val winningBidIds = HashSet<Long>()

        fun sendHideProgressBroadcast(ctx: Context) {
            ctx.sendBroadcast(Intent(ACTION_HIDE_PROGRESS))
        }

        fun sendShowProgressBroadcast(ctx: Context) {
            ctx.sendBroadcast(Intent(ACTION_SHOW_PROGRESS))
        }

        fun sendFinishBroadcast(ctx: Context) {
            ctx.sendBroadcast(Intent(ACTION_FINISH))
        }

        /** The extended-bidding help, as the intro page starts it. */
        fun start(ctx: Context, auctionImage: String?) = startExtendedBidding(ctx, auctionImage.orEmpty())

        /**
         * Does nothing for a bid id already in winningBidIds. The id is recorded only after
         * startActivity has been called.
         */
        fun startWinning(ctx: Context, bid: Bid) {
            if (!winningBidIds.contains(bid.id)) {
                val intent = createIntent(ctx, ServiceType.WINNING)

                intent.putExtra(BUNDLE_BID_KEY, bid)

                ctx.startActivity(intent)

                winningBidIds += bid.id
            }
        }

        /**
         * Shares winningBidIds with startWinning. A bid id that has already opened the winning
         * screen will not open reserve-not-met, and the reverse also holds.
         */
        fun startReserveNotMet(ctx: Context, bid: Bid) {
            if (!winningBidIds.contains(bid.id)) {
                val intent = createIntent(ctx, ServiceType.RESERVE_NOT_MET)

                intent.putExtra(BUNDLE_BID_KEY, bid)

                ctx.startActivity(intent)

                winningBidIds += bid.id
            }
        }

        /**
         * Does not check for duplicates, unlike the bid-based starters. Every call opens a new
         * screen with the notification extras and the notification flag set.
         */
        fun startWinningNotification(
            ctx: Context,
            message: String,
            auctionId: Int,
            itemId: Int,
            imageUrl: String
        ) {
            val intent = createIntent(ctx, ServiceType.WINNING)

            intent.putExtra(EXTRA_MESSAGE, message)
            intent.putExtra(EXTRA_AUCTION_ID, auctionId)
            intent.putExtra(EXTRA_ITEM_ID, itemId)
            intent.putExtra(EXTRA_IMAGE, imageUrl)
            intent.putExtra(EXTRA_IS_FROM_NOTIFICATION, true)

            ctx.startActivity(intent)
        }

        fun startLosing(ctx: Context, bid: Bid) {
            if (!losingBidIds.contains(bid.id)) {
                val intent = createIntent(ctx, ServiceType.LOSING)

                intent.putExtra(BUNDLE_BID_KEY, bid)

                ctx.startActivity(intent)

                losingBidIds += bid.id
            }
        }

        fun startLosingNotification(
            ctx: Context,
            message: String,
            auctionId: Int,
            itemId: Int,
            imageUrl: String
        ) {
            val intent = createIntent(ctx, ServiceType.LOSING)

            intent.putExtra(EXTRA_MESSAGE, message)
            intent.putExtra(EXTRA_AUCTION_ID, auctionId)
            intent.putExtra(EXTRA_ITEM_ID, itemId)
            intent.putExtra(EXTRA_IMAGE, imageUrl)
            intent.putExtra(EXTRA_IS_FROM_NOTIFICATION, true)

            ctx.startActivity(intent)
        }

        fun startPurchase(ctx: Context, bid: Bid) {
            if (!purchaseBidIds.contains(bid.id)) {
                val intent = createIntent(ctx, ServiceType.PURCHASE)

                intent.putExtra(BUNDLE_BID_KEY, bid)

                ctx.startActivity(intent)

                purchaseBidIds += bid.id
            }
        }

        /**
         * Not checked against purchaseBidIds. The parcelled Lot lets setupPurchaseScreen show the
         * item even when the view model cannot find it.
         */
        fun startPurchaseWithLot(ctx: Context, purchase: Purchase, item: Lot) {
            val intent = createIntent(ctx, ServiceType.PURCHASE)

            intent.putExtra(BUNDLE_PURCHASE_KEY, purchase)
            intent.putExtra(BUNDLE_LOT_KEY, item)

            ctx.startActivity(intent)
        }

        fun startPurchaseNotification(
            ctx: Context,
            message: String,
            auctionId: Int,
            itemId: Int,
            imageUrl: String
        ) {
            val intent = createIntent(ctx, ServiceType.PURCHASE)

            intent.putExtra(EXTRA_MESSAGE, message)
            intent.putExtra(EXTRA_AUCTION_ID, auctionId)
            intent.putExtra(EXTRA_ITEM_ID, itemId)
            intent.putExtra(EXTRA_IMAGE, imageUrl)
            intent.putExtra(EXTRA_IS_FROM_NOTIFICATION, true)

            ctx.startActivity(intent)
        }

        fun startExtendedBidding(ctx: Context, auctionImage: String) {
            val intent = createIntent(ctx, ServiceType.EXTENDED_BIDDING_HELP)

            intent.putExtra(BUNDLE_IMAGE_KEY, auctionImage)

            ctx.startActivity(intent)
        }

        fun startBroadcast(ctx: Context, socketMessage: BroadcastSocketMessage) {
            val intent = createIntent(ctx, ServiceType.BROADCAST)

            intent.putExtra(BUNDLE_BROADCAST_KEY, socketMessage)

            ctx.startActivity(intent)
        }

        fun startLivestream(ctx: Context, auctionName: String) {
            val intent = createIntent(ctx, ServiceType.LIVESTREAM)

            intent.putExtra(BUNDLE_AUCTION_NAME_KEY, auctionName)

            ctx.startActivity(intent)
        }

        /**
         * The image list is copied into an ArrayList because the parcelable-list extra requires
         * one. bindItemDetails and setupDonationClicks read all of these keys back.
         */
        fun startConfirmDonation(
            ctx: Context,
            name: String,
            description: String,
            termsAndRestrictions: String,
            category: String,
            fairMarketValue: Int,
            images: List<ImageItem>,
            isUserTheDonor: Boolean
        ) {
            val intent = createIntent(ctx, ServiceType.CONFIRM_DONATION)

            intent.putExtra(BUNDLE_DONATION_ITEM_NAME_KEY, name)
            intent.putExtra(BUNDLE_DONATION_ITEM_DESCRIPTION_KEY, description)
            intent.putExtra(BUNDLE_DONATION_ITEM_TERMS_KEY, termsAndRestrictions)
            intent.putExtra(BUNDLE_DONATION_ITEM_CATEGORY_KEY, category)
            intent.putExtra(BUNDLE_DONATION_ITEM_MARKET_VALUE_KEY, fairMarketValue)
            intent.putParcelableArrayListExtra(
                BUNDLE_DONATION_ITEM_IMAGES_KEY,
                images.toArrayList()
            )
            intent.putExtra(BUNDLE_DONATION_IS_USER_THE_DONOR_KEY, isUserTheDonor)

            ctx.startActivity(intent)
        }

        /**
         * Every starter builds its intent here, so each intent carries the service type name that
         * onCreate parses with valueOf.
         */
        fun createIntent(ctx: Context, serviceType: ServiceType): Intent {
            val intent = Intent(ctx, ServiceMessageActivity::class.java)

            intent.putExtra(SERVICE_TYPE_EXTRA, serviceType.name)

            return intent
        }

        const val BUNDLE_BID_KEY = "bid"

        const val BUNDLE_PURCHASE_KEY = "purchase"
        const val BUNDLE_LOT_KEY = "lot"
        /**
         * Holds the same "image" value as EXTRA_IMAGE, so both names read and write one extra.
         */
        const val BUNDLE_IMAGE_KEY = "image"
        const val BUNDLE_BROADCAST_KEY = "broadcast"
        const val BUNDLE_AUCTION_NAME_KEY = "auction_name"

        const val BUNDLE_DONATION_ITEM_NAME_KEY = "item_name"
        const val BUNDLE_DONATION_ITEM_DESCRIPTION_KEY = "item_description"
        const val BUNDLE_DONATION_ITEM_TERMS_KEY = "item_terms"
        const val BUNDLE_DONATION_ITEM_CATEGORY_KEY = "item_category"
        const val BUNDLE_DONATION_ITEM_MARKET_VALUE_KEY = "item_market_value"
        const val BUNDLE_DONATION_ITEM_IMAGES_KEY = "item_images"
        const val BUNDLE_DONATION_IS_USER_THE_DONOR_KEY = "is_user_the_donor"
    }

    /**
     * Unparcelled again on each read and unwrapped with !!, so it throws when the intent has no
     * bid. onStop checks hasExtra first for this reason.
     */
    private val bidExtra: Bid
        get() = intent.getParcelableExtra(BUNDLE_BID_KEY)!!

    /**
     * Read only when no bid extra exists. It throws if the purchase extra is also missing.
     */
    private val purchaseExtra: Purchase
        get() = intent.getParcelableExtra(BUNDLE_PURCHASE_KEY)!!

    /**
     * Sets the background and color observer, fills the page from the intent, and then wires the
     * buttons.
     */
    private fun setupConfirmDonationScreen() {
        setupConfirmDonation()
        bindItemDetails()
        setupDonationClicks()
    }

    private fun setupConfirmDonation() {
        backgroundColor =
            R.color.donate_item_alert_background_color.getColor() // This sets the background color
        // Passes the view model's LiveData so that the primary digital-seen color can repaint the
        // background.
        applyPrimaryColor(viewModel.digitalSeen())
    }

    private fun bindItemDetails() {
        val pageView = binding.confirmDonation

        // Get item details from intent
        val itemName = intent.getStringExtra(BUNDLE_DONATION_ITEM_NAME_KEY)

        if (itemName != null) {
            pageView.tvDonationItemName.text = itemName
        }

        // Set images if available
        val itemImages =
            intent.getParcelableArrayListExtra<ImageItem>(BUNDLE_DONATION_ITEM_IMAGES_KEY)
        // Only the first image is shown, loaded with Glide and center-cropped into the page's item
        // picture.
        if (itemImages?.isNotEmpty() == true) {
            Glide.with(this)
                .load(itemImages.first().url)
                .centerCrop()
                .into(pageView.ivItemImage)
        }

        // Set default value and FMV
        val fairMarketValue = intent.getIntExtra(BUNDLE_DONATION_ITEM_MARKET_VALUE_KEY, -1)
        // Values are derived only for a positive fair market value. A missing extra gives -1 and
        // leaves the layout's text unchanged.
        if (fairMarketValue > 0) {
            // The starting bid is 30% of the value, truncated and at least 1. The increment is 10%
            // of that, truncated and at least 1. For example, 250 gives 75 and 7, while 2 gives
            // 0.6, which becomes 0 and then 1, and an increment of 1.
            val defaultValue = (fairMarketValue * 0.3).toInt().coerceAtLeast(1)
            val lowestPossibleValue =
                (defaultValue * 0.1).toInt().coerceAtLeast(1)

            pageView.tvStartingBid.text = "${defaultValue} ${viewModel.currencySymbol()}"
            pageView.tvBidIncrement.text = "${lowestPossibleValue} ${viewModel.currencySymbol()}"
        }

        viewObserverRegistry.observeViews(
            arrayOf<View>(pageView.tvDonationItemTitle, pageView.tvDonationItemName),
            DigitalSeenObserver.ObserverTarget.DEFAULT
        )

        viewObserverRegistry.observeViews(
            arrayOf<View>(pageView.tvStartingBid, pageView.tvBidIncrement),
            DigitalSeenObserver.ObserverTarget.WINNING
        )

        viewObserverRegistry.observeViews(
            arrayOf<View>(pageView.btnOk),
            DigitalSeenObserver.ObserverTarget.BUY_NOW
        )
    }

    private fun setupDonationClicks() {
        val pageView = binding.confirmDonation

        pageView.btnCloseConfirmDonation.bindClick { finish() }
        pageView.btnGoBack.bindClick { finish() }

        // Sends the extras to the view model with fallbacks: a value of 1 when missing (unlike the
        // -1 used for display), an empty image list, and donor true. The screen is not finished
        // here; it stays open until another path finishes it, such as ACTION_FINISH.
        pageView.btnOk.bindClick {
            val intent = intent
            viewModel.confirmDonation(
                intent.getStringExtra(BUNDLE_DONATION_ITEM_NAME_KEY).orEmpty(),
                intent.getStringExtra(BUNDLE_DONATION_ITEM_DESCRIPTION_KEY)
                    .orEmpty(),
                intent.getStringExtra(BUNDLE_DONATION_ITEM_TERMS_KEY).orEmpty(),
                intent.getStringExtra(BUNDLE_DONATION_ITEM_CATEGORY_KEY).orEmpty(),
                intent.getIntExtra(BUNDLE_DONATION_ITEM_MARKET_VALUE_KEY, 1),
                intent.getParcelableArrayListExtra<ImageItem>(
                    BUNDLE_DONATION_ITEM_IMAGES_KEY
                )?.toList() ?: emptyList(),
                intent.getBooleanExtra(BUNDLE_DONATION_IS_USER_THE_DONOR_KEY, true)
            )
        }
    }

    private val finishClickListener: (View) -> Unit = {
        finish()
    }

    /**
     * Always finishes first. When isViewDetached() is false, MainActivity is started and the
     * livestream broadcast is sent at once. Otherwise MainActivity is brought to the front, and a
     * resume callback sends the broadcast once the fragment resumes. That callback clears itself
     * before sending, so it fires only once.
     */
    private val loginClickListener: (View) -> Unit = {
        finish()

        if (!BetterAuctionDetailsFragment.isViewDetached()) {
            MainActivity.start(this)
            BetterAuctionDetailsFragment.sendLivestreamBroadcast(this)
        } else {
            MainActivity.bringToFront(this)
            BetterAuctionDetailsFragment.setResumeCallback {
                BetterAuctionDetailsFragment.clearResumeCallback()
                BetterAuctionDetailsFragment.sendLivestreamBroadcast(this)
            }
        }
    }

    /**
     * Reports the same color as screenBackgroundColor(), read at the moment it is requested.
     */
    override val panelColor get() = backgroundColor

    private fun finishSetup() = setBackgroundColor(backgroundColor)

    /**
     * Reserve-not-met adds no digital-seen observer, so this color stays in place after
     * finishSetup.
     */
    private fun setupSunBackground() {
        backgroundColor = R.color.sun.getColor()
    }

    private fun setupReserveNotMetScreen() {
        setupSunBackground()
        bindReserveNotMet()
        setupReserveNotMetButtons()
    }

    /**
     * Needs the bid extra and a lot that the view model can find. The avatar is skipped in lite
     * mode, and the text shows only the item code.
     */
    private fun bindReserveNotMet() {
        val bid = bidExtra
        val lot = viewModel.getLot(bid.itemId)
        val pageView = binding.reserveNotMet

        if (!isLiteMode()) {
            pageView.reserveNotMetAvatar.loadImage(lot.imageUrl, imageShape = ImageShape.CIRCLE)
        }

        pageView.reserveNotMetText.text =
            R.string.reserve_not_met_desc.getFormattedString(lot.itemCode)
    }

    /**
     * Both buttons only close the screen. Neither one passes the bid or the lot anywhere.
     */
    private fun setupReserveNotMetButtons() {
        val pageView = binding.reserveNotMet

        pageView.reserveNotMetClose.bindClick {
            finish()
        }
        pageView.bidHigherButton.bindClick {
            finish()
        }
    }

    /**
     * Repaints the background with a translucent primary color whenever the digital-seen data has
     * one. It is bound to this activity's lifecycle.
     */
    private fun applyPrimaryColor(digitalSeen: LiveData<AuctionDigitalSeen>) {
        digitalSeen.observe(this) { digitalSeen ->
            digitalSeen.values?.primaryColor?.let { color ->
                setBackgroundColor(color.toTranslucent())
            }
        }
    }

    /**
     * Paints the root service-message view. Both the fixed setup colors and the colors from
     * digital-seen data pass through here.
     */
    private fun setBackgroundColor(color: Int) {
        binding.serviceMessage.setBackgroundColor(color)
    }
}
