package app.state

/**
 * CharSequence rather than String, so styled as well as plain text fits; defaultState() uses an
 * empty string.
 */
data class TermsState(val termsString: CharSequence) {
    companion object {
        fun defaultState(): TermsState {
            return TermsState(termsString = "")
        }
    }
}
