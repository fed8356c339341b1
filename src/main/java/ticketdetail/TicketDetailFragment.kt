/*
 * Shows a ticket either as already bought or as a purchase form, and onViewCreated picks the mode
 * once from the guest guid. Both modes observe the auction and the lot. Bought mode then observes
 * the guest for the holder name and QR code. Purchase mode observes cards, the price summary, the
 * owner, the bought flag and the address need, and sends quantity, discount, fee, card and buy
 * events back to the view model. The chosen card is held in this fragment and read on confirm. The
 * card and address screens return through onActivityResult.
 */
package ticketdetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import app.adapters.CreditCardSpinnerAdapter
import app.base.BaseFragment
import app.binding.TicketDetailsBinding
import app.click.onClick
import app.state.TicketOwner
import app.util.ErrorParser
import app.util2.AppUtils
import com.rendarel.android.R
import com.rendarel.android.data.models.local.CreditCard
import com.rendarel.android.data.models.local.Lot

/**
 * A ticket: bought for a guest (its name, holder, date, QR code and share), or to be bought:
 * quantity, discount code, cover fees, card, pay now or later and the price it comes to.
 */
class TicketDetailFragment : BaseFragment<TicketDetailsViewModel, TicketDetailsBinding>(TicketDetailsViewModel::class, true) {

    /**
     * Request codes that let onActivityResult recognise the card and address screens. Both codes
     * lead to the same user reload.
     */
    companion object {
        const val REQUEST_ADD_CARD = 7301
        const val REQUEST_ADD_ADDRESS = 7302
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> TicketDetailsBinding
        get() = TicketDetailsBinding::inflate

    /**
     * Only the card spinner's listener sets this. Null means the placeholder entry is chosen or
     * nothing is.
     */
    private var selectedCard: CreditCard? = null

    private val purchase get() = binding.stubPurchaseView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-empty guest guid marks a bought ticket, and an empty one shows the purchase form.
        val viewing = viewModel.guestGuid.isNotEmpty()
        purchase.root.isVisible = !viewing
        // These two parts of the purchase layout stay hidden in both modes.
        binding.purchaseTicketLayout.purchaseViewPurchase.isVisible = false
        binding.purchaseTicketLayout.tvForSaleClosed.isVisible = false
        binding.ticketBottomLayout.root.isVisible = viewing
        binding.ivQrCode.isVisible = viewing
        binding.ivClose.onClick { viewModel.openFilter(viewing) }

        viewModel.auction.observe2 { auction ->
            binding.tvAuctionName.text = auction.name
            binding.tvTicketDate.text = AppUtils.formatDate(auction.startTime * 1000, "MM.dd.yyyy")
            binding.tvTicketStartTime.text = AppUtils.formatDate(auction.startTime * 1000, "hh:mm aa")
            binding.tvTicketEndTime.text = AppUtils.formatDate(auction.endTime * 1000, "hh:mm aa")
            binding.tvTicketLocationText.text = auction.mapAddress
        }
        viewModel.lot.observe2 { lot -> showTicket(lot) }
        if (viewing) bindBoughtTicket() else bindPurchase()
    }

    private fun showTicket(lot: Lot) {
        binding.tvTicketName.text = lot.name
        binding.tvTicketAdmits.text = lot.admits.toString()
        binding.tvTicketInstructionsText.text = lot.ticketInstructions
        val purchaseView = binding.purchaseTicketLayout.btnPurchaseForSale
        // A maxCount of 0 marks a quantity control that is not set up yet. The lot is observed
        // again and again, but limit, price and the first price request run only once per view,
        // and later lot updates refresh only the texts.
        if (purchaseView.maxCount == 0) {
            // A ticket limit of 0 or less becomes -1, and a limit of 4 stays 4.
            purchaseView.maxCount = lot.ticketLimit.takeIf { it > 0 } ?: -1
            purchaseView.setPrice(lot.currentPrice.toDouble(), lot.auctionCurrencySymbol.orEmpty())
            viewModel.changeQuantity(lot.id, purchaseView.itemsCount) // the first quantity's price with and without fees
        }
    }

    private fun bindBoughtTicket() {
        viewModel.guest.observe2 { guest ->
            binding.tvTicketHolderName.text = guest?.fullName()
            binding.tvQrTicketCode.text = guest?.guid
            // The QR code loads only when the guest has a guid. The callback sets the bitmap only
            // while isViewReady holds.
            guest?.guid?.let { guid ->
                AppUtils.loadQrCode(requireContext(), guid) { if (isViewReady) binding.ivQrCode.setImageBitmap(it) }
            }
        }
        binding.ticketBottomLayout.shareButton.onClick { viewModel.shareTicket() }
    }

    private fun bindPurchase() {
        val quantity = binding.purchaseTicketLayout.btnPurchaseForSale
        // The quantity is read from the text view inside the quantity control. Each text change
        // asks for the price again, and nothing is sent before the lot has loaded.
        quantity.findViewById<TextView>(R.id.tv_purchase_quantity).doAfterTextChanged {
            val lot = viewModel.lot.value ?: return@doAfterTextChanged
            viewModel.changeQuantity(lot.id, quantity.itemsCount)
        }
        viewModel.availableCards.observe2 { cards -> showCards(cards) }
        viewModel.priceSummary.observe2 { summary ->
            val currency = viewModel.auction.value?.currencyCode ?: "USD"
            // The total is formatted with two decimals in the auction's currency, and USD is used
            // until the auction is known.
            purchase.tvTicketPrice.text = ErrorParser.getCurrencyFormat(currency, 2).format(summary.total)
            purchase.btnApplyDiscount.isEnabled = !summary.isDiscountButtonVisible
            // When the value changes, the checked-change listener set below also runs and sends
            // the value back through changeCoverFees.
            if (purchase.cbCoverTicketFees.isChecked != summary.coverCCFees) purchase.cbCoverTicketFees.isChecked = summary.coverCCFees
        }
        viewModel.ticketOwner.observe2 { owner ->
            purchase.cbCoverTicketFees.isVisible = owner == TicketOwner.GUEST && viewModel.isCoverCCPromptEnabled
        }
        viewModel.ticketBought.observe2 { bought -> showBought(bought) }
        viewModel.addressRequired.observe2 { addressRequired ->
            if (addressRequired) {
                // The flag is cleared before the address screen opens, so the same true value does
                // not open the screen again.
                viewModel.requireAddress(false)
                viewModel.addShippingAddress(REQUEST_ADD_ADDRESS)
            }
        }
        purchase.cbCoverTicketFees.setOnCheckedChangeListener { _, checked -> viewModel.changeCoverFees(checked) }
        purchase.btnApplyDiscount.onClick {
            viewModel.applyDiscount(purchase.etTicketDiscount.text.toString(), quantity.itemsCount)
        }
        purchase.btnAddCard.onClick { viewModel.addCreditCard(REQUEST_ADD_CARD) }
        purchase.btnConfirmTicketPurchase.onClick {
            val payLater = purchase.cbPayLater.isChecked
            val total = viewModel.priceSummary.value?.total ?: 0.0
            // A card is needed only to pay a non-zero total now. With no card, pay later or a
            // total of 0.0 goes straight to buyTicket, while a total of 25.0 paid now prompts for
            // a card. A missing summary counts as 0.0.
            if (selectedCard == null && !payLater && total != 0.0) {
                viewModel.promptAddCard()
            } else {
                viewModel.buyTicket(total, quantity.itemsCount, selectedCard, purchase.cbCoverTicketFees.isChecked, payLater)
            }
        }
        purchase.btnCancelPurchaseTicket.onClick { viewModel.openFilter(false) }
        purchase.btnViewMyTickets.onClick { viewModel.openFilter(true) }
        purchase.btnBuyMoreTickets.onClick { viewModel.openFilter(false) }
        purchase.btnGoToDashboard.onClick { viewModel.goHome() }
        purchase.spCreditCards.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is the "select a card" entry.
                selectedCard = (parent?.getItemAtPosition(position) as CreditCard?)?.takeIf { position > 0 }
                // changeCard runs only for a real card, so going back to the placeholder sends
                // nothing to the view model.
                selectedCard?.let(viewModel::changeCard)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                selectedCard = null
            }
        }
    }

    private fun showCards(cards: List<CreditCard>) {
        // The placeholder card carries only the select-a-card text as its name and is put first,
        // so the user's cards start at position 1.
        val entries = listOf(CreditCard(nameOnCard = getString(R.string.select_a_card))) + cards
        val spinner = purchase.spCreditCards
        // The adapter is created once, and later card lists replace its entries instead of
        // replacing the adapter.
        val adapter = spinner.adapter as CreditCardSpinnerAdapter?
        if (adapter == null) spinner.adapter = CreditCardSpinnerAdapter(spinner, entries) else adapter.setCreditCards(entries)
        // A single card is chosen for the buyer.
        if (cards.size == 1) spinner.setSelection(1)
    }

    private fun showBought(bought: Boolean) {
        // The purchase controls and the after-purchase buttons take opposite visibility, so for
        // either flag value only one of the two sets shows.
        listOf(purchase.btnConfirmTicketPurchase, purchase.btnCancelPurchaseTicket, purchase.btnApplyDiscount,
            purchase.btnAddCard, purchase.cbPayLater, purchase.etTicketDiscount, purchase.spCreditCards,
            binding.purchaseTicketLayout.root).forEach { it.isVisible = !bought }
        listOf(purchase.btnViewMyTickets, purchase.btnBuyMoreTickets, purchase.btnGoToDashboard).forEach { it.isVisible = bought }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A new card or address reaches the purchase through the reloaded user.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_ADD_CARD || requestCode == REQUEST_ADD_ADDRESS)) {
            // Any other request code, or a result that is not OK, reloads nothing.
            viewModel.getUser()
        }
    }
}
