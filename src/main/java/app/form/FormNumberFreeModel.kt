/*
 * Binds a free numeric EditText to a FormNumber. Typed text is parsed to a Long and reported
 * through onValueChanged only when it differs from item.value.
 */
package app.form

import android.text.Editable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import app.util.ErrorParser
import app.util.SimpleTextWatcher
import app.util.textString
import com.rendarel.android.R
import com.rendarel.android.data.models.local.FormNumber

abstract class FormNumberFreeModel: com.airbnb.epoxy.EpoxyModelWithView<EditText>() {

    lateinit var item: FormNumber

    var onValueChanged: ((FormNumber, Long) -> Unit)? = null

    private val textWatcher = object: SimpleTextWatcher()
    {

        override fun afterTextChanged(s: Editable) {
            // Unparseable or empty text counts as zero, so clearing the field reports 0 if the
            // item held another value.
            val value = ErrorParser.parseLongOrZero(s.toString())

            if(value != item.value)
                onValueChanged?.invoke(item, value)
        }
    }

    override fun bind(view: EditText)
    {
        super.bind(view)
        view.addTextChangedListener(textWatcher)

        val text = view.textString
        val textValue = ErrorParser.parseLongOrZero(text)

        // The text is rewritten only when its parsed value disagrees. The watcher is already
        // attached, so this setText fires it, but the parsed value then equals item.value and
        // nothing is reported.
        if(textValue != item.value)
        {
            val value = item.value.toString()

            view.hint = item.placeholder
            view.setText(value)
            view.setSelection(value.length)
        }
    }

    override fun buildView(parent: ViewGroup): EditText {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.form_number_free_layout, parent, false)
        return root.findViewById(R.id.etNumberFieldFree)
    }

    override fun unbind(view: EditText) {
        super.unbind(view)
        // Removed here because bind adds the same watcher on every call.
        view.removeTextChangedListener(textWatcher)
    }
}
