/*
 * Shows the line items of one invoice in a RecyclerView, one row per entry in invoice.lineItems.
 * Rows are inflated from InvoiceItemBinding and filled by LineItemViewHolder.bind. bind reads the
 * invoice's paid flag and a currency symbol worked out once when the adapter is built. Each row
 * shows an item number, the item name and the grand total, plus the item's value with an fmv label
 * unless the item is marked priceless.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.InvoiceItemBinding
import app.util.ErrorParser
import app.util.FeatureFlags
import app.util.ResourceUtils
import com.rendarel.android.R
import com.rendarel.android.data.models.local.Invoice
import com.rendarel.android.data.models.local.LineItem
import androidx.core.content.ContextCompat

class InvoiceLineItemAdapter(
    private val invoice: Invoice
) : RecyclerView.Adapter<InvoiceLineItemAdapter.LineItemViewHolder>() {
    /**
     * Computed once per adapter from the invoice's currency code; if the format has no currency,
     * prices are shown without a symbol.
     */
    private val currencySymbol: String =
        ErrorParser.getCurrencyFormat(invoice.currencyCode, 2).currency?.symbol ?: ""

    override fun onBindViewHolder(holder: LineItemViewHolder, position: Int) {
        holder.bind(invoice.lineItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineItemViewHolder {
        val binding = InvoiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LineItemViewHolder(binding)
    }

    override fun getItemCount(): Int = invoice.lineItems.size

    inner class LineItemViewHolder(private val binding: InvoiceItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(lineItem: LineItem) {
            // Paid invoices use green_smoke and unpaid ones cranberry; the color is applied only
            // while the custom theme flag is off.
            val priceColor = if (invoice.paid) {
                ContextCompat.getColor(binding.root.context, R.color.green_smoke)
            } else {
                ContextCompat.getColor(binding.root.context, R.color.cranberry)
            }
            // Falls back to the item id when itemCode is null or empty, then adds a leading # if
            // missing: a null code with id 57 gives "#57", "A1" gives "#A1", and "#A1" stays as
            // is.
            var itemNumber = lineItem.item.itemCode ?: ""
            if (itemNumber.isEmpty()) {
                itemNumber = lineItem.item.id.toString()
            }
            if (!itemNumber.startsWith("#")) {
                itemNumber = "#$itemNumber"
            }

            binding.tvInvoiceItemNumber.text = itemNumber
            binding.tvInvoiceItemName.text = lineItem.item.name
            // grandTotal is rounded to whole cents before formatting, e.g. 12.499 gives
            // Math.round(1249.9) = 1250.
            binding.tvInvoiceItemCurPrice.text = formatPrice(currencySymbol, Math.round(lineItem.grandTotal * 100).toDouble())
            if (!FeatureFlags.isCustomThemeEnabled()) {
                binding.tvInvoiceItemCurPrice.setTextColor(priceColor)
            }
            val itemIsPriceless = lineItem.item.valueAsPriceless
            if (itemIsPriceless) {
                // Both branches set visibility, and each writes it only when it differs, because a
                // recycled row may still hold the state of a previous item.
                if (binding.tvInvoiceItemValuePrice.visibility != GONE) {
                    binding.tvInvoiceItemValuePrice.visibility = GONE
                }
            } else {
                if (binding.tvInvoiceItemValuePrice.visibility != VISIBLE) {
                    binding.tvInvoiceItemValuePrice.visibility = VISIBLE
                }
                binding.tvInvoiceItemValuePrice.text =
                    currencySymbol + lineItem.item.value + " " + ResourceUtils.getString2(R.string.fmv)
            }
        }

        /**
         * Splits a cent amount into whole units and a two-digit cent part: 1250.0 gives "12.50",
         * and 307.0 gives "3.07", since a remainder below 10 gets a leading zero.
         */
        private fun formatPrice(currency: String, centsAmount: Double): String {
            val remainingCents: Int = centsAmount.rem(100.0).toInt()
            return currency + centsAmount.div(100).toInt() + "." + (if (remainingCents < 10)
                "0$remainingCents" else remainingCents)
        }
    }

    companion object

}
