/*
 * Epoxy list row for a paid invoice. The caller sets the invoice, the currency formatter and an
 * optional click callback as Epoxy attributes before binding. bindView fills the shared invoice
 * layout with the update date, the name, and a price suffixed with the upper-cased paid label. The
 * price is tinted with the theme's colorWinning colour. The nested binder object wraps the
 * inflated view in the binding.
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
abstract class PaidInvoiceItem : BaseBindingModel<InvoiceItemLayoutBinding>() {

    override val viewFactory: Function1<View, InvoiceItemLayoutBinding>
        get() = PaidInvoiceBinder

    @EpoxyAttribute
    lateinit var invoice: Invoice

    @EpoxyAttribute
    var onInvoiceClick: ((Invoice) -> Unit)? = null

    @EpoxyAttribute
    lateinit var currencyFormatter: NumberFormat

    /**
     * The view type is the PAID filter ordinal, so Epoxy keeps these rows in a different view-type
     * pool from unpaid rows, even though both use the same layout binding.
     */
    override fun getViewType(): Int = InvoiceFilter.PAID.ordinal

    override fun bindView(binding: InvoiceItemLayoutBinding) {

        // The listener is set again on every bind so that a click reports the invoice of the
        // current bind. With no callback set, a click does nothing.
        binding.root.onClick { onInvoiceClick?.invoke(invoice) }

        binding.dateText.text =
            AppUtils.formatDate(invoice.dateUpdated, "MM.dd.yyyy")

        // The sum carries two implied decimal places. For example, 12345 + 150 = 12495 becomes
        // 124.95 after movePointLeft(2).
        val price = BigDecimal(invoice.grandTotal + invoice.fullPaidTransactionFee)
            .movePointLeft(2)

        // The status label is upper-cased with the device's default locale.
        binding.priceText.text = "${currencyFormatter.format(price.toDouble())} ${getString(R.string.paid).uppercase(Locale.getDefault())}"

        binding.titleText.text = invoice.name

        binding.priceText.setTextColor(
            getColor(
                binding.priceText.context.resolveThemeAttributeResourceId(R.attr.colorWinning)
            )
        )
    }

    object PaidInvoiceBinder :
        Function1<View, InvoiceItemLayoutBinding> {
        override fun invoke(view: View): InvoiceItemLayoutBinding {
            return InvoiceItemLayoutBinding.bind(view)
        }
    }
}
