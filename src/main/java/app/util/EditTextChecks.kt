package app.util

import android.widget.EditText

// The field checks of ViewExtKt, for callers that read them as properties.
val EditText.isValidEmail: Boolean get() = isValidEmail()

val EditText.hasText: Boolean get() = hasText()
