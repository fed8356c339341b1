/*
 * Bundles one lot with the viewing user's id, price formatter and favorite flag.
 */
package app.lot

import com.rendarel.android.data.models.local.Lot
import java.text.NumberFormat

data class LotItem(
    val userId: Int,
    val lot: Lot,
    val priceFormatter: NumberFormat,
    val isFavorite: Boolean
)
