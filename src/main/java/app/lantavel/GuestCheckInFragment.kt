/*
 * Shows one auction guest's details and runs a step-by-step check-in flow: checking in, editing
 * contact info, registering to bid, linking to an existing bidder account, resolving a phone or
 * paddle conflict, and adding or removing credit cards. The view model publishes the guest, the
 * card list and a GuestDialogFlow state, and onViewCreated observes all three. Each new flow state
 * first hides every step view and then shows the one it names. Each step is a ViewStub, inflated
 * on first use, whose binding is kept in a lateinit field and re-wired every time it is shown. A
 * card save is matched to its result through a session id made fresh on each submit, and the card
 * form's text watchers are attached once per view.
 */
package app.lantavel

import ui.adapters.CountriesAdapter
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.util.Patterns
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.doOnLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.base.BaseFragment
import base.Inflate
import com.rendarel.android.R
import com.rendarel.android.data.models.CardWrapper
import com.rendarel.android.data.models.local.AuctionGuest
import com.rendarel.android.data.models.local.CreditCard
import com.rendarel.android.data.models.remote.LinkGuestBidder
import com.rendarel.android.objects.CountriesCollection
import com.rendarel.android.objects.Country
import com.rendarel.android.screens.checkinguestdetails.GuestDialogFlow
import androidx.appcompat.R as AppCompatR
import app.binding.AddCreditCardBinding
import app.binding.AuctionGuestDetailsBinding
import app.binding.BidderFoundBinding
import app.binding.CheckedInBinding
import app.binding.ConflictMergeBinding
import app.binding.EditGuestInfoBinding
import app.binding.GuestCheckInCompleteBinding
import app.binding.PaymentFormBinding
import app.binding.GuestRegisterCompleteBinding as RegisterSuccessBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.click.ClickBinder
import app.state.PaymentCardStatus
import app.util2.CardBrandIconWatcher
import app.util2.MaskTextWatcher
import app.util2.fromHtmlCompat
import app.util.ActivityUtils
import app.util.ResourceUtils
import app.util.getTextString
import app.util.showFragmentToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import androidx.transition.TransitionManager

/**
 * Hosts the guest details screen, bound through AuctionGuestDetailsBinding, plus a
 * guestEditStepsLayout container that holds one ViewStub for each step of the flow.
 */
internal class GuestCheckInFragment : BaseFragment<GuestCheckInViewModel, AuctionGuestDetailsBinding>(
    GuestCheckInViewModel::class, true
) {

    companion object {

        fun newInstance() = GuestCheckInFragment()
    }

    /**
     * Each of these holds the binding of one inflated step stub. Its show method assigns it on
     * first use and reads it afterwards, so nothing may read it before that method has run.
     */
    private lateinit var checkedInBinding: CheckedInBinding
    private lateinit var checkInRegisterCompleteBinding: GuestCheckInCompleteBinding
    private lateinit var selectCollisionFieldBinding: ConflictMergeBinding
    private lateinit var addCCLayout: AddCreditCardBinding
    private lateinit var bidderFoundLayout: BidderFoundBinding
    private lateinit var editInfoBinding: EditGuestInfoBinding
    private lateinit var registerSuccessBinding: RegisterSuccessBinding

    /**
     * Hands the base fragment the inflate function it uses to create the main binding.
     */
    override val bindingInflater: Inflate<AuctionGuestDetailsBinding>
        get() = AuctionGuestDetailsBinding::inflate

    /**
     * Guards setupCardFormListeners so the watchers are added only once to the card number field.
     * onDestroyView resets it so the field of the next view gets its own watchers.
     */
    private var isCardWatcherAttached = false
    /**
     * Replaced with a new UUID on every submit. Conflict results whose taskId differs from it are
     * ignored in showAddCreditCard.
     */
    private var sessionId: String = ""
    /**
     * Created lazily, once per fragment. The same watcher instance is attached to the card number
     * field of each new view.
     */
    private val cardWatcher: MaskTextWatcher by lazy { MaskTextWatcher(MaskTextWatcher.Mask.CREDIT_CARD) }

    /**
     * Besides tearing down the view, this ends the view model's session and lets the card watchers
     * be attached again when the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.endSession()
        isCardWatcherAttached = false
    }

    /**
     * The lint suppression covers the guest name, which is built by string concatenation rather
     * than from a resource.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first also wires the header buttons and the second sets up the guest and card
        // observers; both work on the same main binding. The button-to-handler pairing goes by the
        // handlers' bodies, not their names: the edit icon opens EditGuest, the add-card text
        // opens AddCreditCard, the form icon starts the ticket form and btnCheckInOnly checks in.
        binding
            .also { b ->
                b.ivEditGuestDetails.setOnClickListener { onRegisterActionClicked(it) }
                b.tvGuestCreditCardsAdd.setOnClickListener { onEditActionClicked(it) }
                b.ivAuctionGuestEditForm.setOnClickListener { onHoldActionClicked(it) }
                b.ivCloseAuctionGuestDetails.setOnClickListener { onCheckoutClicked(it) }
                b.btnCheckInOnly.setOnClickListener { onDeleteActionClicked(it) }
                b.btnCheckInAndRegister.setOnClickListener { onFirstActionClicked(it) }
            }
            .also { b ->
                viewModel.guest.observe { guest ->
                    b.tvAuctionGuestName.text = "${guest.fullName()} ${if (guest.isCheckedin) "✔" else ""}"
                    // Refreshed on every guest emission, so each later change to the guest in the
                    // view model redraws the whole header.
                    b.tvGuestStatusText.text = guest.guestStatus
                    b.tvGuestSponsorText.text = guest.sponsor
                    b.tvGuestTableText.text = guest.placement ?: ResourceUtils.getString(R.string.place_not_set)
                    // A paddle id of 0 shows as "N/A"; any other id shows with a hash prefix, e.g.
                    // 42 becomes "#42".
                    b.tvGuestPaddleNumberText.text = if (guest.paddleId == 0) "N/A" else "#${guest.paddleId}"
                    // Countries are requested on every guest update, so the spinner in the edit
                    // step gets its data before that step opens.
                    viewModel.loadCountries()
                    // Bidders get their card list loaded by paddle id and an add-card link.
                    // Non-bidders see the register button and the plain credit-card text instead
                    // of the link.
                    if (guest.isBidder) {
                        b.btnCheckInAndRegister.isVisible = false
                        viewModel.loadCreditCards(guest.paddleId)
                        b.tvGuestCreditCardsText.isInvisible = true
                        b.tvGuestCreditCardsAdd.isInvisible = false
                        if (guest.isCustomForm) {
                            b.ivAuctionGuestEditForm.isVisible = true
                            // mutate() gives this icon its own drawable state, so the tint does
                            // not reach other views that share the drawable. Viking marks a full
                            // custom form and cranberry an incomplete one.
                            b.ivAuctionGuestEditForm.drawable.mutate().setTint(if (guest.customFormIsFull) ResourceUtils.getColor(R.color.viking) else ResourceUtils.getColor(R.color.cranberry))
                        } else {
                            b.ivAuctionGuestEditForm.isVisible = false
                        }
                        b.btnCheckInOnly.text = ResourceUtils.getString(R.string.btn_check_in)
                    } else {
                        b.btnCheckInAndRegister.isVisible = true
                        b.tvGuestCreditCardsText.isInvisible = false
                        b.tvGuestCreditCardsAdd.isInvisible = true
                        b.btnCheckInOnly.text = ResourceUtils.getString(R.string.btn_check_in_only)
                    }
                    // This check runs after the bidder check and sets btnCheckInOnly's visibility
                    // again. For a bidder who is already checked in, both buttons end up hidden:
                    // btnCheckInAndRegister by the bidder branch and btnCheckInOnly here.
                    if (guest.isCheckedin) {
                        b.btnCheckInOnly.isInvisible = true
                        b.btnCheckInAndRegister.text = ResourceUtils.getString(R.string.btn_register_to_bid)
                    } else {
                        b.btnCheckInOnly.isInvisible = false
                        b.btnCheckInAndRegister.text = ResourceUtils.getString(R.string.btn_check_in_and_register_to_bid)
                    }
                }
                viewModel.creditCards.observe { cards ->
                    showCreditCards(cards)
                }
            }
        // While the view model reports work in progress, the step views are dropped back to the
        // default dialog state.
        viewModel.processing.observe { isProcessing ->
            if (isProcessing) {
                viewModel.pushDefaultDialog()
            }
        }
        // hideAllLayouts runs before the chosen step is shown, so at most one step view is visible
        // at a time. States not listed leave all steps hidden.
        viewModel.dialogFlow.observe { guestDialogFlow ->
            hideAllLayouts()
            with(guestDialogFlow) {
                // Several states share one screen: EditGuest and RegisterToBid both use the edit
                // form, and RegisterToBid retitles its button "Next" and submits a registration.
                // LinkGuest and UserExists both use the bidder-found view, and SelectPhone and
                // SelectPaddle both use the conflict picker.
                when (this) {
                    is GuestDialogFlow.EditGuest -> showEditInfo(
                        guest = guest
                    )
                    is GuestDialogFlow.LinkGuest -> showBidderFound(
                        collision = linkModel,
                        guest = guest
                    )
                    is GuestDialogFlow.SelectPhone -> showSelectCollision(
                        guest = guest,
                        linkModel = linkModel,
                        registerToBid = registerToBid,
                        isSelectingPhone = true
                    )
                    is GuestDialogFlow.SelectPaddle -> showSelectCollision(
                        guest = guest,
                        linkModel = linkModel,
                        registerToBid = registerToBid,
                        isSelectingPhone = false
                    )
                    is GuestDialogFlow.RegisterToBid -> showEditInfo(
                        guest = guest,
                        submitButtonTitle = ResourceUtils.getString(R.string.btn_next),
                        registerToBid = true
                    )
                    is GuestDialogFlow.AddCreditCard -> showAddCreditCard(
                        guest = guest
                    )
                    // Finished shows the checked-in confirmation, and Cancelled shows the
                    // check-in-and-register completion view.
                    GuestDialogFlow.Finished -> showCheckedIn()
                    is GuestDialogFlow.UserExists -> showBidderFound(
                        collision = linkModel,
                        guest = guest,
                        registerToBid = true
                    )
                    is GuestDialogFlow.GuestRegisterComplete -> showRegisterSuccess(guest)
                    GuestDialogFlow.Cancelled -> showCheckInRegisterComplete()
                    else -> Unit
                }
            }
        }
    }

    /**
     * Public entry point that sends the user to the same destination as the checkout icon.
     */
    fun onCheckInPressed() {
        viewModel.goToTalvaRix()
    }

    /**
     * Rebuilds the card list from scratch on every emission. Views are removed first and the
     * delayed transition then animates the rows added below. An empty list leaves the holder
     * empty.
     */
    fun showCreditCards(creditCardsList: List<CreditCard>) {
        binding.llGuestCardsHolder.run {
            removeAllViews()
            TransitionManager.beginDelayedTransition(this)
        }
        val outValue = TypedValue()
        // The selectable background is resolved once here and its resource id reused for every
        // remove button, instead of being resolved once per card.
        requireContext().theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        creditCardsList.map { creditCard ->
            createCardRow(
                cardText = createCardLabel(creditCard),
                btnRemove = createRemoveButton(outValue.resourceId, creditCard)
            )
        }.forEach { view: View ->
            binding.llGuestCardsHolder.addView(view)
        }
    }

    /**
     * Handlers for the checked-in and check-in-complete step views. "Later" goes to the dashboard,
     * and the other buttons either go to goToTalvaRix or reset to the default dialog.
     */
    private fun onCheckedInActionClicked(@Suppress("UNUSED_PARAMETER") view: View?) {
        viewModel.pushDefaultDialog()
    }

    private fun onCheckedInCheckoutClicked(@Suppress("UNUSED_PARAMETER") view: View?) {
        viewModel.goToTalvaRix()
    }

    private fun onCheckedInLaterClicked(@Suppress("UNUSED_PARAMETER") view: View?) {
        viewModel.goToDashboard()
    }

    private fun onCheckInRegisterClicked(@Suppress("UNUSED_PARAMETER") view: View?) {
        viewModel.goToTalvaRix()
    }

    private fun onCheckInRegisterLaterClicked(@Suppress("UNUSED_PARAMETER") view: View?) {
        viewModel.goToDashboard()
    }

    /**
     * Empties every field of the payment form, billing zip included. It is called after a
     * successful save and whenever the add-card step is closed.
     */
    fun clearCardForm(binding: PaymentFormBinding) {
        binding.run {
            nameOnCardInput.text?.clear()
            creditCardNumberInput.text?.clear()
            monthInput.text?.clear()
            yearInput.text?.clear()
            cidInput.text?.clear()
            billingZipInput.text?.clear()
        }
    }

    /**
     * Builds the "Remove" text button for one card row. It keeps a reference to its own card, so a
     * tap asks for confirmation before deleting exactly that card.
     */
    fun createRemoveButton(selectableItemBackgroundRes: Int, card: CreditCard): View =
        AppCompatTextView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding(
                ResourceUtils.dpToPxInt(8),
                ResourceUtils.dpToPxInt(8),
                ResourceUtils.dpToPxInt(16),
                ResourceUtils.dpToPxInt(8)
            )
            text = ResourceUtils.getString(R.string.btn_remove)
            setTextAppearance(
                requireContext(),
                AppCompatR.style.TextAppearance_AppCompat_Medium
            )
            setTextColor(ResourceUtils.getColor(R.color.cranberry))
            setBackgroundResource(selectableItemBackgroundRes)
            isClickable = true
            isFocusable = true
            setOnClickListener { confirmDeleteCard(card, it) }
        }

    /**
     * The deletion runs only on "Yes" and only if a guest is currently loaded. Otherwise the
     * dialog closes without a call.
     */
    private fun confirmDeleteCard(card: CreditCard, @Suppress("UNUSED_PARAMETER") view: View?) {
        val message = ResourceUtils.getString(R.string.delete_card_dialog_message)
        val yesButton = ResourceUtils.getString(R.string.btn_yes)
        val noButton = ResourceUtils.getString(R.string.btn_no)
        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogHb_Bid).run {
            setTitle("")
            setMessage(message)
            setCancelable(true)
            // A missing "No" string leaves the dialog with only the positive button. Either way,
            // tapping outside the dialog cancels it.
            if (noButton != null) {
                setNegativeButton(noButton) { _, _ -> }
            }
            setPositiveButton(yesButton) { _, _ ->
                viewModel.guest.value?.also { guest ->
                    viewModel.removeCard(card, guest)
                }
            }
            create()
            show()
        }
    }

    /**
     * The label takes all width left over in its row: a width of 0 with weight 1 stretches it up
     * to the remove button, and END gravity pushes the text against that button.
     */
    @SuppressLint("SetTextI18n")
    fun createCardLabel(card: CreditCard): View =
        AppCompatTextView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { weight = 1f }
            setPadding(
                ResourceUtils.dpToPxInt(16),
                ResourceUtils.dpToPxInt(8),
                ResourceUtils.dpToPxInt(8),
                ResourceUtils.dpToPxInt(8)
            )
            setTextAppearance(
                requireContext(),
                AppCompatR.style.TextAppearance_AppCompat_Medium
            )
            gravity = Gravity.END
            // Shows the cardholder name and the last four digits, e.g. "Ann Lee **** 4242".
            text = "${card.nameOnCard} **** ${card.lastFour}"
        }

    /**
     * A full-width horizontal row whose children are the label first and then the remove button,
     * in that order.
     */
    fun createCardRow(cardText: View, btnRemove: View): ViewGroup =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            addView(cardText)
            addView(btnRemove)
        }

    /**
     * Hides the keyboard of whichever view holds focus, then sets every step stub to GONE. Once a
     * stub is inflated, setting its visibility applies to the inflated view, which is why each
     * show method sets its root visible again.
     */
    fun hideAllLayouts() {
        hideKeyboard(requireView().findFocus())
        with(binding.guestEditStepsLayout) {
            if (container.visibility != View.INVISIBLE) container.visibility = View.INVISIBLE
            guestEditInfoStub.visibility = View.GONE
            guestBidderFoundStub.visibility = View.GONE
            guestAddCCStub.visibility = View.GONE
            guestCheckedInStub.visibility = View.GONE
            guestSelectCollisionStub.visibility = View.GONE
            guestRegisterCompleteStub.visibility = View.GONE
            guestCheckInRegisterCompleteStub.visibility = View.GONE
        }
    }

    /**
     * Autofill hints need API 26 (O) and above; older devices still get the formatting watchers.
     * The zip field gets no hint.
     */
    fun setupCardFormListeners(binding: PaymentFormBinding) {
        if (!isCardWatcherAttached) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                binding.apply {
                    nameOnCardInput.setAutofillHints(View.AUTOFILL_HINT_NAME)
                    creditCardNumberInput.setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_NUMBER)
                    monthInput.setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_MONTH)
                    yearInput.setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_YEAR)
                    cidInput.setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_SECURITY_CODE)
                }
            }
            binding.creditCardNumberInput.addTextChangedListener(cardWatcher)
            // Two watchers share this field: the lazily created mask formats the number, and a new
            // brand watcher updates the brand icon.
            binding.creditCardNumberInput.addTextChangedListener(CardBrandIconWatcher(binding.creditCardNumberInput))
            isCardWatcherAttached = true
        }
    }

    /**
     * The card is built before validation, but it reaches the view model only if validateCardForm
     * passes. Each accepted submit creates a new session id, so only the result of the latest save
     * is acted on.
     */
    fun submitCard(binding: PaymentFormBinding, guestPaddleId: Int) {
        val card = buildCard(binding)
        if (validateCardForm(binding)) {
            activity?.let { ActivityUtils.hideKeyboard(it) }
            sessionId = UUID.randomUUID().toString()
            viewModel.saveCard(card, sessionId, guestPaddleId)
        }
    }

    /**
     * Locale.ROOT keeps the formatted digits ASCII so that toInt can parse them. If parsing fails,
     * the month falls back to 1.
     */
    fun getCurrentMonth(): Int {
        val cal = SimpleDateFormat("MM", Locale.ROOT)
        return try {
            cal.format(Date()).toInt()
        } catch (e: Exception) {
            1
        }
    }

    /**
     * Gives the two-digit year the expiry field is compared with. If parsing fails, a fixed
     * fallback value is returned.
     */
    fun getCurrentYearShort(): Int {
        val cal = SimpleDateFormat("yy", Locale.ROOT)
        return try {
            cal.format(Date()).toInt()
        } catch (e: Exception) {
            21
        }
    }

    /**
     * Checks whether the typed expiry year equals the current two-digit year. An empty or
     * non-numeric entry counts as "not current".
     */
    fun isCurrentYear(s: String): Boolean {
        return if (s.isNotEmpty()) {
            try {
                s.toInt() == getCurrentYearShort()
            } catch (e: Exception) {
                false
            }
        } else {
            false
        }
    }

    /**
     * Checks name, then month, then year, then zip. Each check runs only if the ones before it
     * passed, so at most one field gets an error and the focus. An empty name stops the checks
     * before the month is looked at.
     */
    fun validateCardForm(binding: PaymentFormBinding): Boolean {
        var isValid = true
        with(binding.nameOnCardInput) {
            if (text.toString().isNotEmpty()) {
            } else {
                isValid = false
                error = ResourceUtils.getString(R.string.error_this_field_is_required)
                requestFocus()
            }
        }
        if (isValid) {
            with(binding.monthInput) {
                if (validateExpirationMonth(binding, text.toString())) {
                } else {
                    isValid = false
                    error = ResourceUtils.getString(R.string.error_incorrect_input)
                    requestFocus()
                }
            }
        }
        if (isValid) {
            with(binding.yearInput) {
                if (validateExpirationYear(text.toString())) {
                } else {
                    isValid = false
                    error = ResourceUtils.getString(R.string.error_incorrect_input)
                    requestFocus()
                }
            }
        }
        if (isValid) {
            // The billing zip is only checked for gateway ids of 2 and above
            if (viewModel.getGatewayId() < 2) {
                // Below gateway 2 the zip is never checked, and the form is valid as soon as the
                // name, month and year pass.
                return true
            } else {
                with(binding.billingZipInput) {
                    // The zip needs at least 5 characters: "12345" and "12345-6789" pass.
                    if (text.toString().run { isNotEmpty() && length >= 5 }) {
                    } else {
                        isValid = false
                        error = ResourceUtils.getString(R.string.error_this_field_is_required)
                        requestFocus()
                    }
                }
            }
        }
        return isValid
    }

    /**
     * Needs the year field as well, because a month earlier than the current one is allowed only
     * when the expiry year is not the current year. If the current month is 6 and the year is
     * current, "5" fails and "6" passes. With a later year, any value from 1 to 12 passes.
     * Non-numbers fail.
     */
    fun validateExpirationMonth(binding: PaymentFormBinding, s: String): Boolean {
        return if (s.isNotEmpty()) {
            try {
                val month = s.toInt()
                if (isCurrentYear(binding.yearInput.getTextString())) {
                    month in 1..12 && month >= getCurrentMonth()
                } else {
                    month in 1..12
                }
            } catch (e: Exception) {
                false
            }
        } else {
            false
        }
    }

    /**
     * Compares two-digit years only. If the current short year is 30, then "29" fails and "30" or
     * "31" pass.
     */
    fun validateExpirationYear(s: String): Boolean {
        return if (s.isNotEmpty()) {
            try {
                s.toInt() >= getCurrentYearShort()
            } catch (e: Exception) {
                false
            }
        } else {
            false
        }
    }

    /**
     * Turns the form into a CardWrapper. An unparsable month or year becomes 0, which validation
     * rejects before the card is sent.
     */
    fun buildCard(binding: PaymentFormBinding): CardWrapper {
        val expMonth = try {
            binding.monthInput.getTextString().toInt()
        } catch (e: Exception) {
            0
        }
        val expYear = try {
            binding.yearInput.getTextString().toInt()
        } catch (e: Exception) {
            0
        }
        // Only the digits 0–9 are kept, so "4242 4242-4242" becomes "424242424242". The other
        // fields are passed on as typed.
        val cardNumber = binding.creditCardNumberInput.getTextString()
            .filter { it != ' ' && it != '-' && it in '0'..'9' }
        return CardWrapper(
            cardNumber,
            expMonth,
            expYear,
            binding.cidInput.getTextString(),
            binding.nameOnCardInput.getTextString(),
            binding.billingZipInput.getTextString()
        )
    }

    fun onCheckoutClicked(@Suppress("UNUSED_PARAMETER") view: View?) {
        viewModel.goToTalvaRix()
    }

    /**
     * Each of these reads the current guest and does nothing if none is loaded yet. The pushed
     * states come back through dialogFlow, which shows the matching step.
     */
    fun onFirstActionClicked(@Suppress("UNUSED_PARAMETER") view: View?) {
        viewModel.guest.value?.also { g ->
            viewModel.pushDialog(GuestDialogFlow.RegisterToBid(g))
        }
    }

    fun onEditActionClicked(@Suppress("UNUSED_PARAMETER") view: View?) {
        viewModel.guest.value?.also { g ->
            viewModel.pushDialog(GuestDialogFlow.AddCreditCard(g))
        }
    }

    /**
     * Starts the custom ticket form for the current guest instead of pushing a dialog state.
     */
    fun onHoldActionClicked(@Suppress("UNUSED_PARAMETER") view: View?) {
        viewModel.guest.value?.also { g ->
            viewModel.startTicketForm(g)
        }
    }

    fun onRegisterActionClicked(@Suppress("UNUSED_PARAMETER") view: View?) {
        viewModel.guest.value?.also { g ->
            viewModel.pushDialog(GuestDialogFlow.EditGuest(g))
        }
    }

    /**
     * Checks the current guest in directly, without showing a step first.
     */
    fun onDeleteActionClicked(@Suppress("UNUSED_PARAMETER") view: View?) {
        viewModel.guest.value?.also { guest ->
            viewModel.checkIn(guest)
        }
    }

    /**
     * Shows the add-card step for this guest. The gateway id controls the billing zip field: it is
     * shown for gateways above 1, the same ones whose zip validateCardForm checks.
     */
    fun showAddCreditCard(guest: AuctionGuest) {
        with(binding.guestEditStepsLayout) {
            root.isVisible = true
            // A ViewStub can be inflated only once, so the binding is created on the first visit
            // of each view and reused after that. The same applies to the other lateinit step bindings.
            if (!this@GuestCheckInFragment::addCCLayout.isInitialized || guestAddCCStub.parent != null) {
                addCCLayout = AddCreditCardBinding.bind(guestAddCCStub.inflate())
            }
            return@with addCCLayout.run {
                root.isVisible = true
                setupCardFormListeners(addCc)
                // The API key is initialized every time the step is shown, before any card can be
                // submitted.
                viewModel.initializeStripeApiKey()
                if (viewModel.getGatewayId() > 1) {
                    addCc.billingZipInput.isVisible = true
                } else {
                    addCc.billingZipInput.isVisible = false
                }
                // A new conflict observer is registered on each visit. closeHandler detaches it,
                // and results for other session ids are ignored.
                val observer = viewModel.conflict.observe { state ->
                    when (state) {
                        is PaymentCardStatus.Succeeded -> {
                            if (state.taskId == sessionId) {
                                viewModel.clearSaveCardState()
                                viewModel.showToast(getString(R.string.cc_added))
                                clearCardForm(addCc)
                                viewModel.loadCreditCards(guest.paddleId)
                                // A successful save clears the form, reloads the card list and
                                // then clicks skip. The skip click runs closeHandler, which
                                // detaches this observer and returns to the default dialog.
                                skipAddCC.performClick()
                            }
                        }
                        is PaymentCardStatus.Failed -> {
                            if (state.taskId == sessionId) {
                                // On failure the state is cleared and the error is shown, but the
                                // form stays filled so the user can correct it and submit again.
                                viewModel.clearSaveCardState()
                                viewModel.showToast(state.errorMessage)
                            }
                        }
                        else -> Unit
                    }
                }
                // Shared by the close icon and the skip button. It empties the form, stops
                // observing save results and returns to the default dialog.
                val closeHandler: (View) -> Unit = {
                    clearCardForm(addCc)
                    observer.detach()
                    viewModel.pushDefaultDialog()
                }
                ClickBinder.bind(ivAddCardClose, closeHandler)
                // The keyboard is hidden before submitting. submitCard hides it again only when
                // validation passes.
                ClickBinder.bind(btnCardSaveAndFinish) {
                    hideKeyboard(root.findFocus())
                    submitCard(addCc, guest.paddleId)
                }
                skipAddCC.setOnClickListener { closeHandler(it) }
            }
        }
    }

    /**
     * Shows a match with an existing account and offers to link it. registerToBid picks the title
     * and is passed on to linkGuest when the user confirms.
     */
    fun showBidderFound(collision: LinkGuestBidder, guest: AuctionGuest, registerToBid: Boolean = false) {
        with(binding.guestEditStepsLayout) {
            root.isVisible = true
            guestEditInfoStub.visibility = View.GONE
            // The stub still has a parent when the view has been recreated and not yet inflated.
            // In that case a binding left from an earlier view is replaced.
            if (!this@GuestCheckInFragment::bidderFoundLayout.isInitialized || guestBidderFoundStub.parent != null) {
                bidderFoundLayout = BidderFoundBinding.bind(guestBidderFoundStub.inflate())
            }
            bidderFoundLayout.run {
                tvGuestBidderFound.text = if (registerToBid) ResourceUtils.getString(R.string.user_exists)
                else ResourceUtils.getString(R.string.another_bidder_found)
                root.isVisible = true
                // The message is treated as HTML, so a <br> joins it to the prompt text before
                // conversion.
                tvGuestBidderFoundText.text = (collision.message + "<br>" + ResourceUtils.getString(R.string.link_guest_to_bidder)).fromHtmlCompat()
                btnLinkBidder.setOnClickListener { onCollisionSelected(
                    guest = guest,
                    bidder = collision,
                    registerToBid = registerToBid,
                ) }
                // Closing hides only this view and shows the edit form stub again, without pushing
                // a dialog state, so the user lands back on the form.
                val closeHandler: (View) -> Unit = {
                    root.isVisible = false
                    this@with.guestEditInfoStub.isVisible = true
                }
                tvCancelLinkBidder.setOnClickListener { closeHandler(it) }
                ivBidderFoundClose.setOnClickListener { closeHandler(it) }
            }
        }
    }

    /**
     * Confirmation after check-in and registration, reached through the Cancelled state. Back goes
     * to goToTalvaRix and the dashboard text goes to the dashboard.
     */
    fun showCheckInRegisterComplete() {
        with(binding.guestEditStepsLayout) {
            root.isVisible = true
            if (!this@GuestCheckInFragment::checkInRegisterCompleteBinding.isInitialized || guestCheckInRegisterCompleteStub.parent != null) {
                checkInRegisterCompleteBinding =
                    GuestCheckInCompleteBinding.bind(guestCheckInRegisterCompleteStub.inflate())
            }
            checkInRegisterCompleteBinding.run {
                root.isVisible = true
                backButton.setOnClickListener { onCheckInRegisterClicked(it) }
                dashboardText.setOnClickListener { onCheckInRegisterLaterClicked(it) }
            }
        }
    }

    /**
     * Confirmation for the Finished state. Close resets to the default dialog, back goes to
     * goToTalvaRix and the dashboard text goes to the dashboard.
     */
    fun showCheckedIn() {
        with(binding.guestEditStepsLayout) {
            root.isVisible = true
            if (!this@GuestCheckInFragment::checkedInBinding.isInitialized || guestCheckedInStub.parent != null) {
                checkedInBinding = CheckedInBinding.bind(guestCheckedInStub.inflate())
            }
            checkedInBinding.run {
                root.isVisible = true
                closeButton.setOnClickListener { onCheckedInActionClicked(it) }
                backButton.setOnClickListener { onCheckedInCheckoutClicked(it) }
                dashboardText.setOnClickListener { onCheckedInLaterClicked(it) }
            }
        }
    }

    /**
     * Edit form for the guest's name, email, phone and country. With registerToBid set, it is the
     * first step of registration instead of a plain save.
     */
    fun showEditInfo(guest: AuctionGuest, submitButtonTitle: String = ResourceUtils.getString(R.string.btn_save_changes), registerToBid: Boolean = false) {
        with(binding.guestEditStepsLayout) {
            root.isVisible = true
            if (!this@GuestCheckInFragment::editInfoBinding.isInitialized || guestEditInfoStub.parent != null) {
                editInfoBinding = EditGuestInfoBinding.bind(guestEditInfoStub.inflate())
            }
            return@with editInfoBinding.run {
                root.isVisible = true
                // A fresh adapter is made on each visit and starts empty. The countries observer
                // fills it and then selects the guest's country.
                val countriesAdapter = CountriesAdapter(CountriesCollection())
                spGuestCountryCode.adapter = countriesAdapter
                val countriesObserver = viewModel.countries.observe { countries ->
                    countriesAdapter.setCountries(countries)
                    countriesAdapter.notifyDataSetChanged()
                    // The match ignores case, so a guest code "us" selects a country coded "US".
                    // If nothing matches, the spinner keeps its default selection.
                    countries.find { it.code.equals(guest.countryCode, true) }?.run {
                        spGuestCountryCode.setSelection(countries.indexOf(this), true)
                    }
                }
                // Both close controls stop the countries observer before returning to the default
                // dialog, so a closed form stops reacting to country updates.
                val editGuestCloseHandler: (View) -> Unit = {
                    countriesObserver.detach()
                    viewModel.pushDefaultDialog()
                }
                ivEditGuestClose.setOnClickListener { editGuestCloseHandler.invoke(it) }
                tvEditGuestInfoCancel.setOnClickListener { editGuestCloseHandler.invoke(it) }
                btnSaveGuestChanges.text = submitButtonTitle
                btnSaveGuestChanges.setOnClickListener {
                    val email = etEmail.getTextString()
                    // The email must be non-empty and match Android's email pattern. Otherwise an
                    // alert is shown and the guest is left unchanged.
                    if (email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        countriesObserver.detach()
                        // The new copy takes the country code in upper case and the four text
                        // fields as typed. The copy is compared with the original guest below.
                        val newData = guest.copy(
                            countryCode = (spGuestCountryCode.selectedItem as Country).code
                                .uppercase(),
                            firstName = etFirstName.getTextString(),
                            lastName = etLastName.getTextString(),
                            email = etEmail.getTextString(),
                            phone = etPhone.getTextString()
                        )
                        hideKeyboard(this@with.root.findFocus())
                        // Register always submits, even with unchanged fields. A plain edit with
                        // no changes just closes through ivEditGuestClose, which stops observing and
                        // pushes the default dialog.
                        when {
                            registerToBid -> viewModel.register(newData)
                            guest != newData -> viewModel.updateGuest(newData)
                            else -> ivEditGuestClose.performClick()
                        }
                    } else {
                        val message = ResourceUtils.getString(R.string.required_email_address)
                        val okButton = ResourceUtils.getString(R.string.ok)
                        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogHb_Bid).run {
                            setTitle("")
                            setMessage(message)
                            setCancelable(true)
                            setPositiveButton(okButton) { _, _ -> }
                            create()
                            show()
                        }
                    }
                }
                // The fields are filled after the listeners are wired. Reading them on save
                // therefore gives this guest's values unless the user edited them.
                etFirstName.setText(guest.firstName)
                etLastName.setText(guest.lastName)
                etEmail.setText(guest.email)
                etPhone.setText(guest.phone)
                // Stops observing countries when the form turns out hidden after layout
                root.doOnLayout {
                    if (root.visibility != View.VISIBLE) {
                        countriesObserver.detach()
                    }
                }
            }
        }
    }

    /**
     * Links the guest to the found bidder straight away, with no phone or paddle chosen on this
     * path.
     */
    private fun onCollisionSelected(
        guest: AuctionGuest,
        bidder: LinkGuestBidder,
        registerToBid: Boolean
    ) {
        viewModel.linkGuest(
            guest,
            bidder,
            registerToBid
        )
    }

    /**
     * Lets the user pick the guest's or the account's value for one conflicting field, either the
     * phone or the paddle depending on isSelectingPhone. The guest and registerToBid are passed on
     * to linkGuest unchanged.
     */
    fun showSelectCollision(
        guest: AuctionGuest,
        linkModel: LinkGuestBidder,
        registerToBid: Boolean,
        isSelectingPhone: Boolean,
    ) {
        with(binding.guestEditStepsLayout) {
            root.isVisible = true
            if (!this@GuestCheckInFragment::selectCollisionFieldBinding.isInitialized || guestSelectCollisionStub.parent != null) {
                selectCollisionFieldBinding = ConflictMergeBinding.bind(
                    guestSelectCollisionStub.inflate()
                )
            }
            return@with selectCollisionFieldBinding.run {
                root.isVisible = true
                tvGuestSelectCollision.text =
                    if (isSelectingPhone) {
                        ResourceUtils.getString(R.string.which_phone_number_select)
                    } else {
                        ResourceUtils.getString(R.string.which_paddle_number_select)
                    }
                tvGuestSelectCollisionText.text =
                    if (isSelectingPhone) {
                        ResourceUtils.getString(R.string.guest_select_phone_hint)
                    } else {
                        ResourceUtils.getString(R.string.guest_select_paddle_hint)
                    }
                // The radio labels put the guest's and the account's values into their slot
                // strings. Paddle numbers are converted to text first.
                rbGuestConflictField.text = ResourceUtils.getFormattedString(
                    R.string.guest_slot,
                    if (isSelectingPhone) {
                        linkModel.guestPhone
                    } else {
                        linkModel.paddleGuest.toString()
                    }
                )
                rbBidderConflictField.text = ResourceUtils.getFormattedString(
                    R.string.user_account_slot,
                    if (isSelectingPhone) {
                        linkModel.bidderPhone
                    } else {
                        linkModel.paddleBidder.toString()
                    }
                )
                // Submit stays disabled until the radio selection changes. The check of
                // checkedRadioButtonId below also covers a group that was cleared after that.
                btnSubmitConflictMerge.isEnabled = false
                rgGuestSelectConflictingField.setOnCheckedChangeListener { _, _ ->
                    btnSubmitConflictMerge.isEnabled = true
                }
                btnSubmitConflictMerge.setOnClickListener {
                    if (rgGuestSelectConflictingField.checkedRadioButtonId == -1) {
                        showFragmentToast(ResourceUtils.getString(R.string.select_option))
                        return@setOnClickListener
                    }
                    // The chosen phone or paddle (the guest's or the bidder's) is the selected one.
                    val bidder = if (isSelectingPhone) {
                        linkModel.copy(
                            selectedPhone = if (rbGuestConflictField.isChecked) guest.phone else linkModel.bidderPhone
                        )
                    } else {
                        linkModel.copy(
                            selectedPaddle = if (rbGuestConflictField.isChecked) guest.paddleId else linkModel.paddleBidder
                        )
                    }
                    viewModel.linkGuest(
                        guest,
                        bidder,
                        registerToBid
                    )
                }
                // Cancel returns to the default dialog without linking anything.
                tvCancelGuestSelect.setOnClickListener { onCollisionRadioChanged(it) }
            }
        }
    }

    fun onCollisionRadioChanged(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.pushDefaultDialog()
    }

    /**
     * Shows that the guest is registered, with the paddle number, and offers to send a login link
     * to the guest's phone.
     */
    fun showRegisterSuccess(guest: AuctionGuest) {
        with(binding.guestEditStepsLayout) {
            root.isVisible = true
            if (!this@GuestCheckInFragment::registerSuccessBinding.isInitialized || guestRegisterCompleteStub.parent != null) {
                registerSuccessBinding = RegisterSuccessBinding.bind(guestRegisterCompleteStub.inflate())
            }
            registerSuccessBinding.run {
                root.isVisible = true
                // Next sends the auth link only if the box is ticked, then moves to the Cancelled
                // state. Clearing the box first means the reused view starts unticked the next
                // time it is shown.
                val checked = {
                    if (cbGuestRegisterCompleteLink.isChecked) {
                        cbGuestRegisterCompleteLink.isChecked = false
                        viewModel.sendAuthLink(guest)
                    }
                    viewModel.pushDialog(GuestDialogFlow.Cancelled)
                }
                tvGuestRegisterCompleteTitle.text = ResourceUtils.getFormattedString(R.string.guest_is_now_registered_to_bid_with_paddle, guest.firstName)
                tvGuestRegisterCompletePaddle.text = guest.paddleId.toString()
                cbGuestRegisterCompleteLink.text = ResourceUtils.getFormattedString(R.string.send_login_link_to_user, guest.phone)
                btnGuestRegisterCompleteNext.setOnClickListener { checked.invoke() }
                // The dashboard button only resets to the default dialog, while the close icon
                // goes to the dashboard.
                btnGuestRegisterCompleteDashboard.setOnClickListener { onRegisterCancelClicked(it) }
                ivGuestRegisterCompleteClose.setOnClickListener { onRegisterLaterClicked(it) }
            }
        }
    }

    fun onRegisterCancelClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.pushDefaultDialog()
    }

    fun onRegisterLaterClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.goToDashboard()
    }
}
