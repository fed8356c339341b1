/*
 * Shows one invoice or receipt on a full screen and lets the user pay it with a stored card. Two
 * view-model streams drive the screen. The selected invoice fills the header, totals and line
 * items, and the card list fills the spinner. Both streams pick one of five PaymentState values
 * with the same ordered rules, and applyPaymentState changes the payment controls only when that
 * value differs from the last one. Paying goes from btnPay to an optional shipping-address prompt,
 * then the cover-fees dialog, then submitPayment. Every amount is a whole number of cents that
 * formatAmount turns into text, and the chosen card's type decides which fee-inclusive balance is
 * used.
 */
package com.rendarel.android.screens.activities.invoice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.CreditCardSpinnerAdapter
import app.adapters.InvoiceLineItemAdapter
import app.base.BaseVmActivity
import app.click.onClick
import com.rendarel.android.R
import com.rendarel.android.data.models.local.CreditCard
import com.rendarel.android.data.models.local.Invoice
import app.binding.InvoiceDetailBinding
import app.binding.PromoCoverFeeBinding
import app.binding.PaymentBinding as PromoInvoiceControlBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.util2.AppUtils
import app.util2.SessionPrefs
import invoices.InvoicesViewModel
import app.state.ProfileState
import app.util.CollectionUtils
import app.util.ErrorParser
import app.util.ResourceUtils
import app.util.showShortToast

class InvoiceDetailActivity :
    BaseVmActivity<InvoicesViewModel, InvoiceDetailBinding>(
        InvoicesViewModel::class
    ) {

    companion object {
        /**
         * The Intent carries no extras, so the screen only shows whatever
         * viewModel.selectedInvoice holds.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, InvoiceDetailActivity::class.java))
        }
    }

    /**
     * The last theme painted. It starts as null, so the first applyTheme call always paints.
     */
    var currentTheme: InvoiceTheme? = null
    /**
     * Starts as null so that the first applyPaymentState call always updates the controls.
     */
    private var paymentState: PaymentState? = null

    private var cards: List<CreditCard>? = null
    /**
     * Assigned only after showInvoice returns, so code reached from showInvoice would still see
     * the previous invoice or null.
     */
    private var invoice: Invoice? = null
    /**
     * Null while the placeholder row at position 0 is selected. In that state btnPay refuses to
     * continue and isAmex returns false.
     */
    private var selectedCard: CreditCard? = null

    override val bindingInflater: (LayoutInflater) -> InvoiceDetailBinding
        get() = InvoiceDetailBinding::inflate

    /**
     * The close button also routes here, so both exits play the slide-out-to-bottom animation that
     * pairs with the slide-in in onCreate.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(0, R.anim.slide_out_to_bottom)
    }

    override fun onCreate(inst: Bundle?) {
        super.onCreate(inst)
        AppUtils.makeWindowTransparent(window)
        overridePendingTransition(R.anim.slide_in_from_bottom, 0)
        // showInvoice receives the invoice as an argument, and the field is only updated after it
        // finishes.
        observe(viewModel.selectedInvoice) {
            showInvoice(it)
            invoice = it
        }

        // Recomputes the payment controls only once an invoice has arrived. The order of the rules
        // decides the state: a paid invoice hides everything even when cards exist, and an unpaid
        // one with card support off is restricted. Otherwise, once payment details have loaded, a
        // card count of 3 gives READY_FOR_PAYMENT and 0 gives NEED_ADDING_CC. While those details
        // are still loading, the state is LOADING_CARDS.
        observe(viewModel.creditCards) { cards ->
            invoice?.let {
                applyPaymentState(
                    when {
                        it.paid -> PaymentState.HIDDEN_EVERYTHING_RELATED_PAYMENT
                        !it.enableCreditCardSupport -> PaymentState.PAYMENT_RESTRICTED
                        // The count comes from the view model, not from the cards list passed to
                        // this observer.
                        viewModel.paymentDetails is ProfileState.ProfileInitializationStatus.Success -> {
                            if (viewModel.creditCardCount > 0) {
                                PaymentState.READY_FOR_PAYMENT
                            } else {
                                PaymentState.NEED_ADDING_CC
                            }
                        }
                        else -> PaymentState.LOADING_CARDS
                    }
                )
            }

            // Falls back to the view model's current invoice in case card data arrives before the
            // invoice observer has set the field.
            val invoiceState: Invoice? = invoice ?: viewModel.selectedInvoice.value
            // The spinner gets only the cards that filterCardsByGateway keeps for this invoice.
            invoiceState?.let { invoice ->
                populateCardSpinner(with(CollectionUtils) { cards.filterCardsByGateway(invoice) })
            }

            this.cards = cards
        }
        observe(viewModel.progress) { showProgress ->
            if (showProgress) showProgress() else hideProgress()
        }

        // Both listeners are attached once, after the observers are registered.
        setupSpinnerListener()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.invoiceHeader.closeButton.onClick {
            onBackPressed()
        }

        binding.invoiceControls.also { controls ->
            controls.btnAddCreditCard.onClick {
                viewModel.addCreditCard()
            }
            // Checks run in order: a card must be chosen, then a shipping address must exist if
            // the view model requires one. Only after both does the fee dialog open, and the
            // payment itself is sent only from that dialog's confirm button.
            controls.btnPay.onClick {
                when {
                    selectedCard == null -> {
                        showShortToast(
                            this,
                            getString(R.string.select_credit_card_hint)
                        )
                    }
                    // The dialog's positive action only calls addShippingAddress(0). Nothing here
                    // reopens the fee dialog afterwards, so the user has to tap pay again.
                    viewModel.requiresAddressToPay() && !viewModel.hasShippingAddress() -> showConfirmAddressDialog()
                    else -> showCoverFeesDialog()
                }
            }
            controls.btnSendInvoiceViaEmail.onClick {
                // Email sending passes the address saved in SessionPrefs.
                invoice?.let { viewModel.sendInvoice(it.id, SessionPrefs.getUserEmail()) }
            }
            controls.btnSendInvoiceViaSms.onClick {
                // SMS sending passes null as the address.
                invoice?.let { viewModel.sendInvoice(it.id, null) }
            }
        }

    }

    private fun showConfirmAddressDialog() {
        AppUtils.showConfirmDialog(
            this,
            R.string.btn_add,
            R.string.cancel,
            getString(R.string.confirm_shipping_address),
            { _, _ ->
                viewModel.addShippingAddress(0)
            }
        )
    }

    /**
     * Position 0 is always the placeholder that populateCardSpinner inserts, so choosing it clears
     * the card. Any other position stores the card and refreshes the fee row, because an Amex card
     * uses a different fee-inclusive balance.
     */
    private fun setupSpinnerListener() {
        binding.invoiceControls.also { controls ->
            controls.spCreditCards.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) = Unit
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Selection events that fire before any adapter is attached are ignored.
                    val adapter = controls.spCreditCards.adapter as CreditCardSpinnerAdapter? ?: return
                    when (position) {
                        0 -> selectedCard = null
                        else -> {
                            adapter.getItem(position).let {
                                selectedCard = it as CreditCard?
                                refreshCoverFeesTotalAmount()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty list returns early, so the spinner keeps whatever it showed before. A non-empty
     * list gets a placeholder card at index 0 whose only set field is the "select a card" name,
     * which the spinner listener treats as no selection.
     */
    private fun populateCardSpinner(cards: List<CreditCard>) {
        binding.invoiceControls.also { controls ->
            if (cards.isEmpty()) {
                return
            }
            val creditCards: MutableList<CreditCard?> = cards.toMutableList()
            creditCards.add(
                0,
                CreditCard(
                    nameOnCard = ResourceUtils.getString(R.string.select_a_card)
                )
            )

            controls.spCreditCards.also { spinner ->
                if (spinner.adapter == null) {
                    spinner.adapter = CreditCardSpinnerAdapter(
                        spinner,
                        creditCards
                    )
                } else {
                    (spinner.adapter as CreditCardSpinnerAdapter?)?.run {
                        setCreditCards(creditCards)
                    }
                }
            }.adapter.run {
                // Restores the earlier choice by matching viewModel.paymentIndex against each
                // row's item id. The first match is selected, and if nothing matches the selection
                // is left as it is.
                for (x in 0 until count) {
                    if (viewModel.paymentIndex.toLong() == getItemId(x)) {
                        controls.spCreditCards.setSelection(x)
                        break
                    }
                }
            }
        }
    }

    /**
     * Returns without showing anything if no invoice has been loaded. The price line starts with
     * the fee-inclusive balance only when the prompt is enabled and on by default; otherwise it
     * shows the plain amount due. For example, a grandTotal of 10000 with amountPaid 2500 gives
     * "$75.00".
     */
    private fun showCoverFeesDialog() {
        val invoice = invoice ?: return
        val currencyFormat =
            ErrorParser.getCurrencyFormat(invoice.currencyCode, 2)
        val detailCurrencySymbol = currencyFormat.currency?.symbol.orEmpty()

        PromoCoverFeeBinding.inflate(LayoutInflater.from(this), null, false).also { binding ->
            MaterialAlertDialogBuilder(this).setView(binding.root).create().apply {
                show()
            }.also { dialog ->
                val coverFeeAmount =
                    if (isAmex()) invoice.balanceDueWithFeeAmex else invoice.balanceDueWithFee

                // Both operands are cent counts, and the result is passed on as a Long to
                // updateCoverFeeAmount.
                val amountDue = invoice.grandTotal - invoice.amountPaid

                binding.coverFeePriceText.text =
                    if (!invoice.enablePromptPurchaseCoverCC || !invoice.enablePromptPurchaseCoverCCByDefault) {
                        formatAmount(detailCurrencySymbol, amountDue.toFloat())
                    } else {
                        formatAmount(detailCurrencySymbol, coverFeeAmount.toFloat())
                    }

                binding.coverFeesCheckBox.apply {
                    text = ResourceUtils.getFormattedString(
                        R.string.cover_fees_hint,
                        invoice.organizationName
                    )

                    // With the prompt disabled the checkbox is hidden, and the confirm button
                    // below also ignores its checked state.
                    visibility = if (!invoice.enablePromptPurchaseCoverCC) View.GONE else View.VISIBLE

                    isChecked = invoice.enablePromptPurchaseCoverCCByDefault
                    // Toggling swaps the price between the fee-inclusive amount and the amount
                    // due. Both values were fixed when the dialog opened, so the card type is the
                    // one selected at that moment.
                    setOnCheckedChangeListener { _, isChecked ->
                        updateCoverFeeAmount(
                            binding,
                            detailCurrencySymbol,
                            coverFeeAmount.toFloat(),
                            amountDue,
                            isChecked
                        )
                    }
                }

                binding.confirmButton.onClick {
                    dialog.dismiss()
                    // Reads the activity's current invoice field rather than the local one the
                    // dialog was built from.
                    this@InvoiceDetailActivity.invoice?.let { invoice ->
                        submitPayment(invoice.enablePromptPurchaseCoverCC && binding.coverFeesCheckBox.isChecked)
                    }
                }

                binding.cancelButton.onClick {
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * Picks the theme and payment state from the invoice, then fills the header, the total rows
     * and the line items. The theme is applied last.
     */
    private fun showInvoice(invoice: Invoice) {
        val invoiceTheme = if (invoice.paid) InvoiceTheme.PAID else InvoiceTheme.UNPAID

        invoice.let {
            applyPaymentState(
                when {
                    it.paid -> PaymentState.HIDDEN_EVERYTHING_RELATED_PAYMENT
                    !it.enableCreditCardSupport -> PaymentState.PAYMENT_RESTRICTED
                    viewModel.paymentDetails is ProfileState.ProfileInitializationStatus.Success -> {
                        if (viewModel.creditCardCount > 0) {
                            PaymentState.READY_FOR_PAYMENT
                        } else {
                            PaymentState.NEED_ADDING_CC
                        }
                    }
                    else -> PaymentState.LOADING_CARDS
                }
            )
        }

        val currencyFormat =
            ErrorParser.getCurrencyFormat(invoice.currencyCode, 2)
        val detailCurrencySymbol = currencyFormat.currency?.symbol.orEmpty()

        binding.invoiceHeader.apply {
            typeText.text =
                if (invoice.paid) getString(R.string.receipt)
                else getString(R.string.invoice)

            // Joins the bidder name and the paddle-number string with a single space.
            userText.text = "${invoice.bidderName} ${getString(R.string.paddle_number, invoice.paddleNumber.toString())}"
            auctionNameText.text = invoice.name
            dateText.text = AppUtils.formatDate(invoice.dateUpdated, "MM.dd.yyyy")
        }

        binding.invoiceTotal.also { total ->
            // Subtotal
            total.tvInvoiceSubtotal.text =
                formatAmount(detailCurrencySymbol, invoice.subTotal.toFloat())

            // Tax
            if (invoice.tax > 0) {
                total.llTaxRate.isVisible = true
                total.tvInvoiceTaxLabel.text = invoice.taxLabel
                total.tvInvoiceTax.text =
                    formatAmount(detailCurrencySymbol, invoice.tax.toFloat())
            } else {
                total.llTaxRate.isVisible = false
            }

            // Shipping
            if (invoice.shippingTotal > 0) {
                total.llShippingFees.isVisible = true
                total.tvInvoiceShipping.text =
                    formatAmount(detailCurrencySymbol, invoice.shippingTotal.toFloat())
            } else {
                total.llShippingFees.isVisible = false
            }

            // Item Tax
            if (invoice.itemsTax > 0) {
                total.llItemTax.isVisible = true
                total.tvInvoiceAmountItemTax.text =
                    formatAmount(detailCurrencySymbol, invoice.itemsTax.toFloat())
            } else {
                total.llItemTax.isVisible = false
            }

            // When the cover-fees prompt is enabled and checked by default
            if (invoice.enablePromptPurchaseCoverCC && invoice.enablePromptPurchaseCoverCCByDefault) {
                // For example, with grandTotal 10000, amountPaid 0 and balanceDueWithFee 10320,
                // the fee is 320. The fee row shows "$3.20" and the total shows "$103.20".
                val amountDue = invoice.grandTotal - invoice.amountPaid
                val coverFeeAmount =
                    if (isAmex()) invoice.balanceDueWithFeeAmex else invoice.balanceDueWithFee
                // The fee is the gap between the fee-inclusive balance and the plain amount due. A
                // zero or negative gap hides the fee row.
                val transactionFees = (coverFeeAmount - amountDue)

                // Transaction fees?
                if (!invoice.paid && transactionFees > 0) {
                    total.llTransactionFees.isVisible = true
                    total.tvInvoiceTransactionFees.text =
                        formatAmount(detailCurrencySymbol, transactionFees.toFloat())
                } else {
                    total.llTransactionFees.isVisible = false
                }

                // Txn Fees Amount
                if (invoice.fullPaidTransactionFee > 0) {
                    total.llTxnFees.isVisible = true
                    total.tvTxnFees.text =
                        formatAmount(detailCurrencySymbol, invoice.fullPaidTransactionFee.toFloat())
                } else {
                    total.llTxnFees.isVisible = false
                }

                // With the prompt on, the paid figure also includes the fees already charged.
                total.tvInvoiceAmountPaid.text = formatAmount(
                    detailCurrencySymbol,
                    (invoice.amountPaid + invoice.fullPaidTransactionFee).toFloat()
                )
                total.tvInvoiceTotalPrice.text =
                    formatAmount(detailCurrencySymbol, coverFeeAmount.toFloat())
            } else {
                // Without the default-on prompt, both fee rows are hidden and the total is just
                // the grandTotal minus what has been paid.
                val amountDue = invoice.grandTotal - invoice.amountPaid
                total.llTransactionFees.isVisible = false
                total.llTxnFees.isVisible = false
                total.tvInvoiceAmountPaid.text =
                    formatAmount(detailCurrencySymbol, invoice.amountPaid.toFloat())
                total.tvInvoiceTotalPrice.text =
                    formatAmount(detailCurrencySymbol, amountDue.toFloat())
            }

            // Payment already done?
            if (!invoice.paid && (invoice.amountPaid + invoice.fullPaidTransactionFee) > 0) {
                // Shown only for an unpaid invoice that already has a partial payment. For
                // example, amountPaid 2000 with a fee of 60 shows "$20.60".
                total.llAlreadyPaid.isVisible = true
                total.tvAlreadyPaid.text = formatAmount(
                    detailCurrencySymbol,
                    (invoice.amountPaid + invoice.fullPaidTransactionFee).toFloat()
                )
            } else {
                total.llAlreadyPaid.isVisible = false
            }

            // Invoice status
            total.paidRow.isVisible = invoice.paid
            // Exactly one of the paid and balance-due rows is visible.
            total.balanceDueRow.isVisible = !invoice.paid
        }

        binding.rvInvoiceItems.also { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(this)
            // A new adapter is built for every invoice emission.
            recyclerView.adapter = InvoiceLineItemAdapter(invoice)
        }

        applyTheme(invoiceTheme)
    }

    /**
     * Called after a card is chosen. It updates only the transaction-fee row, not the total price,
     * and runs whenever the prompt is enabled, even if it is not on by default.
     */
    private fun refreshCoverFeesTotalAmount() {
        invoice?.let { invoice ->
            // Only when the cover-fees prompt is enabled
            if (invoice.enablePromptPurchaseCoverCC) {
                val currencyFormat =
                    ErrorParser.getCurrencyFormat(invoice.currencyCode, 2)
                val detailCurrencySymbol = currencyFormat.currency?.symbol.orEmpty()

                val amountDue = invoice.grandTotal - invoice.amountPaid
                val coverFeeAmount =
                    if (isAmex()) invoice.balanceDueWithFeeAmex else invoice.balanceDueWithFee
                val transactionFees = (coverFeeAmount - amountDue)

                binding.invoiceTotal.apply {
                    // Transaction fees?
                    if (!invoice.paid && transactionFees > 0) {
                        llTransactionFees.isVisible = true
                        tvInvoiceTransactionFees.text =
                            formatAmount(detailCurrencySymbol, transactionFees.toFloat())
                    } else {
                        llTransactionFees.isVisible = false
                    }
                }
            }
        }
    }

    /**
     * Writes the dialog's price line: the fee-inclusive amount when checked, otherwise the amount
     * due.
     */
    private fun updateCoverFeeAmount(
        binding: PromoCoverFeeBinding,
        detailCurrencySymbol: String,
        coverFeeAmount: Float,
        amountDue: Long,
        isChecked: Boolean
    ) {
        binding.coverFeePriceText.text =
            if (isChecked) formatAmount(detailCurrencySymbol, coverFeeAmount)
            else formatAmount(detailCurrencySymbol, amountDue.toFloat())
    }

    /**
     * Silently does nothing unless both an invoice and a card are set.
     */
    private fun submitPayment(isCoverFees: Boolean) {
        val invoice = invoice ?: return
        val selectedCard = selectedCard ?: return
        viewModel.payInvoice(invoice, selectedCard, isCoverFees)
    }

    /**
     * Paints the status bar, the navigation bar and the items header with the theme colour, and
     * skips the work when the theme has not changed.
     */
    private fun applyTheme(newTheme: InvoiceTheme) {
        if (newTheme != currentTheme) {
            currentTheme = newTheme
            window.statusBarColor = ResourceUtils.getColor(newTheme.color)
            window.navigationBarColor = ResourceUtils.getColor(newTheme.color)

            binding.itemsHeader.headerContainer.setBackgroundColor(ResourceUtils.getColor(newTheme.color))
        }
    }

    /**
     * Splits a cent count into whole units and a remainder and pads a one-digit remainder. For
     * example, 7505 gives dollars 75 and cents 5, producing "$75.05", and 12340 gives "$123.40".
     */
    private fun formatAmount(currency: String, centsAmount: Float): String {
        val dollarAmount = (centsAmount / 100).toInt()
        val centAmount = (centsAmount % 100).toInt()

        return "$currency$dollarAmount.${if (centAmount < 10) "0$centAmount" else centAmount}"
    }

    private fun isAmex(): Boolean {
        // Case-insensitive match on the selected card's type. A null card or a null type gives
        // false, which selects the non-Amex balance.
        return "American Express".equals(
            selectedCard?.cardType,
            ignoreCase = true
        )
    }

    /**
     * Repeating the current state is a no-op, so observers can call this as often as they like.
     * The receiver of the state helpers below is invoiceControls.
     */
    private fun applyPaymentState(newState: PaymentState) {
        if (newState == paymentState) {
            return
        }

        binding.invoiceControls.run {
            when (newState) {
                PaymentState.PAYMENT_RESTRICTED -> applyPaymentRestrictedState()
                PaymentState.NEED_ADDING_CC -> applyNeedAddingCCState()
                PaymentState.READY_FOR_PAYMENT -> applyReadyForPaymentState()
                PaymentState.HIDDEN_EVERYTHING_RELATED_PAYMENT -> applyHiddenAllPaymentRelatedState()
                PaymentState.LOADING_CARDS -> applyLoadingCardsState()
            }
        }

        paymentState = newState
    }

    /**
     * Only the loading spinner is visible.
     */
    private fun PromoInvoiceControlBinding.applyLoadingCardsState() {
        // Each helper writes a visibility only when it differs from the target.
        if (btnAddCreditCard.visibility != View.GONE) {
            btnAddCreditCard.visibility = View.GONE
        }
        if (spCreditCards.visibility != View.GONE) {
            spCreditCards.visibility = View.GONE
        }
        if (btnPay.visibility != View.GONE) {
            btnPay.visibility = View.GONE
        }
        if (tvInvoicePaymentsDisabled.visibility != View.GONE) {
            tvInvoicePaymentsDisabled.visibility = View.GONE
        }
        if (pbLoadingCards.visibility != View.VISIBLE) {
            pbLoadingCards.visibility = View.VISIBLE
        }
    }

    /**
     * All five payment controls are hidden, which is used for paid invoices.
     */
    private fun PromoInvoiceControlBinding.applyHiddenAllPaymentRelatedState() {
        if (btnAddCreditCard.visibility != View.GONE) {
            btnAddCreditCard.visibility = View.GONE
        }
        if (spCreditCards.visibility != View.GONE) {
            spCreditCards.visibility = View.GONE
        }
        if (btnPay.visibility != View.GONE) {
            btnPay.visibility = View.GONE
        }
        if (tvInvoicePaymentsDisabled.visibility != View.GONE) {
            tvInvoicePaymentsDisabled.visibility = View.GONE
        }
        if (pbLoadingCards.visibility != View.GONE) {
            pbLoadingCards.visibility = View.GONE
        }
    }

    /**
     * The card spinner and the pay button are visible.
     */
    private fun PromoInvoiceControlBinding.applyReadyForPaymentState() {
        if (btnAddCreditCard.visibility != View.GONE) {
            btnAddCreditCard.visibility = View.GONE
        }
        if (spCreditCards.visibility != View.VISIBLE) {
            spCreditCards.visibility = View.VISIBLE
        }
        if (btnPay.visibility != View.VISIBLE) {
            btnPay.visibility = View.VISIBLE
        }
        if (tvInvoicePaymentsDisabled.visibility != View.GONE) {
            tvInvoicePaymentsDisabled.visibility = View.GONE
        }
        if (pbLoadingCards.visibility != View.GONE) {
            pbLoadingCards.visibility = View.GONE
        }
    }

    /**
     * Only the add-card button is visible.
     */
    private fun PromoInvoiceControlBinding.applyNeedAddingCCState() {
        if (btnAddCreditCard.visibility != View.VISIBLE) {
            btnAddCreditCard.visibility = View.VISIBLE
        }
        if (spCreditCards.visibility != View.GONE) {
            spCreditCards.visibility = View.GONE
        }
        if (btnPay.visibility != View.GONE) {
            btnPay.visibility = View.GONE
        }
        if (tvInvoicePaymentsDisabled.visibility != View.GONE) {
            tvInvoicePaymentsDisabled.visibility = View.GONE
        }
        if (pbLoadingCards.visibility != View.GONE) {
            pbLoadingCards.visibility = View.GONE
        }
    }

    /**
     * Only the payments-disabled message is visible.
     */
    private fun PromoInvoiceControlBinding.applyPaymentRestrictedState() {
        if (btnAddCreditCard.visibility != View.GONE) {
            btnAddCreditCard.visibility = View.GONE
        }
        if (spCreditCards.visibility != View.GONE) {
            spCreditCards.visibility = View.GONE
        }
        if (btnPay.visibility != View.GONE) {
            btnPay.visibility = View.GONE
        }
        if (tvInvoicePaymentsDisabled.visibility != View.VISIBLE) {
            tvInvoicePaymentsDisabled.visibility = View.VISIBLE
        }
        if (pbLoadingCards.visibility != View.GONE) {
            pbLoadingCards.visibility = View.GONE
        }
    }

    /**
     * Holds a colour resource id, not a colour. applyTheme resolves it through
     * ResourceUtils.getColor.
     */
    enum class InvoiceTheme(private val colorRes: Int) {
        PAID(R.color.winning_alert_background_color),
        UNPAID(R.color.losing_alert_background_color);

        val color: Int
            get() = colorRes
    }

    /**
     * Each value maps to one helper above, which sets all five payment controls at once.
     */
    enum class PaymentState {
        PAYMENT_RESTRICTED,
        NEED_ADDING_CC,
        READY_FOR_PAYMENT,
        HIDDEN_EVERYTHING_RELATED_PAYMENT,
        LOADING_CARDS
    }
}

// The receipt header's and the items header's views under the names this screen uses.
private val app.binding.InvoiceReceiptBinding.closeButton get() = btnClose
private val app.binding.InvoiceReceiptBinding.typeText get() = tvReceiptOrInvoice
private val app.binding.InvoiceReceiptBinding.userText get() = tvUserNameAndPaddle
private val app.binding.InvoiceReceiptBinding.auctionNameText get() = tvInvoiceAuctionName
private val app.binding.InvoiceReceiptBinding.dateText get() = tvInvoiceDate
private val app.binding.ColorSeparatorBinding.headerContainer get() = root
