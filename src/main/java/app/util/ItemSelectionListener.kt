/*
 * Adapts AdapterView selection events to a Kotlin lambda: the position of each selected item goes
 * to the callback set by setItemSelectedCallback, and events arriving before it is set are
 * dropped.
 */
package app.util

import android.view.View
import android.widget.AdapterView

class ItemSelectionListener: AdapterView.OnItemSelectedListener {
    private var itemSelectedCallback: ((Int) -> Unit)? = null
    private var nothingSelectedCallback: (() -> Unit)? = null

    fun setItemSelectedCallback(onItemSelected: (Int) -> Unit) {
        itemSelectedCallback = onItemSelected
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        itemSelectedCallback?.invoke(position)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        nothingSelectedCallback?.invoke()
    }
}
