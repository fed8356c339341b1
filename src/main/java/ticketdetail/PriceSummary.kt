package ticketdetail

/** What the ticket purchase shows as its price: the total, the discount and whether fees are covered. */
data class PriceSummary(
    val next: Double,
    val isDiscountButtonVisible: Boolean,
    val discountValue: Double,
    val coverCCFees: Boolean,
) {
    /** The price to pay: the discounted total once a discount is applied (isDiscountButtonVisible), else next. */
    val total: Double get() = if (isDiscountButtonVisible) discountValue else next
}
