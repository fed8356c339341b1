/*
 * Two Epoxy rows for the cards tab: one shows a saved card and one shows a fixed text when no card
 * is saved. CreditCardModel_ gets its card and delete callback from chained setters before it is
 * bound. bindView fills in the number, owner and expiry, and sends the delete button's click to
 * the callback with the bound card. Equality includes the card, so Epoxy binds the row again when
 * its card changes.
 */
package creditcards

import android.view.View
import android.widget.TextView
import app.base.BaseBindingModel
import app.binding.CardItemBinding
import com.airbnb.epoxy.EpoxyModel
import com.rendarel.android.R
import com.rendarel.android.data.models.local.CreditCard

/** A saved card of the cards tab: type, last four digits, owner, expiry and a delete button. */
class CreditCardModel_ : BaseBindingModel<CardItemBinding>() {
    private var card: CreditCard? = null
    private var deleteListener: ((CreditCard) -> Unit)? = null

    override val viewFactory: (View) -> CardItemBinding = CardItemBinding::bind

    override fun getDefaultLayout(): Int = R.layout.card_item

    /**
     * Overridden only to return this type, so the setter chain keeps CreditCardModel_.
     */
    override fun id(vararg ids: Number?): CreditCardModel_ = apply { super.id(*ids) }

    fun creditCard(creditCard: CreditCard): CreditCardModel_ = apply { card = creditCard }

    fun onDelete(listener: (CreditCard) -> Unit): CreditCardModel_ = apply { deleteListener = listener }

    override fun bindView(binding: CardItemBinding) {
        // With no card set, binding leaves the views as they are.
        val card = card ?: return
        val context = binding.root.context
        binding.tvCardNumber.text = "${card.cardType.orEmpty()} ${context.getString(R.string.credit_card_last_four, card.lastFour)}"
        binding.tvCCOwner.text = card.nameOnCard
        // Only the last two digits of the year are shown; for example, 2027 % 100 gives 27.
        binding.tvCCExpiry.text = context.getString(R.string.card_expiry, card.expMonth, card.expYear % 100)
        binding.btnDelete.setOnClickListener { deleteListener?.invoke(card) }
    }

    override fun equals(other: Any?): Boolean = other is CreditCardModel_ && super.equals(other) && card == other.card

    /**
     * A null card hashes to 0 through Kotlin's nullable hashCode, so a model without a card still
     * hashes.
     */
    override fun hashCode(): Int = 31 * super.hashCode() + card.hashCode()
}

/** The cards tab's row when no card is saved. */
class EmptyCardsModel_ : EpoxyModel<TextView>() {

    override fun getDefaultLayout(): Int = R.layout.empty_item_layout

    override fun id(key: CharSequence?): EmptyCardsModel_ = apply { super.id(key) }

    override fun bind(view: TextView) {
        view.setText(R.string.no_cards)
    }
}
