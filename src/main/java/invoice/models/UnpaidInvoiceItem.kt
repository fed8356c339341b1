/*
 * Epoxy list row for an unpaid invoice, built like the paid row on the same layout binding but in
 * its own view type. bindView shows the update date and name. It takes the figure from amountDue,
 * shifts it two decimal places, formats it with the supplied currency formatter and adds the
 * upper-cased due label. The price is then tinted with the theme's colorLosing colour. The invoice
 * and formatter are lateinit Epoxy attributes, so both must be set before binding.
 */
package invoice.models

import android.view.View
import app.base.BaseBindingModel
import app.click.onClick
import app.util.getColor
import app.util.getString
import app.util.resolveThemeAttributeResourceId
import app.util2.AppUtils
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.rendarel.android.R
import com.rendarel.android.data.models.local.Invoice
import app.binding.InvoiceBinding as InvoiceItemLayoutBinding
import com.rendarel.android.redux.actions.InvoiceFilter
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

@EpoxyModelClass
abstract class UnpaidInvoiceItem : BaseBindingModel<InvoiceItemLayoutBinding>() {

    override val viewFactory: Function1<View, InvoiceItemLayoutBinding>
        get() = UnpaidInvoiceBinder

    @EpoxyAttribute
    lateinit var invoice: Invoice

    @EpoxyAttribute
    lateinit var currencyFormatter: NumberFormat

    @EpoxyAttribute
    var onInvoiceClick: ((Invoice) -> Unit)? = null

    /**
     * The UNPAID ordinal separates these rows from paid rows in Epoxy's view-type handling.
     */
    override fun getViewType(): Int = InvoiceFilter.UNPAID.ordinal

    override fun bindView(binding: InvoiceItemLayoutBinding) {

        binding.root.onClick { onInvoiceClick?.invoke(invoice) }

        binding.dateText.text =
            AppUtils.formatDate(invoice.dateUpdated, "MM.dd.yyyy")

        // For example, an amount due of 7500 is displayed as 75.00.
        val price = BigDecimal(amountDue(invoice))
            .movePointLeft(2)

        binding.priceText.text = "${currencyFormatter.format(price.toDouble())} ${getString(R.string.due).uppercase(Locale.getDefault())}"

        binding.titleText.text = invoice.name

        // The attribute is resolved against the text view's own context, so the colour follows the
        // theme applied to that view.
        binding.priceText.setTextColor(
            getColor(
                binding.priceText.context.resolveThemeAttributeResourceId(R.attr.colorLosing)
            )
        )
    }

    /**
     *  If Cover Credit Card for the Prompt Purchase is enabled and
     *  Cover Credit Card by Default is enabled,
     *  the balance due including the transaction fee is shown as the amount due,
     *  otherwise the grand total minus the amount paid
     */
    fun amountDue(invoice: Invoice): Long {
          // The fee-inclusive balance is used only when both flags are true. Otherwise, a
          // grandTotal of 10000 with an amountPaid of 2500 gives 7500. Nothing clamps the
          // difference, so an amountPaid larger than the total yields a negative amount.
          return if (invoice.enablePromptPurchaseCoverCC &&
               invoice.enablePromptPurchaseCoverCCByDefault) invoice.balanceDueWithFee
        else invoice.grandTotal - invoice.amountPaid
    }
    /**
     * Each binder is a stateless singleton, so every model instance returns the same factory
     * object.
     */
    object UnpaidInvoiceBinder :
        Function1<View, InvoiceItemLayoutBinding> {
        override fun invoke(view: View): InvoiceItemLayoutBinding {
            return InvoiceItemLayoutBinding.bind(view)
        }
    }

}
