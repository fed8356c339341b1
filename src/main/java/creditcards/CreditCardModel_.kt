package creditcards

import android.view.View
import app.base.BaseBindingModel
import app.binding.CardItemBinding
import app.click.onClick
import com.rendarel.android.R
import com.rendarel.android.data.models.local.CreditCard

/**
 * A stored card's row on the profile's card page: its type, last four digits, owner and expiry,
 * and the delete button.
 */
class CreditCardModel_ : BaseBindingModel<CardItemBinding>() {

    private lateinit var creditCard: CreditCard
    private var onDelete: ((CreditCard) -> Unit)? = null

    fun creditCard(creditCard: CreditCard) = apply { this.creditCard = creditCard }

    fun onDelete(onDelete: (CreditCard) -> Unit) = apply { this.onDelete = onDelete }

    override val viewFactory: (View) -> CardItemBinding get() = CardItemBinding::bind

    override fun id(vararg ids: Number?): CreditCardModel_ = apply { super.id(*ids) }

    override fun getDefaultLayout() = R.layout.card_item

    override fun bindView(binding: CardItemBinding) = with(binding) {
        tvCardNumber.text = root.context.getString(R.string.credit_card_last_four, creditCard.lastFour.orEmpty())
        tvCCOwner.text = creditCard.nameOnCard.orEmpty()
        tvCCExpiry.text = String.format("%02d/%02d", creditCard.expMonth, creditCard.expYear % 100)
        btnDelete.onClick { onDelete?.invoke(creditCard) }
    }

    override fun equals(other: Any?) = other is CreditCardModel_ && super.equals(other) && other.creditCard == creditCard

    override fun hashCode() = 31 * super.hashCode() + creditCard.hashCode()
}
