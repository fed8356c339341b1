/*
 * Fills a Spinner with credit cards: the entry at position 0 shows only a name on card, and every
 * later entry shows the card type plus the last four digits through a format string. Row building
 * reads the spinner's current selection. The drop-down tints a selected row above 0 with the
 * accent color, and the closed view sets that row's background transparent. setCreditCards swaps
 * the whole list in one batch, and getItemId maps each row to its card's id.
 */
package app.adapters

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import app.util.ResourceUtils
import com.rendarel.android.R
import com.rendarel.android.data.models.local.CreditCard
import androidx.core.content.ContextCompat

/**
 * The spinner is kept so rows can compare their position with spinner.selectedItemPosition;
 * creditCards is also handed to ArrayAdapter, which holds the items getItem reads.
 */
class CreditCardSpinnerAdapter(
    private val spinner: Spinner,
    private var creditCards: List<CreditCard?>
) : ArrayAdapter<CreditCard?>(spinner.context, android.R.layout.simple_list_item_1, creditCards) {

    fun setCreditCards(creditCards: List<CreditCard?>) {
        this.creditCards = creditCards
        // ArrayAdapter shows its own list, so the new cards replace the ones it holds.
        setNotifyOnChange(false)
        clear()
        addAll(creditCards)
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row is inflated on every call and the passed convertView is not reused, so a tint
        // set on one row never carries over to another position.
        val convertView = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false)

        val textView = convertView.findViewById<TextView>(android.R.id.text1)
        val creditCard = getItem(position)
        // Position 0 is handled apart: it shows only nameOnCard, and the highlight test below also
        // leaves it out.
        if (position == 0) {
            textView.text = creditCard?.nameOnCard
        } else {
            textView.text = "${creditCard?.cardType} ${ResourceUtils.getFormattedString(R.string.credit_card_last_four, creditCard?.lastFour)}"
        }

        // highlight the selected row in the drop down menu
        if (position == spinner.selectedItemPosition && spinner.selectedItemPosition != 0) {
            val color = ContextCompat.getColor(context, R.color.accentColor)
            convertView.setBackgroundColor(color)
        }

        return convertView
    }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val layoutInflater = LayoutInflater.from(parent.context)

        val holder: ViewHolder?
        if (convertView == null) {
            convertView = layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false)

            holder = ViewHolder()
            holder.setTextView(convertView.findViewById<TextView>(android.R.id.text1))
            convertView.tag = holder
        } else {
            // The safe cast yields null if the tag holds anything else, and the null-safe calls
            // below then set no text.
            holder = (convertView.tag as? ViewHolder)
        }


        val creditCard = getItem(position)
        if (position == 0) {
            holder?.getTextView()?.setText(creditCard?.nameOnCard)
        } else {
            holder?.getTextView()?.setText("${creditCard?.cardType} ${ResourceUtils.getFormattedString(R.string.credit_card_last_four, creditCard?.lastFour)}")
        }

        // clear the background of the selected row
        if (position == spinner.selectedItemPosition && spinner.selectedItemPosition != 0) {
            val color = Color.TRANSPARENT
            convertView.setBackgroundColor(color)
        }

        return convertView
    }

    /**
     * A null card or null id gives 0; a card with id 42 reports 42L.
     */
    override fun getItemId(position: Int): Long {
        val creditCard = getItem(position)
        return creditCard?.id?.toLong() ?: 0
    }

    /**
     * Holds the row's TextView, set once when the row is inflated and read back on reuse.
     */
    inner class ViewHolder {
        private var textView: TextView? = null

        fun getTextView(): TextView? = textView

        fun setTextView(textView: TextView?) {
            this.textView = textView
        }
    }
}
