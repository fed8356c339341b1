/*
 * Lists recurring donations in a RecyclerView and hands each submitted list to ListAdapter, which
 * diffs it against the old one using DIFF_CALLBACK. Each row's holder binds three things: a click
 * that passes the row's item to the optional listener, the organization logo loaded through Glide,
 * and a text summary of the payment. The listener is read when a click happens, not when the row
 * is bound, so it can be set or replaced at any time.
 */
package donations

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.click.bindClick
import com.bumptech.glide.Glide
import com.rendarel.android.R
import com.rendarel.android.data.models.local.RecurringDonationItem
import app.binding.RecurringDonationItemBinding

class RecurringDonationAdapter : ListAdapter<RecurringDonationItem, RecurringDonationAdapter.RecurringDonationViewHolder> (DIFF_CALLBACK) {

    /**
     * The setter gets a different JVM name because the default one, setListener with a function
     * parameter, would clash with the explicit setListener method below.
     */
    @set:JvmName("assignListener")
    var listener: ((RecurringDonationItem) -> Unit)? = null

    fun setListener(listener: (RecurringDonationItem) -> Unit) { this.listener = listener }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecurringDonationViewHolder {
        val binding = RecurringDonationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecurringDonationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecurringDonationViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class RecurringDonationViewHolder(val binding: RecurringDonationItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: RecurringDonationItem) {
            bindClick(item)
            bindLogo(item)
            bindText(item)
        }

        private fun bindClick(item: RecurringDonationItem) {
            binding.layout.bindClick {
                // When no listener is set, the click does nothing.
                listener?.invoke(item)
            }
        }

        private fun bindLogo(item: RecurringDonationItem) {
            Glide.with(binding.root.context)
                .load(item.organizationLogo)
                .into(binding.organizationLogoIV)
        }

        private fun bindText(item: RecurringDonationItem) {
            binding.organizationNameTV.text = item.organizationName
            binding.auctionNameTV.text = item.auctionName
            // For example, symbol "$", amount 10 and frequency text "monthly" give "$10 monthly. "
            // followed by the localized next string and the formatted date.
            binding.paymentInfoTV.text = "${item.auctionCurrencySymbol}${item.amount} ${item.donationFrequency.howOftenStr}. " +
                    "${binding.root.context.resources.getString(R.string.next)} ${item.nextScheduledPaymentFormatted}"
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RecurringDonationItem>() {

            override fun areItemsTheSame(oldItem: RecurringDonationItem, newItem: RecurringDonationItem): Boolean {
                // Rows are matched by id, so an item whose other fields changed is treated as the
                // same row and updated in place, not removed and re-added.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: RecurringDonationItem, newItem: RecurringDonationItem): Boolean {
                // A matched row is rebound only when equals reports that the item changed.
                return oldItem == newItem
            }
        }
    }
}
