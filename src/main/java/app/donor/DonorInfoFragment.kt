/*
 * Bottom sheet that fills the donor fields from DonorInfoPrefs when its view is created. On save,
 * it writes them back, closes itself and asks AdminToolsViewModel to open item entry with
 * isUserTheDonor set to false. The country code picker is set from the stored code or falls back
 * to auto detection.
 */
package app.donor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import admin.tools.AdminToolsViewModel
import app.base.BaseBindingBottomSheet
import app.binding.DonorInfoBinding
import app.click.progressClicks
import app.util2.DonorInfoPrefs
import com.rendarel.android.R

class DonorInfoFragment : BaseBindingBottomSheet<AdminToolsViewModel, DonorInfoBinding>(AdminToolsViewModel::class, true) {

    @StringRes private val titleResId: Int = R.string.donor_info_title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateFields()
        bindSubmitButton()
    }

    override val titleRes get() = titleResId

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DonorInfoBinding get() {
        return DonorInfoBinding::inflate
    }

    private fun populateFields(){
        val prefs = DonorInfoPrefs
        binding.firstName.setText(prefs.name)
        binding.lastName.setText(prefs.lastName)
        binding.email.setText(prefs.email)
        binding.phone.setText(prefs.phone)

        binding.companyName.setText(prefs.company)

        // A null or empty code uses auto detection. So does a code that does not parse as an
        // integer, such as "x1", because toInt throws and the catch handles it.
        if (!prefs.countryCode.isNullOrEmpty()) {
            try {
                binding.countryCodePicker.setCountryForPhoneCode(prefs.countryCode!!.toInt())
            } catch (e2: Exception) {
                binding.countryCodePicker.setAutoDetectedCountry(true)
            }
        } else {
            binding.countryCodePicker.setAutoDetectedCountry(true)
        }
    }

    private fun saveDonorInfo() {
        val donorInfoPrefs = DonorInfoPrefs

        // Values are stored as typed, without trimming or validation.
        donorInfoPrefs.name=binding.firstName.text.toString()

        donorInfoPrefs.lastName = binding.lastName.text.toString()
        donorInfoPrefs.email = binding.email.text.toString()
        donorInfoPrefs.phone = binding.phone.text.toString()
        donorInfoPrefs.company = binding.companyName.text.toString()

        // The country code is stored only when the phone is non-empty; otherwise the previously
        // stored code stays.
        if (!donorInfoPrefs.phone.isNullOrEmpty()) {
            donorInfoPrefs.countryCode = binding.countryCodePicker.selectedCountryCode
        }

        dismiss()

        viewModel.openAddItemFill(isUserTheDonor = false)
    }

    private fun onSubmitClicked() {
        saveDonorInfo()
    }

    private fun bindSubmitButton(): Unit = run {
        binding.saveButton.progressClicks { onSubmitClicked() }
    }
}
