/*
 * Feeds fundraisers to a spinner as plain one-line text rows. The first position always shows a
 * "select team" label instead of its fundraiser's name. The closed spinner view reuses recycled
 * views through a ViewHolder kept in the view's tag, while the drop-down builds a fresh row each
 * time. Item ids come from each fundraiser's id.
 */
package app.wellerel.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.util.ResourceUtils
import com.rendarel.android.R
import com.rendarel.android.data.models.local.Fundraiser

class FundraiserSpinnerAdapter(
        context: Context,
        items: List<Fundraiser>
) : ArrayAdapter<Fundraiser>(context, android.R.layout.simple_list_item_1, items) {

    /**
     * Ignores convertView and inflates a new row on every call.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)

        val textView = view.findViewById<TextView>(android.R.id.text1)
        val teamText = getItem(position)
        // The first entry acts as the "select team" placeholder
        textView.text = if (position == 0) ResourceUtils.getString2(R.string.select_team) else teamText?.name

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)

        // A new view gets a ViewHolder stored in its tag, and a reused view reads it back. If the
        // tag is not a ViewHolder, the text is left as it is.
        val (view, holder) = if (convertView == null) {
            val view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false)
            val holder = ViewHolder().apply { textView = view.findViewById<View>(android.R.id.text1) as TextView }
            view.tag = holder
            view to holder
        } else {
            convertView to (convertView.tag as? ViewHolder)
        }

        val teamText = getItem(position)

        holder?.textView?.text = if (position == 0) ResourceUtils.getString2(R.string.select_team) else teamText?.name

        return view
    }

    override fun getItemId(position: Int): Long {
        // Falls back to 0 when there is no item or the item has no id.
        return getItem(position)?.id?.toLong() ?: 0L
    }

    inner class ViewHolder {
        var textView: TextView? = null
    }
}
