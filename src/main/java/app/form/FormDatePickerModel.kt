/*
 * Shows a form date as tappable text that opens an inline date picker with accept and decline
 * buttons. The picker only writes its formatted date into the text view. Nothing is reported until
 * accept sends that text through onDateSelected, while decline puts back the stored value. Stored
 * values are parsed with dateFormat, so they must follow its pattern to preset the picker.
 */
package app.form

import android.view.View
import androidx.core.view.isVisible
import app.base.BaseBindingModel
import app.click.ClickBinder
import app.util.toCalendar
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.rendarel.android.data.models.local.FormDate
import app.binding.DatePickerFormBinding as FormDatePickerLayoutBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@EpoxyModelClass
abstract class FormDatePickerModel : BaseBindingModel<FormDatePickerLayoutBinding>() {
    @EpoxyAttribute
    lateinit var item: FormDate

    @EpoxyAttribute(hash = false)
    var onDateSelected: ((FormDate, String) -> Unit)? = null

    /**
     * Abbreviated month, unpadded day and four-digit year in the device's default locale, so
     * written and parsed month names follow that locale.
     */
    val dateFormat = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())

    override val viewFactory: (View) -> FormDatePickerLayoutBinding = DatePickerBinder
    override fun bindView(binding: FormDatePickerLayoutBinding) {
        // Each picker change rewrites the text with the picked date but leaves item unchanged.
        val pickerListener = SingleDateAndTimePicker.OnDateChangedListener { _, date ->
            bindDate(this, binding, date)
        }
        (binding.formCalendar.tag as? SingleDateAndTimePicker.OnDateChangedListener)?.let {
            // The view's tag holds the listener from the last bind. Removing it first keeps a
            // recycled picker from also carrying listeners of earlier models.
            binding.formCalendar.removeOnDateChangedListener(it)
        }
        binding.formCalendar.addOnDateChangedListener(pickerListener)
        binding.formCalendar.tag = pickerListener
        // Tapping the value opens the picker at the stored date
        ClickBinder.bindClick(binding.tvDateValue) {
            // A second tap while the picker is open does nothing.
            if (binding.formCalendar.isVisible) {
                return@bindClick
            }
            // Presets the picker from the stored value. If that value is empty or does not parse,
            // the picker keeps its current date, which bindDate then shows as text.
            bindValue(this, binding, item.value)
            bindDate(this, binding, binding.formCalendar.date)
            binding.formCalendar.isVisible = true
            binding.ivFormDateAccept.isVisible = true
            binding.ivFormDateDecline.isVisible = true
        }
        ClickBinder.bindClick(binding.ivFormDateAccept) {
            // Sends the shown text, which is the formatted picked date, not a Date object.
            onDateSelected?.invoke(item, binding.tvDateValue.text.toString())
            hideViews(binding)
        }
        ClickBinder.bindClick(binding.ivFormDateDecline) {
            binding.tvDateValue.text = item.value.takeIf(String::isNotEmpty) ?: item.placeholder
            hideViews(binding)
        }
        val value = item.value
            .takeIf(String::isNotEmpty)
            ?: item.placeholder
        binding.tvDateValue.text = value
        // A placeholder that does not match the pattern fails to parse and leaves the picker as it
        // was.
        bindValue(this, binding, value)
    }

    companion object {
        private fun hideViews(binding: FormDatePickerLayoutBinding) {
            binding.formCalendar.isVisible = false
            binding.ivFormDateAccept.isVisible = false
            binding.ivFormDateDecline.isVisible = false
        }

        private fun bindValue(model: FormDatePickerModel, binding: FormDatePickerLayoutBinding, value: String) {
            if (value.isNotEmpty()) {
                // Parse errors are swallowed here, so a malformed value does not throw out of
                // bind.
                runCatching {
                    model.dateFormat.parse(value)?.toCalendar()?.let {
                        binding.formCalendar.selectDate(it)
                    }
                }
            }
        }

        private fun bindDate(model: FormDatePickerModel, binding: FormDatePickerLayoutBinding, date: Date) {
            val format = model.dateFormat.format(date)
            binding.tvDateValue.text = format
        }
    }

    object DatePickerBinder : (View) -> FormDatePickerLayoutBinding {
        override fun invoke(view: View): FormDatePickerLayoutBinding = FormDatePickerLayoutBinding.bind(view)
    }
}
