/*
 * A compound control that shows a bid amount between minus and plus buttons and moves it by a
 * fixed step. The amount is held in a BigDecimal. setCurrencyValue seeds it, button clicks routed
 * through the companion onClick change it, and currentValue reads it back. setMinBid, setMaxBid
 * and setStep only store values, so they take effect on the next click. After each change the
 * label is rewritten with the formatter if one was given, otherwise with the stored symbol
 * followed by the number.
 */
package com.rendarel.android.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rendarel.android.R
import java.math.BigDecimal
import java.text.NumberFormat

class BidView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private lateinit var btnPlus: ImageView
    private lateinit var btnMinus: ImageView
    private lateinit var valueView: TextView

    /**
     * Zero means there is no upper limit; increment checks the ceiling only when this is non-zero.
     */
    private var maxBid: Int = 0

    private var minBid: Int = 0

    private var currencyFormat: NumberFormat? = null

    private var currencySymbol: String? = null

    private var amount = BigDecimal(0)

    private var step = 10

    /**
     * One listener serves both buttons; the companion onClick tells them apart by view id and
     * ignores any other id.
     */
    private val onClickListener = OnClickListener { v -> onClick(this, v) }

    init {
        inflateViews()
    }

    private fun inflateViews() {
        // Inflated with attachToRoot false and then added by addView below, so the layout root
        // becomes the single child of this LinearLayout.
        val l = LayoutInflater.from(context).inflate(R.layout.set_bid_layout, this, false)
        btnPlus = l.findViewById(R.id.btn_bid_plus)
        btnMinus = l.findViewById(R.id.btn_bid_minus)
        valueView = l.findViewById(R.id.tv_bid_value)
        btnMinus.setOnClickListener(onClickListener)
        btnPlus.setOnClickListener(onClickListener)
        addView(l)
    }

    companion object {

        private fun onClick(view: BidView, v: View) {
            when (v.id) {
                R.id.btn_bid_plus -> view.increment()
                R.id.btn_bid_minus -> view.decrement()
            }
        }
    }

    /**
     * Stores the formatter and symbol used by later clicks as well as the starting amount; the
     * label here formats the raw double directly.
     */
    fun setCurrencyValue(currencyFormatter: NumberFormat, currentValue: Double, currencySymbol: String) {
        this.currencyFormat = currencyFormatter
        this.currencySymbol = currencySymbol
        this.amount = BigDecimal(currentValue)
        valueView.text = currencyFormatter.format(currentValue)
    }

    /** Shows the minimum bid as the amount, as the lot screen calls it. */
    fun setMinBidDisplay(currencyFormatter: NumberFormat, minBid: Int, currencySymbol: String) =
        setCurrencyValue(currencyFormatter, minBid.toDouble(), currencySymbol)

    private fun increment() {
        if (maxBid != 0) {
            // The click is ignored when amount plus step would reach or pass maxBid.
            if (amount.toDouble() + step >= maxBid) {
                return
            }
        }
        amount = amount.add(BigDecimal(step))
        if (currencyFormat != null) {
            valueView.text = currencyFormat!!.format(amount)
        } else {
            valueView.text = currencySymbol + amount.toDouble()
        }
    }

    private fun decrement() {
        // Steps down by one increment, but if that would fall below minBid the amount snaps to
        // minBid instead: amount 25, step 10 and minBid 20 give 20.
        amount = if (amount.toDouble() - step >= minBid) {
            amount.subtract(BigDecimal(step))
        } else {
            BigDecimal(minBid)
        }
        if (currencyFormat != null) {
            valueView.text = currencyFormat!!.format(amount)
        } else {
            valueView.text = currencySymbol + amount.toDouble()
        }
    }

    fun setColor(color: Int) {
        btnPlus.drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        btnMinus.drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        valueView.setTextColor(color)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        btnMinus.isEnabled = enabled
        btnPlus.isEnabled = enabled
    }

    val currentValue: Double
        get() = amount.toDouble()

    fun setFont(font: Typeface) {
        valueView.typeface = font
    }

    fun setMaxBid(maxBid: Int) {
        this.maxBid = maxBid
    }

    fun setMinBid(minBid: Int) {
        this.minBid = minBid
    }

    fun setStep(step: Int) {
        this.step = step
    }
}
