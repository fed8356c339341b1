/*
 * Turns redux actions into screen changes, dialogs and service message screens on Android.
 * NavigationMiddleware registers three action handlers. Navigation actions swap fragments or start
 * activities on MainActivity. Dialog actions build alert dialogs on whichever activity is current.
 * Service message actions open ServiceMessageActivity variants. Every handler first requires
 * MainActivity with a live "main" scope. The UI work runs in coroutines on the main dispatcher
 * under one shared job, and the init block cancels that job's children whenever MainActivity or
 * LotDetailsActivity is destroyed.
 */
package app.middleware

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.state2.AppState
import app.binding.DialogCenterTextBinding
import app.dialogs.ReviewDialog
import app.di.getScopeOrNull
import app.util.ResourceUtils
import app.util.ErrorParser.getCurrencyFormat
import app.util.showAuctionClosedDialog
import app.util.showBuyNowDialog
import app.util.showIncompleteGuestListDialog
import app.util.showMinimumBidDialog
import app.util.showProxyBidDialog
import app.util.showRecoveryDialog
import app.util.showRemoveMaxBidDialog
import app.util.showRequireTicketDialog
import app.util.ErrorParser.toServiceMessageId
import app.util.ResourceUtils.resolveThemeAttributeResourceId
import app.util2.AppUtils
import app.util2.Logger
import app.util2.ReviewHelper
import app.util2.SessionPrefs
import com.rendarel.android.R
import com.rendarel.android.app.BaseApp as RendarelApp
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.models.BidStatus
import com.rendarel.android.data.models.BidType
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.findLot
import com.rendarel.android.data.models.local.isClosed
import com.rendarel.android.helpers.ActivityWatcher
import com.rendarel.android.objects.BroadcastSocketMessage
import com.rendarel.android.redux.actions.DialogAction
import com.rendarel.android.redux.actions.DigitalSeenAction
import com.rendarel.android.redux.actions.InvoicesAction
import com.rendarel.android.redux.actions.LotAction
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.actions.MenuLock
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.actions.ProfileAction
import com.rendarel.android.redux.actions.ServiceMessageAction
import com.rendarel.android.redux.actions.TicketDetailsAction
import com.rendarel.android.redux.states.BackgroundType
import com.rendarel.android.redux.states.MainState
import com.rendarel.android.redux.states.TicketFilter
import com.rendarel.android.screens.activities.add_cc.AddCreditCardActivity
import com.rendarel.android.screens.activities.add_edit_ticket_guest_info.AddEditTicketGuestInfoActivity
import com.rendarel.android.screens.activities.add_shipping_address.AddShippingAddressActivity
import com.rendarel.android.screens.activities.events_www_page.EventsPageActivity
import com.rendarel.android.screens.activities.invoice.InvoiceDetailActivity
import com.rendarel.android.screens.lotdetails.LotDetailsActivity
import com.rendarel.android.screens.main.MainActivity
import com.rendarel.android.screens.recurring_donation.detail.RecurringDonationDetailActivity
import com.rendarel.android.screens.recurring_donation.edit.EditRecurringDonationActivity
import com.rendarel.android.screens.servicemessage.ServiceMessageActivity
import com.rendarel.android.screens.ticketform.TicketFormFragment
import com.rendarel.android.screens.tutorial.NewTutorialActivity
import auctiondetails.BetterAuctionDetailsFragment
import auction.list.BetterAuctionsFragment
import invoices.InvoicesFragment
import alerts.AlertsFragment
import zalbevel.RecurringDonationFragment
import app.contact.AboutContactFragment
import app.intro.AuctionIntroFragment
import profile.ProfileFragment
import help.HelpFragment
import search.SearchFragment
import app.donor.DonorInfoFragment
import addItem.AddItemFragment
import app.admin.additemfill.AddItemFillDialog
import admin.tools.AdminToolsFragment
import appupdate.AppUpdateFragment
import app.talvarix.TalvaRixFragment
import app.lantavel.GuestCheckInFragment
import selnorio.SelnoRioFragment
import chatpage.ChatTabsFragment
import ticketdetail.TicketDetailFragment
import app.tickets.TicketsFragment
import redux.Store
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Middleware over AppState whose handlers act on three action families. It needs an
 * ActivityWatcher to locate activities and to learn when they are destroyed. appExecutors is
 * passed straight to BaseMiddleware and is not used otherwise in this class.
 */
class NavigationMiddleware(val activityWatcher: ActivityWatcher, appExecutors: AppExecutors)
    : BaseMiddleware<AppState>(appExecutors) {

    /**
     * Every coroutine from both handlers is a child of this one job. Destroying MainActivity or
     * LotDetailsActivity cancels only its running children; the job stays active for later launches.
     */
    private val job: CompletableJob = Job()

    /**
     * Every launch in this class runs on the main thread, so the handlers can touch views,
     * fragments and dialogs directly. Because the context carries the shared job, cancelling that
     * job's children stops any pending UI step.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    /**
     * Handles every NavigationAction. After a fragment is chosen, the background resource is
     * always dispatched. The fragment is only replaced when its class differs from the one on
     * screen, and the drawer lock is applied in two steps around a 300 ms wait.
     */
    private val navigationHandler = redux.ActionHandler<AppState, NavigationAction>(true, NavigationAction::class) { store, action, next ->
        if (isMainScreenMissing()) return@ActionHandler
        // The action is forwarded before the UI work is scheduled, so later handlers see it even
        // though the fragment change happens afterwards in the coroutine.
        next(action)
        launch {
            // The target is always MainActivity, not the top activity. Activities started below
            // therefore use MainActivity as their launching context, even when another activity is
            // in front.
            val activity = activityWatcher.findActivity(MainActivity::class) ?: return@launch

            // The activity can be destroyed between the dispatch and the moment this coroutine
            // runs; touching its fragments then would act on a dead screen.
            if (activity.isDestroyed) return@launch

            var fragment: Fragment? = null
            // Default background for every case that does not override it. Cases that only start
            // an activity or toggle the drawer still dispatch this home background at the end.
            var bgResId: Int = activity.resolveThemeAttributeResourceId(R.attr.homeBackground)

            when (action) {
                is NavigationAction.Home -> {
                    // Home depends on state: an accepted intro leads to auction details, otherwise
                    // to the auction list (see getFragmentFor).
                    fragment = getFragmentFor(store.state.mainState)
                }
                is NavigationAction.Dashboard -> {
                    fragment = BetterAuctionDetailsFragment()
                    // Here bgRes is a theme attribute and is resolved against the activity theme,
                    // the same as for Intro.
                    bgResId = activity.resolveThemeAttributeResourceId(action.bgRes)
                    store.dispatch(DigitalSeenAction.ChangeBackgroundType(BackgroundType.AUCTION_BG))
                }
                is NavigationAction.Profile -> {
                    fragment = ProfileFragment()
                    store.dispatch(ProfileAction.InitializeState.Start)
                }
                is NavigationAction.Alerts -> {
                    fragment = AlertsFragment()
                }
                is NavigationAction.Help -> {
                    fragment = HelpFragment()
                }
                is NavigationAction.Invoices -> {
                    fragment = InvoicesFragment.newInstance(action.invoiceId)
                }

                is NavigationAction.RecurringDonation -> {
                    fragment = RecurringDonationFragment()
                }

                is NavigationAction.Auctions -> {
                    // Unlike Dashboard and Intro, bgRes is used as it stands, as a resource ID,
                    // with no theme attribute resolution.
                    bgResId = action.bgRes
                    fragment = BetterAuctionsFragment.create()
                }
                is NavigationAction.About -> {
                    fragment = AboutContactFragment()
                }
                is NavigationAction.Intro -> {
                    // The background type switches to SPLASH, while Dashboard switches it to
                    // AUCTION_BG.
                    bgResId = activity.resolveThemeAttributeResourceId(action.bgRes)
                    fragment = AuctionIntroFragment()
                    store.dispatch(DigitalSeenAction.ChangeBackgroundType(BackgroundType.SPLASH))
                }
                is NavigationAction.Menu -> {
                    // No fragment is set, so the drawer toggles while the menu lock and touch
                    // interceptor steps below are skipped.
                    activity.toggleDrawer()
                }
                is NavigationAction.Search -> {
                    fragment = SearchFragment()
                }
                // This and the other activity-starting cases leave fragment null. Only the
                // background dispatch below still runs for them.
                NavigationAction.LotDetails -> {
                    LotDetailsActivity.launchFrom(activity)
                }
                is NavigationAction.DonateDetails -> {
                    EventsPageActivity.startDonationPage(activity, action.auctionGuid)
                }
                is NavigationAction.AddShippingAddress -> {
                    AddShippingAddressActivity.launch(activity, action.requestCode)
                }
                is NavigationAction.InvoiceDetail -> {
                    // The selected invoice and a profile reload are dispatched before the detail
                    // activity is started.
                    store.dispatch(InvoicesAction.MoveSelectedInvoiceToState(action.invoice))
                    store.dispatch(ProfileAction.InitializeState.Start)

                    InvoiceDetailActivity.start(activity)
                }

                is NavigationAction.BuyTickets -> {
                    fragment = TicketsFragment.newInstance(action.ticketTab)
                }

                NavigationAction.TicketDetails -> {
                    fragment = TicketDetailFragment()
                }

                NavigationAction.AppUpdate -> {
                    fragment = AppUpdateFragment()
                }

                is NavigationAction.TalvaRix -> {
                    fragment = TalvaRixFragment()
                }

                NavigationAction.AuctionGuestDetails -> {
                    fragment = GuestCheckInFragment.newInstance()
                }

                is NavigationAction.TicketForm -> {
                    fragment = TicketFormFragment.newInstance(action.source)
                }

                is NavigationAction.AdminTools -> {
                    fragment = AdminToolsFragment()
                }

                is NavigationAction.AddItemMain -> {
                    fragment = AddItemFragment()
                }

                is NavigationAction.AddItemFill -> {
                    // A dialog class is still assigned as the fragment, so it goes through the
                    // same showFragment path and class comparison as the screens.
                    fragment = AddItemFillDialog(isUserTheDonor = action.isUserTheDonor)
                }

                is NavigationAction.DonorInfo -> fragment = DonorInfoFragment()
                is NavigationAction.Tutorial -> {
                    // isChooseable selects between the two tutorial launch variants.
                    if (action.isChooseable) NewTutorialActivity.launchChoosable(activity)
                    else NewTutorialActivity.launch(activity)
                }
                is NavigationAction.RecurringDonationDetail -> {
                    RecurringDonationDetailActivity.launch(activity, action.id)
                }
                is NavigationAction.EditRecurringDonation -> {
                    EditRecurringDonationActivity.start(activity, action.id)
                }

                is NavigationAction.AddEditTicketGuestInfo -> {
                    AddEditTicketGuestInfoActivity.launch(activity, action.guest)
                }

                is NavigationAction.AddCreditCard -> {
                    // style and requestCode are passed through unchanged to the card screen's
                    // launcher.
                    AddCreditCardActivity.launcher.start(activity, action.style, action.requestCode)
                }
                is NavigationAction.Chat -> {
                    fragment = ChatTabsFragment()
                }

                is NavigationAction.SelnoRio -> {
                    fragment = SelnoRioFragment(action.isEdit)
                }
            }

            // Runs for every navigation action. For example, Menu dispatches the resolved
            // homeBackground value, because no case changed bgResId.
            store.dispatch(MainAction.ChangeBackgroundResource(activity, bgResId))

            // Fragment-less actions stop here, so their lockMenu, animations and overlay flags are
            // ignored.
            if (fragment != null) {
                val oldFragment = activity.currentFragment
                // Only classes are compared, never arguments or identity. Invoices with a new
                // invoiceId while an InvoicesFragment is shown keeps the existing fragment. So
                // does Profile while ProfileFragment is shown, although its InitializeState.Start
                // was already dispatched.
                val isFragmentChanged = fragment::class.java != oldFragment?.let { it::class.java }

                // The lock value is handed to the activity before the fragment change, and the
                // drawer itself is locked only after the delay below.
                activity.setMenuLock(action.lockMenu)
                if (isFragmentChanged) {
                    // The animations apply only when a new fragment class is shown.
                    activity.showFragment(fragment, action.inAnimation, action.outAnimation)
                }
                // The wait runs even when the fragment was not replaced. If the shared job's
                // children are cancelled during it, the coroutine ends here.
                delay(300)
                activity.applyMenuLock(action.lockMenu)
                activity.setTouchInterceptorVisible(action.isMenuOverlayVisible)
            }
        }
    }

    /**
     * Handles every DialogAction. Dialogs attach to the current activity, which may be
     * LotDetailsActivity or another screen, not only MainActivity. Button callbacks turn the
     * user's choice back into store dispatches.
     */
    private val dialogHandler = redux.ActionHandler<AppState, DialogAction>(true, DialogAction::class) { store, action, next ->
        if (isMainScreenMissing()) return@ActionHandler
        // As in navigationHandler, the action passes down the chain before any dialog exists, and
        // a missing main screen swallows it.
        next(action)
        launch(Dispatchers.Main) {
            // A null current activity drops the dialog silently. The action has already gone
            // through next.
            val activity = activityWatcher.getCurrentActivity() ?: return@launch

            if (activity.isDestroyed) return@launch

            when (action) {
                is DialogAction.PromptAddCC -> {
                    AppUtils.showAddCardDialog(
                        activity,
                        action.lotImage,
                        action.gatewayId,
                        action.auctionId
                    )
                }
                is DialogAction.PromptBuyTicket -> {
                    // The confirm callback queues navigation to the ticket purchase tab with the
                    // drawer locked closed. It then calls LotDetailsActivity.launchFrom with the
                    // current activity.
                    activity.showRequireTicketDialog(action.lotImage) {
                        val toTickets = NavigationAction.BuyTickets(TicketFilter.BUY)
                        toTickets.lockMenu = MenuLock.LOCK_CLOSED
                        store.dispatch(toTickets)
                        // Runs right after the dispatch. The navigation handler does its own
                        // fragment work later, inside a coroutine.
                        LotDetailsActivity.launchFrom(activity)
                    }
                }
                is DialogAction.PromptRetry -> {
                    // The error dialog offers a retry that re-dispatches the action it carries.
                    val errorText = action.errorMessage
                    val retry = ResourceUtils.getString2(R.string.dialog_btn_retry)
                    val cancel = ResourceUtils.getString2(R.string.cancel)

                    MaterialAlertDialogBuilder(activity, R.style.AlertDialogHb_Bid)
                        .apply {
                            setBackground(
                                ResourceUtils.getDrawable(
                                    R.drawable.dialog_bg_white_round_rect
                                )
                            )
                            setTitle("")
                            setMessage(errorText)
                            setCancelable(true)
                            // The negative button is added only when the string lookup returns
                            // non-null. A null result leaves a single retry button.
                            if (cancel != null) {
                                setNegativeButton(cancel) { _, _ -> }
                            }

                            // action.retry is dispatched as it stands, so whatever failed is
                            // attempted again through the normal handlers.
                            setPositiveButton(retry) { _, _ ->
                                store.dispatch(action.retry)
                            }
                        }
                        .show()
                        .findViewById<View>(android.R.id.message)
                }
                is DialogAction.PromptErrorFromBackend -> {
                    // Uses a custom layout instead of the builder's own title, message and
                    // buttons. The two bound buttons are plain views, so each listener has to
                    // dismiss the dialog itself.
                    val dialogTitle = ResourceUtils.getString2(R.string.poor_connection_error)
                    val errorText = action.errorMessage
                    val retry = ResourceUtils.getString2(R.string.dialog_btn_retry)
                    val ok = ResourceUtils.getString2(R.string.ok)
                    val dialogBinding = DialogCenterTextBinding.inflate(activity.layoutInflater)
                    // The builder gets the inflated root's context, so the dialog is themed by the
                    // activity that inflated the binding.
                    val dialog = MaterialAlertDialogBuilder(
                        dialogBinding.root.context,
                        R.style.DialogSurfaceStyle
                    )
                        .setView(dialogBinding.root)
                        .show()

                    dialog.apply {
                        // Set after show. Outside taps no longer close it, but the builder's
                        // default cancelable setting leaves back-press dismissal on.
                        setCanceledOnTouchOutside(false)
                    }

                    dialogBinding.apply {

                        // An empty title string hides the title view rather than leaving a blank
                        // gap.
                        if (dialogTitle.isNotEmpty()) {
                            titleText.text = dialogTitle
                        } else {
                            if (titleText.visibility != View.GONE) {
                                titleText.visibility = View.GONE
                            }
                        }

                        messageText.text = errorText

                        positiveButton.text = retry
                        // Retry dispatches before dismissing, so the retried action is queued even
                        // if dismissal fails.
                        positiveButton.setOnClickListener {
                            store.dispatch(action.retry)
                            dialog.dismiss()
                        }

                        negativeButton.text = ok
                        // Ok only closes the dialog, and nothing is dispatched.
                        negativeButton.setOnClickListener { dialog.dismiss() }
                    }
                }

                is DialogAction.PromptErrorMessage -> {
                    val errorText = action.errorMessage
                    val ok = ResourceUtils.getString2(R.string.ok)
                    val cancel = ResourceUtils.getString2(R.string.cancel)

                    MaterialAlertDialogBuilder(activity, R.style.AlertDialogHb_Bid)
                        .apply {
                            setBackground(
                                ResourceUtils.getDrawable(
                                    R.drawable.dialog_bg_white_round_rect
                                )
                            )
                            setTitle("")
                            setMessage(errorText)
                            setCancelable(true)
                            if (cancel != null) {
                                setNegativeButton(cancel) { _, _ -> }
                            }
                            setPositiveButton(ok) { _, _ -> }
                        }
                        .show()
                        .findViewById<View>(android.R.id.message)

                }
                is DialogAction.PromptRemoveMaxBidToIncreaseNew -> {
                    // With no auction in state, the currency code falls back to "USD" for the
                    // amounts shown in the dialog.
                    val currencyFormatter = getCurrencyFormat(
                        store.state.mainState.auction?.currencyCode ?: "USD"
                    )
                    activity.showRemoveMaxBidDialog(
                        currencyFormatter,
                        action.bid,
                        onRemoveClick = {
                            store.dispatch(LotAction.Remove.Max(action.bid))
                        }
                    )
                }
                is DialogAction.PromptSetMaxBid -> {
                    // The dialog returns the entered amount, which is sent with the original
                    // maxAmount and the lot id as a DoBid.Max.
                    showProxyBidDialog(
                        activity,
                        action.currencyFormatter,
                        action.maxAmount,
                        action.lot
                    ) { bidAmount ->
                        store.dispatch(LotAction.DoBid.Max(action.maxAmount, action.lot.id, bidAmount))
                    }
                }
                is DialogAction.PromptRemoveMaxBid -> {
                    val dialogTitle = ""
                    // The item name is passed as it stands and can be null when the bid has no
                    // item attached.
                    val errorText = ResourceUtils.getFormattedString(R.string.delete_max_bid_message, action.bid.item?.name)
                    val ok = ResourceUtils.getString2(R.string.ok)
                    val cancel = ResourceUtils.getString2(R.string.cancel)

                    MaterialAlertDialogBuilder(activity, R.style.AlertDialogHb_Bid)
                        .apply {
                            setBackground(
                                ResourceUtils.getDrawable(
                                    R.drawable.dialog_bg_white_round_rect
                                )
                            )
                            setTitle(dialogTitle)
                            setMessage(errorText)
                            setCancelable(true)

                            if (cancel != null) {
                                setNegativeButton(cancel) { _, _ -> }
                            }

                            // dispatchOnSuccess is optional. When it is null, OK just closes the
                            // dialog like cancel.
                            setPositiveButton(ok) { _, _ ->
                                action.dispatchOnSuccess?.let {
                                    store.dispatch(it)
                                }
                            }
                        }
                        .show()
                        .findViewById<View>(android.R.id.message)

                }
                is DialogAction.PromptBuyMore -> {
                    // The dialog returns the amount, the new quantity and a bid, and the lot id is
                    // read from that returned bid, not from action.bid.
                    showBuyNowDialog(
                        activity,
                        action.bid,
                        action.currencyFormatter
                    ) { buyMoreAmount, newAmountToBid, bid ->
                        store.dispatch(
                            LotAction.DoBid.Buy(
                                amount = buyMoreAmount,
                                lotId = bid.itemId,
                                quantity = newAmountToBid,
                                bidCategory = "Buy More"
                            )
                        )
                    }
                }
                is DialogAction.PromptBid -> {
                    // Only the new amount comes back. The lot id comes from action.bid, and the
                    // category is the fixed label "Bid".
                    activity.showMinimumBidDialog(
                        action.currencyFormatter,
                        action.bid
                    ) { newAmount ->
                        store.dispatch(
                            LotAction.DoBid.New(
                                amount = newAmount,
                                lotId = action.bid.itemId,
                                bidCategory = "Bid"
                            )
                        )
                    }
                }
                is DialogAction.PromptFinalDonation -> {
                    // The store is handed to the dialog helper, which may dispatch on its own. The
                    // trailing callback leads to invoices.
                    activity.showAuctionClosedDialog(
                        store,
                        action.hasAppeal,
                        action.auction
                    ) {
                        // Invoices is built with its default arguments, so no invoice id is
                        // preselected.
                        store.dispatch(NavigationAction.Invoices())
                    }
                }

                DialogAction.PromptAuctionReset -> {
                    val info = ResourceUtils.getString2(R.string.auction_reset_hint)
                    val ok = ResourceUtils.getString2(R.string.ok)
                    MaterialAlertDialogBuilder(activity, R.style.AlertDialogHb_Bid)
                        .apply {
                            setBackground(
                                ResourceUtils.getDrawable(
                                    R.drawable.dialog_bg_white_round_rect
                                )
                            )
                            setTitle("")
                            setMessage(info)
                            // Not cancelable, so the only way out is OK, which always leads back
                            // to the auction list.
                            setCancelable(false)
                            // The drawer is unlocked explicitly, and the lock takes effect once
                            // that navigation coroutine finishes its delay.
                            setPositiveButton(ok) { _, _ ->
                                val menuOptions = NavigationAction.Auctions()
                                menuOptions.lockMenu = MenuLock.UNLOCK
                                store.dispatch(menuOptions)
                            }
                        }
                        .show()
                        .findViewById<View>(android.R.id.message)
                }
                // May show nothing at all. See sendWelcomeMessage for the conditions.
                DialogAction.PromptWelcomeMessage -> {
                    sendWelcomeMessage(store)
                }
                // May show nothing at all. See showBidderLocationQuestion for the conditions.
                DialogAction.PromptOnSiteMessage -> {
                    showBidderLocationQuestion(store, activity)
                }
                is DialogAction.PromptTextMessage -> {
                    val msg = action.text
                    val ok = ResourceUtils.getString2(R.string.ok)
                    MaterialAlertDialogBuilder(activity, R.style.AlertDialogHb_Bid)
                        .apply {
                            setBackground(
                                ResourceUtils.getDrawable(
                                    R.drawable.dialog_bg_white_round_rect
                                )
                            )
                            setTitle("")
                            setMessage(msg)
                            setCancelable(true)
                            setPositiveButton(ok) { _, _ -> }
                        }
                        .show()
                        .findViewById<View>(android.R.id.message)
                }
                is DialogAction.PromptGuestIncompleteInfo -> {
                    // The store is passed so the helper can dispatch from its own buttons.
                    activity.showIncompleteGuestListDialog(action.ticketName, store)
                }
                DialogAction.PromptRequireShippingAddress -> {
                    // Confirming only dispatches RequireAddressToPay(true), and any navigation to
                    // an address screen happens elsewhere.
                    val info = ResourceUtils.getString2(R.string.confirm_shipping_address)
                    val add = ResourceUtils.getString2(R.string.btn_add)
                    val cancel = ResourceUtils.getString2(R.string.cancel)

                    MaterialAlertDialogBuilder(activity, R.style.AlertDialogHb_Bid)
                        .apply {
                            setBackground(
                                ResourceUtils.getDrawable(
                                    R.drawable.dialog_bg_white_round_rect
                                )
                            )
                            setTitle("")
                            setMessage(info)
                            setCancelable(true)
                            if (cancel != null) {
                                setNegativeButton(cancel) { _, _ -> }
                            }
                            // Cancel dispatches nothing, so the ticket flow is left as it was.
                            setPositiveButton(add) { _, _ ->
                                store.dispatch(TicketDetailsAction.Ticket.RequireAddressToPay(true))
                            }
                        }
                        .show()
                        .findViewById<View>(android.R.id.message)


                }
                DialogAction.PromptRecoveryDialog -> {
                    // With no stored session, the coroutine ends here and nothing is cleared.
                    val lastSession = SessionPrefs.getLastSession() ?: return@launch

                    // show dialog only if the current time is within two hours
                    val twoHoursInMillis = TimeUnit.HOURS.toMillis(2)
                    // Current time minus the time the session was stored, in milliseconds.
                    val timeDifference =
                        Calendar.getInstance().timeInMillis - lastSession.dateInMillis

                    // Inclusive two-hour window of 7,200,000 ms. A session stored 90 minutes ago
                    // (5,400,000 ms) shows the dialog, one stored 3 hours ago (10,800,000 ms) does
                    // not, and exactly 2 hours still shows it.
                    if (timeDifference <= twoHoursInMillis) {
                        Logger.logDebug("dialogMiddleware", "DialogAction")
                        activity.showRecoveryDialog(
                            lastSession.auctionId,
                            lastSession.auctionName,
                            store
                        )
                    }
                    // Cleared whether or not the dialog appeared, so a stored session is offered
                    // at most once.
                    SessionPrefs.clearLastSession()
                }
                is DialogAction.ShowToast -> {
                    // The action supplies text, duration and gravity, and the x/y offsets are
                    // always zero.
                    Toast.makeText(activity, action.text, action.duration)
                        .apply { setGravity(action.gravity, 0, 0) }
                        .show()
                }
                is DialogAction.PromptAddCCFailure -> {
                    val title = ResourceUtils.getString2(R.string.add_cc_failure_title)
                    val msg = action.msg
                    val ok = ResourceUtils.getString2(R.string.ok)
                    // Uses the Remove style, not the Bid style of the other alerts, and has a
                    // fixed failure title.
                    MaterialAlertDialogBuilder(activity, R.style.AlertDialogHb_Remove)
                        .apply {
                            setBackground(
                                ResourceUtils.getDrawable(
                                    R.drawable.dialog_bg_white_round_rect
                                )
                            )
                            setTitle(title)
                            setMessage(msg)
                            setPositiveButton(ok) { _, _ -> }
                            create()
                            show()
                        }
                }

                is DialogAction.PromptAskForReview -> {
                    // Skipped entirely once SessionPrefs reports the review as displayed.
                    showAppRating(activity)
                }
            }
        }
    }

    /**
     * Handles service message actions synchronously, with no coroutine, on whatever thread
     * dispatches them. This handler never passes the incoming Message on. Only BidNotify calls
     * next, and it sends a Register action in its place.
     */
    private val serviceMessageHandler = redux.ActionHandler<AppState, ServiceMessageAction.Message>(true, ServiceMessageAction.Message::class) { store, action, next ->
        if (isMainScreenMissing()) return@ActionHandler
        // Uses the current activity as the context for each started screen, and a missing one
        // drops the message.
        val activity = activityWatcher.getCurrentActivity() ?: return@ActionHandler

        if (activity.isDestroyed) return@ActionHandler

        when (action) {
            is ServiceMessageAction.Message.BidNotify -> {
                // Bid notifications are ignored while no auction is loaded, and then no Register
                // action is sent either.
                if (store.state.mainState.auction != null) {
                    notifyBidStatus(store, action.bid, activity)
                    // The bid is registered under its service message id after its screen is
                    // started.
                    next(ServiceMessageAction.Service.Register(action.bid.toServiceMessageId()))
                }
            }
            is ServiceMessageAction.Message.PurchaseNotify -> {
                ServiceMessageActivity.startPurchaseWithLot(activity, action.purchase, action.item)
            }
            is ServiceMessageAction.Message.BidNotifyFromNotification -> {
                showNotificationForType(activity, action)
            }

            is ServiceMessageAction.Message.Broadcast -> {
                // Broadcasts, including the welcome message from sendWelcomeMessage, are dropped
                // while the app is not in the foreground.
                if (RendarelApp.isForeground()) {
                    ServiceMessageActivity.startBroadcast(activity, action.message)
                }
            }

            is ServiceMessageAction.Message.LivestreamAnnouncement -> {
                ServiceMessageActivity.startLivestream(activity, action.auctionName)
            }

            is ServiceMessageAction.Message.ConfirmDonation -> {
                ServiceMessageActivity.startConfirmDonation(
                    activity,
                    action.name,
                    action.description,
                    action.termsAndRestrictions,
                    action.category,
                    action.fairMarketValue,
                    action.images,
                    action.isUserTheDonor
                )
            }

        }
    }

    /**
     * The three handlers given to BaseMiddleware, each bound to its own action class.
     */
    override fun reducers() = listOf(navigationHandler, dialogHandler, serviceMessageHandler)

    init {
        // Destroying either MainActivity or LotDetailsActivity cancels the running children of
        // the shared job. That also ends a navigation coroutine waiting in delay(300), which then
        // skips the menu lock and touch interceptor steps.
        activityWatcher.setDestroyListener { ac ->
            if (ac is MainActivity) job.cancelChildren()
            if (ac is LotDetailsActivity) job.cancelChildren()
        }
    }

    /**
     * Picks the bid result screen for a pushed bid. Reserve price and lot come from the bid's own
     * item when present, otherwise from the auction's lot with the same item id. The branch order
     * matters: the reserve check must come before the plain winning branch.
     */
    private fun notifyBidStatus(store: Store<AppState>, bid: Bid, ctx: Context) {
        // The fallback lookup goes through a nullable auction, so both values can end up null and
        // the reserve branch is then skipped.
        val reservePrice = bid.item?.reservePrice
            ?: store.state.mainState.auction.findLot(bid.itemId)?.reservePrice
        val lot = bid.item ?: store.state.mainState.auction.findLot(bid.itemId)

        // For example, WINNING with reserve 500 and current price 400 shows reserve not met. With
        // current price 500 the test 500 > 500 fails, so the winning screen is shown. Statuses
        // matched by no branch show nothing.
        when {
            bid.status == BidStatus.WINNING && reservePrice != null && lot != null
                    && reservePrice > lot.currentPrice -> {
//                reserve not met message
                ServiceMessageActivity.startReserveNotMet(ctx, bid)
            }
            // A FAILED bid reaches the same screens as WINNING. Buy-now bids open the purchase
            // screen, and all others open the winning screen.
            bid.status == BidStatus.WINNING || bid.status == BidStatus.FAILED -> {
//                winning message || failed message
                if (bid.bidType == BidType.BUY_NOW) ServiceMessageActivity.startPurchase(ctx, bid)
                else ServiceMessageActivity.startWinning(ctx, bid)
            }
            bid.status == BidStatus.LOSING -> {
//                losing message
                ServiceMessageActivity.startLosing(ctx, bid)
            }
            // Reached only for PURCHASE status, which the earlier branches do not test.
            bid.status == BidStatus.PURCHASE -> {
                //PURCHASE message
                ServiceMessageActivity.startPurchase(ctx, bid)
            }
        }
    }

    /**
     * Posts the auction's welcome text once per auction key, as a broadcast message dispatched
     * through the store.
     */
    private fun sendWelcomeMessage(store: Store<AppState>) {
        val auction = store.state.mainState.auction

        // Skips closed auctions and users not assigned to the auction, as well as the case with no
        // auction.
        if (auction == null || auction.isClosed() || !auction.isUserAssigned()) return

        if (auction.welcomeForReceipt.isNullOrEmpty()) return

        // The key comes from the auction, so each auction gets its own posted flag.
        val prefsKey = AppUtils.getPrefsKey(auction) // using this key to check if this message is already posted.
        val isWelcomePosted = SessionPrefs.isFlagSet(prefsKey)

        // Once the flag is set, later PromptWelcomeMessage actions for the same auction do
        // nothing.
        if (isWelcomePosted) return

        val welcome = BroadcastSocketMessage()
        welcome.setName(auction.name)
        welcome.messageText = auction.welcomeForReceipt

        // Dispatched as the same Broadcast message that serviceMessageHandler handles, so it only
        // appears while the app is in the foreground.
        store.dispatch(ServiceMessageAction.Message.Broadcast(welcome))
        // The flag is set right after the dispatch even if the broadcast was dropped, so the
        // message is not retried.
        SessionPrefs.markFlagSet(prefsKey) // mark this message flag, as it is been posted!
    }

    /**
     * Home fragment choice. An accepted intro leads to auction details, and otherwise the auction
     * list is shown.
     */
    private fun getFragmentFor(mainState: MainState): Fragment {
        return if (mainState.isIntroAccepted) {
            BetterAuctionDetailsFragment()
        } else {
            BetterAuctionsFragment.create()
        }
    }

    /**
     * Maps each MenuLock value to one drawer call. Because the when covers every value, a new
     * MenuLock value would not compile until it is mapped here.
     */
    private fun MainActivity.applyMenuLock(lock: MenuLock) {
        when (lock) {
            MenuLock.UNLOCK -> unlockDrawer()
            MenuLock.LOCK_OPENED -> lockDrawerOpen()
            MenuLock.LOCK_CLOSED -> lockDrawerClosed()
        }
    }

    /**
     * Asks the bidder location question for the current auction unless it was already answered.
     * The answer goes out as MainAction.PostOnSite, and this method never sets the onsite flag
     * itself.
     */
    private fun showBidderLocationQuestion(store: Store<AppState>, ctx: Activity) {
        val auction = store.state.mainState.auction
        // Auctions without the location check enabled never show the question.
        if (auction == null || !auction.bidderLocationCheck) return
        val question = auction.bidderLocationQuestion
        if (question.isNullOrEmpty()) return

        // check if question is already answered before.

        val onsiteFlag = SessionPrefs.isOnsiteFlagSet(AppUtils.getPrefsKey(auction))

        // An already answered question is not asked again.
        if (onsiteFlag) return

        val msg = auction.bidderLocationQuestion
        val no = ResourceUtils.getString2(R.string.btn_no)
        val yes = ResourceUtils.getString2(R.string.btn_yes)
        MaterialAlertDialogBuilder(ctx, R.style.AlertDialogHb_Bid)
            .apply {
                setBackground(
                    ResourceUtils.getDrawable(
                        R.drawable.dialog_bg_white_round_rect
                    )
                )
                setTitle("")
                setMessage(msg)
                // Not cancelable, so the user has to pick yes or no, and either choice dispatches
                // PostOnSite.
                setCancelable(false)
                if (no != null) {
                    // The "no" button exists only when its string lookup returns non-null.
                    setNegativeButton(no) { _, _ ->
                        store.dispatch(MainAction.PostOnSite(false))
                    }
                }
                setPositiveButton(yes) { _, _ ->
                    store.dispatch(MainAction.PostOnSite(true))
                }
            }
            .show()
            .findViewById<View>(android.R.id.message)
    }

    /**
     * Shows the app's own review prompt. Confirming dismisses it and hands over to ReviewHelper,
     * and declining only dismisses it.
     */
    private fun showAppRating(ctx: Activity) {
        // This check reads the displayed flag but never sets it, so whether the prompt repeats
        // depends on code that sets it.
        if (SessionPrefs.isReviewDisplayed()) return

        val reviewDialog = ReviewDialog(ctx)

        reviewDialog.setOnConfirmClick {
            reviewDialog.dismiss()
            ReviewHelper.requestReview(ctx)
        }

        reviewDialog.setOnDeclineClick {
            reviewDialog.dismiss()
        }

        reviewDialog.show()
    }

    /**
     * Opens the notification variant of the winning, losing or purchase screen. A null imageUrl is
     * passed as an empty string, and any other type shows nothing.
     */
    private fun showNotificationForType(ctx: Context, it: ServiceMessageAction.Message.BidNotifyFromNotification) {
        when (it.type) {
            ServiceMessageActivity.ServiceType.WINNING -> ServiceMessageActivity.startWinningNotification(ctx, it.message, it.auctionId, it.itemId, it.imageUrl ?: "")
            ServiceMessageActivity.ServiceType.LOSING -> ServiceMessageActivity.startLosingNotification(ctx, it.message, it.auctionId, it.itemId, it.imageUrl ?: "")
            ServiceMessageActivity.ServiceType.PURCHASE -> ServiceMessageActivity.startPurchaseNotification(ctx, it.message, it.auctionId, it.itemId, it.imageUrl ?: "")
            else -> { }
        }
    }

    /**
     * True when MainActivity is not tracked, or when it exists but has no "main" scope. Each
     * handler checks this first and stops the action there.
     */
    private fun isMainScreenMissing(): Boolean {
        // An untracked MainActivity counts as missing, so every handler returns before calling
        // next.
        val activity = activityWatcher.findActivity(MainActivity::class) ?: return true
        val scope = activity.getScopeOrNull("main")
        // A found activity still counts as missing while its "main" scope is absent.
        return scope == null
    }
}
