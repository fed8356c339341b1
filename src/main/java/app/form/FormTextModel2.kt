/*
 * Shows a single-line text field for a form text item and reports edits through onValueChanged.
 * bind sets the hint, the length filter and the text from formItem, then attaches the watcher.
 * unbind detaches it, so the watcher only hears typing while this model owns the view.
 */
package app.form

import android.text.Editable
import android.text.InputFilter
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithView
import com.rendarel.android.data.models.local.FormText
import androidx.appcompat.R
import app.util.ResourceUtils
import app.util.SimpleTextWatcher
import app.util.getTextString

@EpoxyModelClass
abstract class FormTextModel2 : EpoxyModelWithView<AppCompatEditText>() {
    @EpoxyAttribute
    lateinit var formItem: FormText

    @EpoxyAttribute(hash = false)
    var onValueChanged: ((FormText, String) -> Unit)? = null

    /**
     * There is one watcher per model instance, and the same object is added in bind and removed in
     * unbind.
     */
    private val textWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)
            val value = s.toString()
            // Text equal to the stored value is not reported, so only real differences from
            // formItem.value reach the callback.
            if (value != formItem.value) {
                onValueChanged?.invoke(formItem, value)
            }
        }
    }

    override fun buildView(parent: ViewGroup): AppCompatEditText {
        return AppCompatEditText(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                marginStart = ResourceUtils.dpToPxInt(16)
                marginEnd = ResourceUtils.dpToPxInt(16)
            }
            setSingleLine(true)
            // A single line with a Done action on the keyboard.
            imeOptions = EditorInfo.IME_ACTION_DONE
            setTextAppearance(parent.context, R.style.TextAppearance_AppCompat_Medium)
        }
    }

    override fun bind(view: AppCompatEditText) {
        super.bind(view)
        view.hint = formItem.placeholder
        // A zero or negative maxLength leaves no length filter. Filters are set before the text so
        // a previous field's limit does not apply to this value.
        if (formItem.maxLength > 0) {
            view.filters = arrayOf(InputFilter.LengthFilter(formItem.maxLength))
        } else {
            view.filters = arrayOf()
        }
        // The text is replaced only when it differs, which leaves the cursor in place when the
        // view already shows the value.
        if (view.getTextString() != formItem.value) {
            view.setText(formItem.value)
        }
        // Added after setText, so setting the model's text does not count as an edit.
        view.addTextChangedListener(textWatcher)
    }

    override fun unbind(view: AppCompatEditText) {
        super.unbind(view)
        // Without this removal, a recycled field would keep this watcher and report the next
        // model's typing as changes to this formItem.
        view.removeTextChangedListener(textWatcher)
    }
}
