/*
 * Offers list helpers: matching credit cards to an invoice's gateways, case-insensitive country
 * lookup by code, concatenation in either order, and small filters and mappings over chat items,
 * images and categories. Country lookups return null or -1 when no code matches.
 */
package app.util

import android.net.Uri
import app.chat.item.ChatItem
import images.ImageItem
import com.rendarel.android.data.models.local.Category
import com.rendarel.android.data.models.local.CreditCard
import com.rendarel.android.data.models.local.Invoice
import com.rendarel.android.objects.CountriesCollection
import com.rendarel.android.objects.Country
import java.util.Locale

object CollectionUtils {
    fun List<CreditCard>.filterCardsByGateway(invoice: Invoice) = filter {
        // A card is kept when its gatewayId equals the invoice's gatewayId or any extraGateways
        // entry after toInt(); an invoice on gateway 3 with extra gateway 7 keeps cards on 3 or 7.
        when {
            it.gatewayId == invoice.gatewayId -> true
            invoice.extraGateways.isNotEmpty() -> {
                invoice.extraGateways.any { extraIdInvoice -> it.gatewayId == extraIdInvoice.toInt() }
            }
            else -> false
        }
    }

    fun CountriesCollection.findCountryByCode(code: String): Country? {
        for ((index, country) in withIndex()) {
            // Both codes are lowercased with the default locale, so "US" matches "us"; the first
            // match in iteration order wins.
            if (country.code.lowercase(Locale.getDefault()) == code.lowercase(Locale.getDefault())) {
                return country
            }
        }

        return null
    }

    /** The index of the country with this code in countries, or -1. */
    @JvmName("indexOfCountryByCodeOf")
    fun indexOfCountryByCode(countries: CountriesCollection, code: String?): Int =
        if (code == null) -1 else countries.indexOfCountryByCode(code)

    fun CountriesCollection.indexOfCountryByCode(code: String): Int {
        for ((index, country) in withIndex()) {
            if (country.code.lowercase(Locale.getDefault()) == code.lowercase(Locale.getDefault())) {
                return index
            }
        }

        return -1
    }

    /**
     * Builds a new ArrayList with the receiver's items first, then otherList's;
     * concatListsReversed puts otherList first. Neither input is changed.
     */
    fun <TYPE> Collection<TYPE>.concatLists(otherList: Collection<TYPE>) = ArrayList<TYPE>().also {
        forEach(it::add)
        otherList.forEach(it::add)
    }

    fun <TYPE> Collection<TYPE>.concatListsReversed(otherList: Collection<TYPE>) = ArrayList<TYPE>().also {
        otherList.forEach(it::add)
        forEach(it::add)
    }

    fun List<ChatItem>.excludeById(index: Long) = filter { it.index != index }

    fun Collection<ImageItem>.toArrayList() = ArrayList<ImageItem>().also { it.addAll(this) }

    fun List<Category>.categoryNames() = map { it.name }

    fun Collection<ImageItem>.collectUris(): List<Uri> {
        return mapNotNull { it.uri }
    }
}
