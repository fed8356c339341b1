/*
 * Flattens Places address components into type/name JSON objects, one per wanted type in the fixed
 * array's order; a missing type is skipped and only the first component of each type is used. A
 * place with just a locality and a country gives two objects.
 */
package app.util

import com.google.android.libraries.places.api.model.AddressComponents
import com.google.gson.JsonObject

object PlaceAddressParser {
    fun AddressComponents.extractAddressComponents(): List<JsonObject> {
        val wantedTypes = arrayOf(
            "route",
            "locality",
            "administrative_area_level_1",
            "postal_code",
            "country",
            "street_number"
        )

        val results = mutableListOf<JsonObject>()
        for (wantedType in wantedTypes) {
            val filteringResult = asList().filter { it.types.contains(wantedType) }
            if (filteringResult.isNotEmpty()) {
                JsonObject().apply {
                    addProperty("type", wantedType)
                    addProperty("name", filteringResult[0].name)
                }.also(results::add)
            }
        }

        return results
    }
}
