package app.util

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher with empty callbacks: subclasses override the ones they need, or a listener set by
 * onTextChanged (also called setOnTextChanged and setListener) gets the text after each change.
 */
open class SimpleTextWatcher : TextWatcher {
    private var listener: ((String) -> Unit)? = null

    fun onTextChanged(listener: (String) -> Unit) {
        this.listener = listener
    }

    fun setOnTextChanged(listener: (String) -> Unit) = onTextChanged(listener)

    fun setListener(listener: (String) -> Unit) = onTextChanged(listener)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        listener?.invoke(s.toString())
    }
}
