/*
 * Builds a multi-line AppCompatEditText in code and keeps it in step with a FormTextArea. bind
 * applies the hint, length limit and stored text, then attaches a watcher that reports edits
 * through onValueChanged. unbind detaches the watcher so a recycled view does not report into a
 * previous model.
 */
package app.form

import android.text.Editable
import android.text.InputFilter
import android.view.Gravity
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import app.util.ResourceUtils
import app.util.SimpleTextWatcher
import app.util.textString
import com.airbnb.epoxy.EpoxyModelWithView
import com.rendarel.android.data.models.local.FormTextArea
import androidx.appcompat.R

abstract class FormTextAreaModel:EpoxyModelWithView<AppCompatEditText>()
{

    lateinit var formItem: FormTextArea

    var onValueChanged: ((FormTextArea, String) -> Unit)? = null

    private val textWatcher = object: SimpleTextWatcher(){
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)

            val value = s.toString()

            // Only real differences are reported, so restoring the stored value produces no
            // callback.
            if(value != formItem.value)
                onValueChanged?.invoke(formItem, value)
        }
    }

    override fun bind(view: AppCompatEditText)
    {
        super.bind(view)
        view.setHint(formItem.placeholder)

        // A maxLength of zero or less adds no length filter. Filters are set before the text so
        // a previous item's limit does not cut this value.
        if(formItem.maxLength > 0)
            view.filters = arrayOf(InputFilter.LengthFilter(formItem.maxLength))
        else
            view.filters = arrayOf<InputFilter>()

        // Skipping an equal setText keeps the cursor where the user left it. The watcher is
        // attached only after this, so the restore itself is never reported.
        if(view.textString != formItem.value)
            view.setText(formItem.value)

        view.addTextChangedListener(textWatcher)
    }

    override fun buildView(parent: ViewGroup): AppCompatEditText {
        val v = AppCompatEditText(parent.context)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the field is full width and its height
        // grows with the text from the three-line minimum.
        val lp = RecyclerView.LayoutParams(-1,-2)
        lp.apply {
            marginStart = ResourceUtils.dpToPx(16)
            marginEnd   = ResourceUtils.dpToPx(16)
        }
        v.layoutParams = lp

        v.setMinLines(3)
        v.gravity = Gravity.TOP or Gravity.START
        v.imeOptions = EditorInfo.IME_ACTION_DONE

        v.setTextAppearance(parent.context, R.style.TextAppearance_AppCompat_Medium)
        return v
    }

    override fun unbind(view: AppCompatEditText) {
        super.unbind(view)
        view.removeTextChangedListener(textWatcher)
    }

}
