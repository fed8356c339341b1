/*
 * Adapts a no-argument lambda to a dialog click listener, ignoring which button was pressed.
 */
package app.util

import android.content.DialogInterface

class DialogClickListener(@JvmField val callback: () -> Unit) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        callback()
    }
}
