/*
 * A compound control for choosing how many items to buy and showing the total price. setPrice or
 * setPriceWithFormat stores the per-item price as a two-decimal BigDecimal. The plus and minus
 * buttons move the count between 1 and maxCount, and every assignment to itemsCount redraws the
 * quantity and total through updateDisplay. totalPrice multiplies the stored price by the count
 * and is 0.0 until a price is set; reset returns the count to 1 and the price to zero. setIsPuzzle
 * swaps the labels and hides both buttons, so the user cannot change the count in that mode.
 */
package com.rendarel.android.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.rendarel.android.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

class PurchaseView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private lateinit var btnMinus: ImageView
    private lateinit var btnPlus: ImageView
    private lateinit var quantityView: TextView
    private lateinit var totalPriceView: TextView
    private var pricePerItem: BigDecimal? = null
    private var currencyFormat: NumberFormat? = null

    /**
     * The explicit setMaxCount function would clash on the JVM with this property's generated
     * setter, so the setter is given another JVM name.
     */
    @set:JvmName("setMaxCountValue")
    var maxCount: Int = 0
        set(value) {
            // -1 is stored as 999, so a caller can pass -1 and still get a finite cap for
            // increment.
            field = if (value == -1) 999 else value
        }

    private var currencySymbol: String? = null
    /**
     * Assigning this redraws the quantity and the total at once, so callers that set it need no
     * separate refresh.
     */
    var itemsCount = 1
        set(value) {
            field = value
            updateDisplay()
        }
    private lateinit var quantityLabel: TextView
    private lateinit var pricePerLotLabel: TextView

    private val onClickListener = OnClickListener { v -> onClick(this, v) }

    init {
        inflateViews()
    }

    private fun inflateViews() {
        val layout = LayoutInflater.from(context).inflate(R.layout.bit_purchase_layout, this, false)
        btnMinus = layout.findViewById(R.id.btn_purchase_minus)
        btnPlus = layout.findViewById(R.id.btn_purchase_plus)
        quantityView = layout.findViewById(R.id.tv_purchase_quantity)
        totalPriceView = layout.findViewById(R.id.tv_purchase_total_price)
        quantityLabel = layout.findViewById(R.id.tvPurchaseQuantity)
        pricePerLotLabel = layout.findViewById(R.id.tvPurchasePricePerLot)
        quantityView.text = "1"
        btnMinus.setOnClickListener(onClickListener)
        btnPlus.setOnClickListener(onClickListener)
        addView(layout)
    }

    companion object {

        private fun onClick(view: PurchaseView, v: View) {
            when (v.id) {
                R.id.btn_purchase_plus -> view.increment()
                R.id.btn_purchase_minus -> view.decrement()
            }
        }
    }

    fun reset() {
        // Setting maxCount to 0 here leaves the plus button without effect until a new maximum is
        // given.
        itemsCount = 1
        maxCount = 0
        pricePerItem = BigDecimal(0)
        quantityView.text = itemsCount.toString()
    }

    fun setPrice(price: Double, currencySymbol: String) {
        this.currencySymbol = currencySymbol
        // The label shows the symbol followed by the raw double, so "$" and 4.5 give "$4.5", until
        // the next updateDisplay rewrites it.
        totalPriceView.text = currencySymbol + price
        // Rounded up to whole cents: 4.321 becomes 4.33, which totalPrice then multiplies by the
        // count.
        pricePerItem = BigDecimal.valueOf(price).setScale(2, RoundingMode.UP)
    }

    /** The same as [maxCount]'s setter, as callers call it. */
    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
    }

    /** The same as [setPriceWithFormat], as callers call it. */
    fun setPrice(price: Int, currencyFormatter: NumberFormat) = setPriceWithFormat(price, currencyFormatter)

    fun setPriceWithFormat(price: Int, currencyFormatter: NumberFormat) {
        currencyFormat = currencyFormatter
        // The symbol comes from the formatter's currency in the default locale and is kept for the
        // text fallback in updateDisplay.
        currencySymbol = currencyFormatter.currency.getSymbol(Locale.getDefault())
        totalPriceView.text = currencyFormatter.format(price.toLong())
        // Because currencyFormat is set here, updateDisplay formats every later total with this
        // formatter, even after a later setPrice(Double) call, which does not clear it.
        pricePerItem = BigDecimal(price).setScale(2, RoundingMode.UP)
    }

    private fun updateDisplay() {
        quantityView.text = itemsCount.toString()
        if (currencyFormat != null) {
            totalPriceView.text = currencyFormat!!.format(totalPrice)
        } else {
            totalPriceView.text = currencySymbol + totalPrice
        }
    }

    fun setColor(color: Int) {
        btnPlus.drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        btnMinus.drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        quantityView.setTextColor(color)
        totalPriceView.setTextColor(color)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        btnMinus.isEnabled = enabled
        btnPlus.isEnabled = enabled
    }

    fun setFont(font: Typeface) {
        quantityView.typeface = font
        totalPriceView.typeface = font
    }

    /**
     * Handles whether this view is being used for puzzles.
     * @param isPuzzle boolean for whether this should be used for puzzles
     */
    fun setIsPuzzle(isPuzzle: Boolean) {
        if (isPuzzle) {
            btnMinus.visibility = View.GONE
            btnPlus.visibility = View.GONE
            quantityLabel.text = context.resources.getString(R.string.puzzle_pieces_left)
            pricePerLotLabel.text = context.resources.getString(R.string.puzzle_price_per_piece)
            quantityLabel.isAllCaps = false
            pricePerLotLabel.isAllCaps = false
        } else {
            btnMinus.visibility = View.VISIBLE
            btnPlus.visibility = View.VISIBLE
            quantityLabel.text = context.resources.getString(R.string.quantity)
            pricePerLotLabel.text = context.resources.getString(R.string.dashboard_total)
            quantityLabel.isAllCaps = true
            pricePerLotLabel.isAllCaps = true
        }
    }

    fun getPricePerItem(): Double {
        return if (pricePerItem != null) pricePerItem!!.toDouble() else 0.0
    }

    val totalPrice: Double
        get() = if (pricePerItem != null) {
            // With a price of 4.33 and three items this gives 12.99.
            val decimal = pricePerItem!!.multiply(BigDecimal(itemsCount))
            if (decimal != null) {
                decimal.toDouble()
            } else 0.0
        } else {
            0.0
        }

    /**
     * Only changes the displayed number; itemsCount and the total stay as they are.
     */
    fun setQuantity(qty: Int) {
        quantityView.text = qty.toString()
    }

    private fun increment() {
        // With maxCount at 0 or 1 the count cannot rise above 1.
        if (itemsCount + 1 <= maxCount) {
            itemsCount += 1
            updateDisplay()
        }
    }

    private fun decrement() {
        // The count never drops below 1.
        if (itemsCount - 1 >= 1) {
            itemsCount -= 1
            updateDisplay()
        }
    }
}
