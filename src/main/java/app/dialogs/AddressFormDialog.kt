/*
 * Collects a postal address in a form dialog and hands it to onSubmit as a list of JSON objects.
 * Construction loads the country list. Its callback fills the spinner and then runs an IP lookup
 * on a main-thread coroutine to preselect the user's country. Spinner selection keeps countryName
 * up to date. Save validates every field and dismisses only when all pass. Coroutines still
 * running are cancelled when the window detaches.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import app.binding.AddressFormBinding
import app.click.bindClick
import app.util.ResourceUtils
import app.util2.AppUtils
import com.google.gson.JsonObject
import com.rendarel.android.R
import com.rendarel.android.data.models.IpCountry
import com.rendarel.android.data.network.api_services.CountryApi
import com.rendarel.android.objects.CountriesCollection
import com.rendarel.android.objects.Country
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import retrofit2.http.GET
import ui.adapters.CountriesAdapter

class AddressFormDialog(context: Context, private val countryApi: CountryApi) : Dialog(context), CountryApi {

    private var binding: AddressFormBinding

    /**
     * Name of the country chosen in the spinner. It stays empty until the first selection, and an
     * empty value fails the country check in collectFields.
     */
    private var countryName = ""

    /**
     * The Main dispatcher lets coroutine results touch views directly, and SupervisorJob keeps one
     * failed child from cancelling the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private lateinit var countries: List<Country>

    var onSubmit: ((List<JsonObject>) -> Unit)? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = AddressFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loadCountries()

        bindListeners()
    }

    private fun populateCountries(countriesCollection: CountriesCollection) {
        // This must come before the adapter is set, because the spinner reports its initial
        // selection to onItemSelected, which indexes into countries.
        countries = countriesCollection
        binding.spCountryForm.adapter = CountriesAdapter(countriesCollection).also { it.nameOnly = true }

        scope.run {
            launch {
                // Any failure of the lookup, including cancellation on detach, leaves the
                // spinner's default selection in place.
                val countryCode = try {
                    recogniseMyCountryByIpAsync().await().countryCode
                } catch (e: Exception) {
                    return@launch
                }
                val selectedIndex = countriesCollection.indexOfFirst { it.code.equals(countryCode, true) }
                binding.spCountryForm.setSelection(selectedIndex)
            }
        }
    }

    /**
     * Each entry holds the field key under "type" and the entered value under "name"; for example,
     * route "Main St" becomes {"type":"route","name":"Main St"}.
     */
    private fun addField(list: MutableList<JsonObject>, name: String, value: String) {
        list.add(JsonObject().also {
            it.addProperty("type", name)
            it.addProperty("name", value)
        })
    }

    private fun addTextField(list: MutableList<JsonObject>, name: String, view: EditText) {
        val text = view.text.toString()
        // Blank input adds nothing. Blank aptNumber is allowed, and any other blank field gets the
        // required-field error that collectFields reads back.
        when {
            text.isNotBlank() -> addField(list, name, text)
            name == "aptNumber" -> Unit
            else -> view.error = ResourceUtils.getString2(R.string.error_this_field_is_required)
        }
    }

    private fun addViewField(list: MutableList<JsonObject>, name: String, view: View) {
        when(view) {
            is EditText -> addTextField(list, name, view)
            is Spinner -> addField(list, name,  countryName)
        }
    }

    private fun bindListeners() {
        binding.btnSaveAddressForm.bindClick {
            try {
                // Because the call is null-safe, collectFields is not evaluated without a handler,
                // so nothing is validated and the dialog just dismisses.
                onSubmit?.invoke(collectFields())
            } catch (e: DialogStateException) {
                // A validation failure keeps the dialog open with the field errors visible.
                return@bindClick
            }
            dismiss()
        }

        binding.spCountryForm.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) = Unit

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val country = countries[position].name

                if (countryName != country) {
                    countryName = country
                }
            }
        }
    }

    fun setSaveClickListener(onClick: (View) -> Unit) {
        binding.tvCancelForm.bindClick(onClick)
    }

    private fun collectFields(): List<JsonObject> {
        // Keys are matched to views by position, so both arrays must keep the same order; zip
        // silently drops entries beyond the shorter one.
        val names = arrayOf(
                "route",
                "aptNumber",
                "locality",
                "administrative_area_level_1",
                "postal_code",
                "country"
        )

        val addressFields = mutableListOf<JsonObject>()
        var valid = true

        val pairs = arrayOf(
                binding.etStreetAddress,
                binding.etAptUnitForm,
                binding.etCityForm,
                binding.etStateProvinceForm,
                binding.etPostalCodeForm,
                binding.spCountryForm
        ).zip(names.toList())

        // Every pair is processed even after a failure, so all blank required fields are flagged
        // in one pass; for example, a blank city and postal code both get errors, valid ends
        // false, and DialogStateException is thrown.
        pairs.forEach {
            addViewField(addressFields, it.second, it.first)
            val isValid = if (it.first is EditText) (it.first as EditText).error == null else countryName.isNotBlank()
            if (valid) {
                valid = isValid
            }
        }

        if (!valid) {
            throw DialogStateException()
        }

        return addressFields
    }

    private fun loadCountries() {
        AppUtils.loadCountries(context, ::populateCountries)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.coroutineContext.cancelChildren()
    }

    /**
     * This belongs to CountryApi, which the dialog also implements, and forwards the call to the
     * injected countryApi.
     */
    @GET("json/?fields=status,message,countryCode")
    override fun recogniseMyCountryByIpAsync(): Deferred<IpCountry> {
        return countryApi.recogniseMyCountryByIpAsync()
    }
}
