/*
 * Dialog button listener that calls logout on the given fragment's view model when clicked.
 */
package app.myinfo

import android.content.DialogInterface

class LogoutClickListener(private val myInfoFragment: MyInfoFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        myInfoFragment.viewModel.logout()
    }
}
