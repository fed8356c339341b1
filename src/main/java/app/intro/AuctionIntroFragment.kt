/*
 * Runs the auction intro as a sequence of pages in a view flipper, driven by the view model's
 * steps, stepIndex, route and related streams, and saves a payment card from the add-card page.
 * Buttons call the view-model navigation methods, and the observers then update page text, flipper
 * position and payment mode. Card saving sets a fresh requestId, builds and validates the form,
 * and only acts on a route result tagged with that id. Posted runnables, the autofill flag and the
 * seen-observer map belong to one view and are reset in onDestroyView.
 */
package app.intro

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import com.rendarel.android.R
import com.rendarel.android.data.models.CardWrapper
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.binding.AuctionIntroBinding as FragmentAuctionIntroBinding
import com.rendarel.android.screens.servicemessage.ServiceMessageActivity
import app.base.BaseFragment
import app.click.setClickAction
import app.click.setClickListener
import app.state.ActionType
import app.state.PaymentCardStatus
import app.util.ImageSize
import app.util.ResourceUtils
import app.util.getTextString
import app.util.hideKeyboard
import app.util.ActivityUtils.hideKeyboard
import app.util.loadImage
import app.util.showFragmentToast
import app.util2.AnalyticsTracker
import app.util2.CardBrandIconWatcher
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import app.util2.MaskTextWatcher
import app.util2.formatDate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import app.util.requireValue
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * The root binding is used as a drawer (isDrawerOpen, closeDrawer) and also owns the touch
 * interceptor that hideSwitcher turns off.
 */
class AuctionIntroFragment : BaseFragment<IntroViewModel, FragmentAuctionIntroBinding>(
    IntroViewModel::class, true
) {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAuctionIntroBinding
        get() = FragmentAuctionIntroBinding::inflate

    private val hideRunnable = Runnable { hideSwitcher() }
    private val reloadRunnable = Runnable { if (view != null) reloadData() } // a replaced page's view leaves the window before onDestroyView, so removeCallbacks there misses a posted reload

    /**
     * Updated from the last entry of steps on each emission; until steps first emits, the let-go
     * button treats the flow as SPONSOR.
     */
    private var paymentMode: ActionType = ActionType.SPONSOR
    /**
     * Guards enableAutofill so the text watchers are added once per view, not once per currentStep
     * emission; onDestroyView resets it so the next view's inputs get their own watchers.
     */
    private var autofillSet: Boolean = false
    /**
     * Set to a new UUID on each save attempt; route results whose taskId differs, such as replies
     * to an earlier attempt, are ignored.
     */
    private var requestId: String = ""
    /**
     * Backing map for the DigitalSeenObserver, keyed by View and kept in insertion order;
     * getObservers exposes it, and clearAll in onDestroyView is called on it.
     */
    private val seenObserver = object : DigitalSeenObserver {
        private val seenObservers: LinkedHashMap<View, (AuctionDigitalSeen?) -> Unit> =
            LinkedHashMap()

        override fun getObservers(): Map<View, (AuctionDigitalSeen?) -> Unit> {
            return seenObservers
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loaded on each view creation; goForward and goBack assign these pairs to the flipper
        // before calling the view model, so the child change that follows slides in the matching
        // direction.
        val slideInLeft = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_to_left)
        val slideOutLeft = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_to_left)
        val slideInRight = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_to_right)
        val slideOutRight = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_to_right)

        slideInLeft.interpolator = FastOutSlowInInterpolator()
        slideOutLeft.interpolator = FastOutSlowInInterpolator()
        slideInRight.interpolator = FastOutSlowInInterpolator()
        slideOutRight.interpolator = FastOutSlowInInterpolator()

        // Hides the touch interceptor one second after the view is created; the callback is
        // removed in onDestroyView if the view goes first.
        binding.root.postDelayed(hideRunnable, 1000)

        binding.infoPageLayout.contentLayout.setClickAction {
            if (binding.root.isDrawerOpen) {
                binding.root.closeDrawer()
            }
        }

        val goForward: (View) -> Unit = {
            with(binding) {
                introFlipper.inAnimation = slideInLeft
                introFlipper.outAnimation = slideOutLeft
            }
            viewModel.goForward()
        }
        // When the flow's first step is ADD_CC, back cancels the intro and goes home instead of
        // moving the flipper; otherwise it slides right and steps back.
        val goBack: (View) -> Unit = {
            if (viewModel.steps.requireValue().first() == ActionType.ADD_CC) {
                refreshCards()
                viewModel.goHome()
            } else {
                with(binding) {
                    introFlipper.inAnimation = slideInRight
                    introFlipper.outAnimation = slideOutRight
                }
                viewModel.goBack()
            }
        }

        binding.notificationsLayout.skipNotificationsStep.setClickAction(goForward)
        binding.notificationsLayout.btnEnableNotifications.setClickAction {
            viewModel.enableNotifications(requireContext())
        }

        binding.CCLayout.tvGoBack.setClickAction(goBack)
        binding.CCLayout.skipAddCCStep.setClickAction(goForward)
        binding.CCLayout.btnIntroAddCC.setClickAction(::onClickSaveCard)

        // With SPONSOR as the last step this button calls skipIntro; any other last step moves
        // forward a page.
        binding.sponsorLayout.letGoButton.setClickAction {
            if (paymentMode == ActionType.SPONSOR) {
                onAddCardClick(it)
            } else {
                goForward(it)
            }
        }
        // Buy-tickets calls completeIntro, while the skip-tickets link calls skipIntro.
        binding.ticketsLayout.btnBuyTickets.setClickListener(::onSkipClick)
        binding.ticketsLayout.skipTicketsStep.setClickListener(::onAddCardClick)

        // Each auction emission sends an analytics event labelled name plus "." plus the
        // lowercased status name, then refills the info, sponsor and card pages.
        viewModel.auction.observe { auction ->
            AnalyticsTracker.sendEvent(
                "Auction splash",
                "${auction.name}.${auction.status.name.lowercase(Locale.getDefault())}"
            )
            with(binding) {
                with(infoPageLayout) {
                    tvIntroAuctionTitle.text = auction.name
                    ivIntroAuctionCover.loadImage(auction.imageUrl, ImageSize.MEDIUM)
                    tvIntroAuctionInfo.text = formatSubtitle(auction)
                    tvIntroAuctionExtended.text = getExtendedBiddingText(auction)
                }

                with(sponsorLayout) {
                    sponsorImage.loadImage(auction.sponsorImage, ImageSize.BIG)
                    // A null or empty sponsorName falls back to the generic sponsored-by string.
                    sponsoredByText.text =
                        auction.sponsorName?.takeIf { it.isNotEmpty() } ?: ResourceUtils.getString(
                            R.string.sponsored_by
                        )
                    // Wellerel and non-auction events get the "let's get started" label; all
                    // other auctions get "get bidding".
                    letGoButton.text =
                        if (auction.isFundraiser || auction.isNonAuctionEvent) {
                            getString(R.string.lets_get_started)
                        } else {
                            getString(R.string.get_bidding)
                        }
                }

                with(CCLayout) {
                    // Gateway ids of 2 or more show the billing ZIP field and others hide it;
                    // validateForm applies the same threshold to viewModel.gatewayId when deciding
                    // whether ZIP is required. Visibility is only written when it differs.
                    if (auction.gatewayId >= 2) {
                        if (AddCCLayout.billingZipInput.visibility != View.VISIBLE) {
                            AddCCLayout.billingZipInput.visibility = View.VISIBLE
                        }
                    } else {
                        if (AddCCLayout.billingZipInput.visibility != View.GONE) {
                            AddCCLayout.billingZipInput.visibility = View.GONE
                        }
                    }
                }
                // Wellerel are loaded again each time the auction value is emitted.
                if (auction.isFundraiser) {
                    viewModel.loadWellerel(auction.id)
                }
            }
        }

        // Passes four groups of views to initObservers, each with its ObserverTarget, along with
        // the current context.
        with(seenObserver) {
            initObservers(
                arrayOf(
                    binding.ticketsLayout.btnBuyTickets,
                    binding.notificationsLayout.btnEnableNotifications,
                    binding.CCLayout.btnIntroAddCC,
                    binding.sponsorLayout.letGoButton,
                    binding.notificationsLayout.accentView,
                    binding.ticketsLayout.accentView,
                ),
                type = ObserverTarget.BUY_NOW,
                context = context
            )
            initObservers(
                arrayOf(
                    binding.infoPageLayout.tvIntroAuctionExtended,
                    binding.CCLayout.tvGoBack,
                    binding.infoPageLayout.tvIntroAuctionInfo,
                    binding.infoPageLayout.tvIntroAuctionTitle,
                    binding.infoPageLayout.tvIntroUserName,
                    binding.infoPageLayout.tvIntroWelcomeUser,
                ),
                type = ObserverTarget.FONT,
                context = context
            )
            initObservers(
                arrayOf(
                    binding.sponsorLayout.sponsoredByText,
                    binding.notificationsLayout.tvNotifications,
                    binding.ticketsLayout.tvTicketsIntro,
                    binding.notificationsLayout.skipNotificationsStep,
                    binding.ticketsLayout.skipTicketsStep,
                ),
                type = ObserverTarget.DEFAULT_TEXT,
                context = context
            )
            initObservers(
                arrayOf(
                    binding.infoPageLayout.ivIntroUserIcon,
                ),
                type = ObserverTarget.USER,
                context = context
            )
        }

        // Success moves forward, shows a toast and clears the save state; failure shows the error
        // and clears it. Clearing in both branches keeps a repeated emission of the same result
        // from acting twice.
        viewModel.route.observe { action ->
            if (action is PaymentCardStatus.Succeeded && action.taskId == requestId) {
                viewModel.goForward()
                showFragmentToast(
                    getString(R.string.cc_added)
                )
                viewModel.clearSaveCardState()
            } else if (action is PaymentCardStatus.Failed && action.taskId == requestId) {
                showFragmentToast(action.errorMessage)
                viewModel.clearSaveCardState()
            }
        }

        // A pending session ends the intro and goes home, the same as back from an ADD_CC-first
        // flow.
        viewModel.sessionPending.observe {
            if (it) {
                refreshCards()
                viewModel.goHome()
            }
        }

        viewModel.user.observe {
            binding.infoPageLayout.tvIntroUserName.text = "${it.firstName} ${it.lastName}"
        }

        // The flipper child is stepIndex plus one, so index 0 shows child 1 and this observer
        // never selects child 0. A value of -1 or lower instead posts reloadRunnable, which calls
        // goForward one second later.
        viewModel.stepIndex.observe {
            if (it > -1) {
                binding.introFlipper.displayedChild = it + 1
            } else {
                binding.introFlipper.postDelayed(reloadRunnable, 1000)
            }
        }

        // Every step change initializes Stripe again; enableAutofill only does work the first time
        // per view.
        viewModel.currentStep.observe {
            viewModel.initializeStripe()
            enableAutofill()
        }
        // Any emission, true or false, advances a page, but only while the step list contains
        // NOTIFICATIONS.
        viewModel.isPushEnabled.observe {
            val steps = viewModel.steps.value
            if (steps != null && steps.contains(ActionType.NOTIFICATIONS)) viewModel.goForward()
        }

        viewModel.steps.observe {
            paymentMode = it.last()
        }

        binding.infoPageLayout.ivExtendedBiddingHelp.setClickAction {
            ServiceMessageActivity.startExtendedBidding(requireContext(), viewModel.auctionImageUrl.orEmpty())
        }
    }

    /**
     * Empty or non-numeric text returns false because toInt throws and the exception is swallowed.
     * The input is compared with currentYear, which has two digits.
     */
    private fun isCurrentYear(yearStr: String): Boolean {
        if (yearStr.isNotEmpty()) {
            try {
                return yearStr.toInt() == currentYear()
            } catch (e: Exception) {
            }
        }
        return false
    }

    /**
     * Same parsing rules as isCurrentYear; a year equal to or later than currentYear passes.
     */
    private fun isYearNotPast(yearStr: String): Boolean {
        if (yearStr.isNotEmpty()) {
            try {
                return yearStr.toInt() >= currentYear()
            } catch (e: Exception) {
            }
        }
        return false
    }

    private fun isValidMonth(monthStr: String) = isValidMonthForYear(monthStr)

    /**
     * Reads the year field too: with the current year entered, a month earlier than currentMonth
     * fails, e.g. "3" fails when currentMonth is 7. Otherwise any 1 to 12 passes; "0", "13" and
     * non-numeric text fail.
     */
    private fun isValidMonthForYear(monthStr: String): Boolean {
        if (monthStr.isNotEmpty()) {
            try {
                val month = monthStr.toInt()
                return if (isCurrentYear(binding.CCLayout.AddCCLayout.yearInput.getTextString())) {
                    month in 1..12 && month >= currentMonth()
                } else {
                    month in 1..12
                }
            } catch (e: Exception) {
            }
        }
        return false
    }

    private fun isValidYear(yearStr: String) = isYearNotPast(yearStr)

    /**
     * Checks name, month, year and then ZIP, stopping at the first failure after setting its error
     * and focusing it, so only one field shows an error at a time.
     */
    private fun validateForm(): Boolean {
        binding.CCLayout.AddCCLayout.apply {
            if (nameOnCardInput.text.toString().isEmpty()) {
                nameOnCardInput.error = ResourceUtils.getString(R.string.error_this_field_is_required)
                nameOnCardInput.requestFocus()
                return false
            }
            if (!isValidMonth(monthInput.text.toString())) {
                monthInput.error = ResourceUtils.getString(R.string.error_incorrect_input)
                monthInput.requestFocus()
                return false
            }
            if (!isValidYear(yearInput.text.toString())) {
                yearInput.error = ResourceUtils.getString(R.string.error_incorrect_input)
                yearInput.requestFocus()
                return false
            }
            if (viewModel.gatewayId >= 2) {
                val billingZipCode = billingZipInput.text.toString()
                // A ZIP such as "1234" (length 4) fails; any text of five or more characters
                // passes, digits or not.
                if (billingZipCode.isEmpty() || billingZipCode.length < 5) {
                    billingZipInput.error = ResourceUtils.getString(R.string.error_this_field_is_required)
                    billingZipInput.requestFocus()
                    return false
                }
            }
        }
        return true
    }

    /**
     * Month and year that do not parse become 0. The card number is passed as typed, including any
     * spaces the mask watcher inserted.
     */
    private fun buildCardWrapper(): CardWrapper {
        return binding.CCLayout.AddCCLayout.let {
            val expirationMonth = it.monthInput.getTextString().toIntOrNull() ?: 0
            val expirationYear = it.yearInput.getTextString().toIntOrNull() ?: 0
            // Digits-only form of the card number; the raw input is what gets passed on
            var cardDigits = ""
            for (char in it.creditCardNumberInput.getTextString()) {
                if (char != ' ' && char != '-' && char in '0'..'9') {
                    cardDigits += char
                }
            }
            CardWrapper(
                number = it.creditCardNumberInput.getTextString(),
                expMonth = expirationMonth,
                expYear = expirationYear,
                cvc = it.cidInput.getTextString(),
                name = it.nameOnCardInput.getTextString(),
                zipCode = it.billingZipInput.getTextString()
            )
        }
    }

    /**
     * Hints are only set from API 26 up, where setAutofillHints exists; the mask and brand-icon
     * watchers are added on every version.
     */
    private fun enableAutofill() {
        if (!autofillSet) {
            with(binding.CCLayout.AddCCLayout) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    nameOnCardInput.setAutofillHints(View.AUTOFILL_HINT_NAME)
                    creditCardNumberInput.setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_NUMBER)
                    monthInput.setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_MONTH)
                    yearInput.setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_YEAR)
                    cidInput.setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_SECURITY_CODE)
                }
                creditCardNumberInput.addTextChangedListener(MaskTextWatcher(MaskTextWatcher.Mask.CREDIT_CARD))
                creditCardNumberInput.addTextChangedListener(
                    CardBrandIconWatcher(creditCardNumberInput)
                )
            }
            autofillSet = true
        }
    }

    private fun getExtendedBiddingText(auction: Auction): String {
        return if (auction.hasExtendedBidding) {
            ResourceUtils.getString(R.string.extended_bidding_is_on)
        } else {
            ResourceUtils.getString(R.string.extended_bidding_is_off)
        }
    }

    /**
     * Builds "Status | count items | date", e.g. a status named OPEN with 12 items gives "Open |
     * 12 " plus the total-items string plus " | " and the start time formatted as "MMMM dd, yyyy".
     */
    private fun formatSubtitle(auction: Auction): String {
        return "${auction.status.name.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase() }} | ${auction.totalItems} " +
                ResourceUtils.getString(R.string.total_items) +
                " | ${auction.startTime.formatDate("MMMM dd, yyyy")}"
    }

    /**
     * The wrapper is built before validation, but saveCard only runs, with a new requestId, when
     * the form passes; a failed form sends nothing and keeps the previous id.
     */
    private fun onClickSaveCard(view: View) {
        val cardWrapper = buildCardWrapper()
        if (validateForm()) {
            activity?.hideKeyboard()
            requestId = UUID.randomUUID().toString()
            viewModel.saveCard(cardWrapper, requestId)
        }
    }

    /**
     * Only cancels the intro through the view model; callers follow it with goHome.
     */
    private fun refreshCards() {
        viewModel.cancelIntro()
    }


    /**
     * Runs from reloadRunnable after stepIndex reports a value below zero, by advancing the flow
     * once more.
     */
    private fun reloadData() {
        viewModel.goForward()
    }

    private fun hideSwitcher() {
        binding.root.setTouchInterceptorVisible(false)
    }

    private fun onAddCardClick(view: View) {
        viewModel.skipIntro()
    }

    private fun onSkipClick(view: View) {
        viewModel.completeIntro()
    }

    /** Back leaves the intro unfinished (MainActivity then goes home). */
    fun onLeave() = viewModel.cancelIntro()

    /**
     * Removes both posted runnables, clears the seen-observer map and resets the autofill flag
     * before the binding is released by the base class.
     */
    override fun onDestroyView() {
        binding.root.removeCallbacks(hideRunnable)
        binding.introFlipper.removeCallbacks(reloadRunnable)
        seenObserver.clearAll(requireContext())
        autofillSet = false
        super.onDestroyView()
    }

    companion object {
        /**
         * "yy" gives the last two digits of the current year, which is what the two-digit year
         * field is compared against; the literal is used only if parsing fails.
         */
        private fun currentYear(): Int {
            return SimpleDateFormat("yy", Locale.ROOT).format(Date()).toIntOrNull() ?: 21
        }

        /**
         * "MM" gives the month with a leading zero, parsed to 1 through 12.
         */
        private fun currentMonth(): Int {
            return SimpleDateFormat("MM", Locale.ROOT).format(Date()).toIntOrNull() ?: 1
        }
    }
}
