/*
 * Dialog button listener whose click does nothing; the dialog still closes.
 */
package app.myinfo

import android.content.DialogInterface

class CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {

    }
}
