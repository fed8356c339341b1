package app.category

import com.rendarel.android.data.models.local.Fundraiser
import java.text.NumberFormat

/** A fundraising page row (WellerelFragment): the page, and the currency its raised sum is shown in. */
data class CategoryItem(val fundraiser: Fundraiser, val priceFormat: NumberFormat) {
    val data: Fundraiser get() = fundraiser
}
