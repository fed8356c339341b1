/*
 * Binds a single-line autocomplete input. Its text and selection go to the owner through
 * onTextChanged and onValueSelected and are not stored here. bindView wires focus and cancel
 * handling and applies focusInput. It may also restore the selected value's label while the text
 * watcher is detached, so only user typing reaches the watcher. onFocusChanged shows or hides the
 * cancel button and repeats the current query when the field gains focus. formItem must be set
 * before binding, because every listener reads it.
 */
package app.form

import android.text.Editable
import android.view.View
import app.base.BaseBindingModel
import app.click.onClick
import app.util.SimpleTextWatcher
import app.util.hideKeyboard
import app.util.textString
import com.rendarel.android.data.models.local.FormAutocomplete
import com.rendarel.android.data.models.local.FormValue
import app.binding.AutocompleteFormBinding as FormAutocompleteLimitedLayoutBinding

abstract class FormAutocompleteModel:BaseBindingModel<FormAutocompleteLimitedLayoutBinding>()
{

    lateinit var formItem:FormAutocomplete

    /**
     * The chosen option, if any. When cancelling, its label is compared with the typed text.
     */
    var formValue:FormValue? = null

    var onTextChanged:((FormAutocomplete, FormValue?,String) -> Unit)? = null
    var onValueSelected:((FormAutocomplete, FormValue?, String?) -> Unit)? = null

    private val textWatcher = object: SimpleTextWatcher(){
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)
            val query = s.toString()

            // Typed queries are reported only for items that require a valid option. Free-text
            // items report only through the cancel button.
            if(formItem.requireValidOption){
                onTextChanged?.invoke(formItem,formValue,query)
            }
        }
    }

    override val viewFactory: (View) -> FormAutocompleteLimitedLayoutBinding = FormAutocompleteLimitedLayoutBinding::bind

    override fun bindView(b: FormAutocompleteLimitedLayoutBinding) {
        b.etFormAutocompleteLimited.onFocusChangeListener = View.OnFocusChangeListener { view, z ->
            onFocusChanged(b, this, view, z)
        }
        b.btnCancel.onClick {
            dismissFocus(b)

            // With a required option, a value is reported only when the text no longer matches the
            // chosen label. For example, label "Paris" and text "Par" reports formValue with a
            // null text. Free-text items always report the typed text with no value.
            if(formItem.requireValidOption){
                //first verify
                val str = b.etFormAutocompleteLimited.textString

                if(str != formValue?.label)
                    onValueSelected?.invoke(formItem,formValue,null)
            }else{
                onValueSelected?.invoke(formItem,null,b.etFormAutocompleteLimited.textString)
            }
        }

        if(formItem.focusInput) {
            if(!b.etFormAutocompleteLimited.isFocused)
                b.etFormAutocompleteLimited.requestFocus()
        }
        else hideKeyboard(b)

        // Detached so the setText below does not count as typing and fire onTextChanged. It is
        // reattached once the text is restored.
        b.etFormAutocompleteLimited.removeTextChangedListener(textWatcher)

        formValue?.let{
            if(it.selected){
                val itemQuery = formItem.query
                // The label is restored only when no query is pending and the field is not meant
                // to take focus, so typed text is not overwritten.
                if((itemQuery.isNullOrEmpty()) && !formItem.focusInput){
                    b.etFormAutocompleteLimited.setText(it.label)
                    b.etFormAutocompleteLimited.setSelection(it.label.length)
                }
            }
        }

        b.etFormAutocompleteLimited.addTextChangedListener(textWatcher)
    }

    companion object{

        private fun hideKeyboard(v1: FormAutocompleteLimitedLayoutBinding){
            v1.etFormAutocompleteLimited.clearFocus()
            v1.etFormAutocompleteLimited.hideKeyboard()
        }

        private fun onFocusChanged(v1: FormAutocompleteLimitedLayoutBinding,b:FormAutocompleteModel, view: View, z:Boolean)
        {
            // Gaining focus with text already present repeats that query, so suggestions come back
            // without new typing.
            if(z){
                if(v1.btnCancel.visibility != View.VISIBLE)
                    v1.btnCancel.visibility = View.VISIBLE

                val str = v1.etFormAutocompleteLimited.textString

                if(str.isNotEmpty())
                    b.onTextChanged?.invoke(b.formItem,b.formValue,str)
            }
            else{
                if(v1.btnCancel.visibility != View.GONE)
                    v1.btnCancel.visibility = View.GONE
            }
        }

        private fun dismissFocus(v1: FormAutocompleteLimitedLayoutBinding){
            hideKeyboard(v1)
        }

    }

    override fun onUnbindView(b: FormAutocompleteLimitedLayoutBinding) {
        b.etFormAutocompleteLimited.removeTextChangedListener(textWatcher)
    }

}
