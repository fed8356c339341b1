/*
 * Adds the mask's separator characters while the user types forward. Deletions set isDeleting,
 * which skips formatting, and isUpdating keeps the watcher from reacting to its own edits.
 */
package app.util2

import android.text.Editable
import android.text.TextWatcher

class MaskTextWatcher(private val mask: Mask) : TextWatcher {

    enum class Mask(val pattern: String) {

        CREDIT_CARD("####-####-####-####");

    }

    private var isUpdating = false
    private var isDeleting = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        isDeleting = count > after
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (isUpdating || isDeleting) return
        isUpdating = true
        val currentLength = s.length
        // Insert the mask's separator characters while the user types
        if (currentLength < currentMask().length) {
            // With CREDIT_CARD, the 4th digit gives length 4 and mask[4] is '-', so '-' is
            // appended; at length 5 with mask[4] '-', "12345" becomes "1234-5".
            if (currentMask()[currentLength] != '#') {
                s.append(currentMask()[currentLength])
            } else if (currentLength > 0 && currentMask()[currentLength - 1] != '#') {
                s.insert(currentLength - 1, currentMask(), currentLength - 1, currentLength)
            }
        }
        isUpdating = false
    }

    private fun currentMask() = mask.pattern

}
