package app.util2

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.rendarel.android.R

class CardBrandIconWatcher(private val cardNumberView: TextView) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // A leading 4 shows the Visa icon, 5 shows Mastercard, and empty text clears it. Any other
        // start clears it as well.
        when {
            s != null && s.isEmpty() -> cardNumberView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            s?.startsWith("4") == true -> cardNumberView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_visa, 0, 0, 0)
            s?.startsWith("5") == true -> cardNumberView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mastercard, 0, 0, 0)
            else -> cardNumberView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

}
