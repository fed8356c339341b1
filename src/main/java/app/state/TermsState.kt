package app.state

/**
 * CharSequence rather than String, so styled as well as plain text fits; createInitial() uses an
 * empty string.
 */
data class TermsState(val termsString: CharSequence) {
    companion object {
        fun createInitial(): TermsState {
            return TermsState(termsString = "")
        }
    }
}
