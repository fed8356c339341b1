/*
 * Supplies address suggestions to an autocomplete view by querying the Places SDK from the
 * adapter's Filter. performFiltering runs off the main thread and blocks on the prediction
 * request. It stores the full-text strings in predictions for getCount and getItem, and keeps the
 * raw predictions in lastPredictions for getPrediction. It also posts the data-change notification
 * to the main thread itself, because publishResults is empty. The country used in requests is a
 * companion-level value shared by every adapter instance and seeded from the loaded user.
 */
package app.places

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.rendarel.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.android.gms.tasks.Tasks
import app.util2.loadUser
import app.util2.logError
import java.util.concurrent.TimeUnit

class PlaceAutocompleteAdapter(
    context: Context,
    private val placesClient: PlacesClient,
    private var bounds: LatLngBounds
) : ArrayAdapter<Any>(context, R.layout.item_autocomplete_place, R.id.text) {

    /**
     * Written on the filter's worker thread and read on the main thread by getCount and getItem,
     * so the field is volatile.
     */
    @Volatile
    var predictions: List<Any>? = null
    var lastPredictions: List<AutocompletePrediction>? = null
    /**
     * Created once per adapter, so every query this adapter sends carries the same session token.
     */
    private val sessionToken = AutocompleteSessionToken.newInstance()

    private fun fetchPredictions(constraint: CharSequence): List<String> {
        val request = FindAutocompletePredictionsRequest.builder()
            .setLocationBias(RectangularBounds.newInstance(bounds))
            .setCountry(countryCode)
            .setTypeFilter(TypeFilter.ADDRESS)
            .setSessionToken(sessionToken)
            .setQuery(constraint.toString())
            .build()

        val task = placesClient.findAutocompletePredictions(request)
        // Blocks the filtering thread for at most 20 seconds, and a timeout or a failed task
        // throws here, which the catch in performFiltering handles.
        Tasks.await(task, 20, TimeUnit.SECONDS)
        val response = task.result
        // Kept next to the string list so that a list position can be mapped back to its
        // AutocompletePrediction, since both lists are built in the same order.
        lastPredictions = response?.autocompletePredictions
        return response?.let { r ->
            r.autocompletePredictions?.map { p ->
                p.getFullText(null).toString()
            }
        } ?: emptyList()
    }

    override fun getCount() = predictions?.size ?: 0

    /**
     * Returns null instead of throwing when the position is outside lastPredictions or that list
     * is null.
     */
    fun getPrediction(position: Int) = try {
        lastPredictions?.get(position)
    } catch (e: Exception) {
        null
    }

    override fun getFilter() = object : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            // A null query skips the request entirely, so the results hold whatever predictions
            // were already stored.
            charSequence?.let {
                try {
                    predictions = fetchPredictions(charSequence)
                    CoroutineScope(Dispatchers.Main).launch {
                        if (predictions != null && filterResults.count > 0) {
                            notifyDataSetChanged()
                        } else {
                            notifyDataSetInvalidated()
                        }
                    }
                } catch (e: Exception) {
                    // On failure the error is logged and predictions is cleared to an empty list
                    // on the main thread.
                    CoroutineScope(Dispatchers.Main).launch {
                        logError("PlaceAutocomplete", e.toString(), e)
                        predictions = emptyList()
                    }
                }
            }

            filterResults.values = predictions
            filterResults.count = predictions?.size ?: 0
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {

        }
    }

    /**
     * Like getPrediction, an index outside the list yields null instead of an exception.
     */
    override fun getItem(position: Int) = try {
        predictions?.get(position)
    } catch (e: Exception) {
        null
    }

    companion object {
        /**
         * Shared by all adapter instances, and falls back to "usa" when the loaded user's country
         * code is null or empty.
         */
        private var countryCode =
            if (loadUser().countryCode.isNullOrEmpty()) "usa" else loadUser().countryCode

        /**
         * Empty strings are ignored, so the stored code is replaced only by a non-empty value.
         */
        fun setCountryCodeIfNotEmpty(value: String) {
            if (value.isNotEmpty())
                countryCode = value
        }
    }
}
