/*
 * Binds an auction item into a search result row for Epoxy. The model carries the item and a click
 * listener, and bind passes both to the holder; unbind clears the listener so a recycled view
 * stops reporting to it. The holder looks up its views and computes text sizes and colors once in
 * bindView. bindItem then fills the title, cover image and a two-line code label on each bind.
 * Taps on the delete view go to onItemClick and taps on the front view go to onItemLongClick, each
 * with the last bound item.
 */
package com.rendarel.android.screens.search.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.click.bind
import app.util2.AppUtils
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.rendarel.android.R
import com.rendarel.android.data.db_models.AuctionItem
import java.util.Locale
import androidx.core.content.ContextCompat

abstract class SearchItemModel : EpoxyModelWithHolder<SearchItemModel.SearchItemHolder>() {

    /**
     * Must be set before the model is bound, since reading an unset lateinit property throws.
     */
    @set:JvmName("assignAuctionItem") lateinit var auctionItem: AuctionItem

    @JvmField var clickListener: EpoxySearchController.OnItemClickListener? = null

    override fun bind(holder: SearchItemHolder) {
        super.bind(holder)

        holder.setItemClickListener(clickListener)
        holder.bindItem(auctionItem)
    }

    override fun unbind(holder: SearchItemHolder) {
        super.unbind(holder)
        holder.setItemClickListener(null)
    }


    class SearchItemHolder : EpoxyHolder() {
        private lateinit var titleView: TextView
        private lateinit var coverView: ImageView
        private lateinit var codeView: TextView
        private lateinit var auctionItem: AuctionItem
        private var clickListener: EpoxySearchController.OnItemClickListener? = null
        /**
         * Sizes hold pixel values converted from sp and colors hold resolved color ints; all four
         * are filled in bindView.
         */
        private var codeTextSize: Int = 0
        private var suffixTextSize: Int = 0
        private var codeColor: Int = 0
        private var suffixColor: Int = 0
        private lateinit var itemsLabel: String

        override fun bindView(itemView: View) {
            titleView = itemView.findViewById(R.id.tv_search_item_title)
            coverView = itemView.findViewById(R.id.iv_search_item_cover)
            codeView = itemView.findViewById(R.id.tvSearchItemCode)

            val res = itemView.resources
            val displayMetrics = res.displayMetrics
            // applyDimension multiplies sp by the scaled density, so with a scaled density of 2,
            // 18 sp becomes 36 px and 14 sp becomes 28 px; toInt drops any fraction.
            codeTextSize =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, displayMetrics).toInt()
            suffixTextSize =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, displayMetrics).toInt()
            codeColor = ContextCompat.getColor(itemView.context, R.color.viking)
            suffixColor = ContextCompat.getColor(itemView.context, R.color.juniper)

            itemView.findViewById<View>(R.id.tvDeletedScanned).bind { onDeletedClick(it) }

            itemView.findViewById<View>(R.id.searchFrontView).also {
                // Uppercased with the default locale once per holder, so the label keeps the
                // locale that was current when the holder's view was bound.
                itemsLabel = res.getString(R.string.items_number).uppercase(Locale.getDefault())

                it.bind { v -> onFrontClick(v) }
            }
        }

        private fun onDeletedClick(view: View) {
            clickListener?.onItemClick(auctionItem)
        }

        private fun onFrontClick(v: View) = clickListener?.onItemLongClick(auctionItem)

        fun bindItem(item: AuctionItem) {
            auctionItem = item
            titleView.text = item.name
            AppUtils.loadImage(coverView, item.imageUrl, 0, 0, false, true)
            codeView.text = buildCodeSpan(item.itemCode)
        }

        // Item code on the first line, the items label below it in its own color and size.
        private fun buildCodeSpan(itemCode: String): SpannableString {
            // For item code "A12" and label "ITEMS" the text is "A12\nITEMS". The code spans cover
            // indices 0 to 3, and the label spans run from index 4 to the end at 9.
            val end = "$itemCode\n$itemsLabel"

            return SpannableString(end).apply {
                // The code spans are inclusive at both edges; the label spans are inclusive only
                // at their start.
                setSpan(
                    ForegroundColorSpan(codeColor),
                    0,
                    itemCode.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )

                // Passing false for dip makes the size read as pixels, matching the px value
                // computed in bindView. The one-argument constructor below also uses pixels.
                setSpan(
                    AbsoluteSizeSpan(codeTextSize, false),
                    0,
                    itemCode.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )

                val startPos = end.indexOf(itemsLabel)

                setSpan(
                    ForegroundColorSpan(suffixColor),
                    startPos,
                    end.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )

                setSpan(
                    AbsoluteSizeSpan(suffixTextSize),
                    startPos,
                    end.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        fun setItemClickListener(listener: EpoxySearchController.OnItemClickListener?) {
            clickListener = listener
        }
    }
}
