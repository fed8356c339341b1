/*
 * A title-less dialog showing the in-app review layout, with setters that attach click handlers to
 * its confirm and decline buttons.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.Button
import app.click.bindClick
import com.rendarel.android.R

class ReviewDialog(context: Context) : Dialog(context) {

    private var view: View

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        view = View.inflate(context, R.layout.in_app_review_dialog, null)
        setContentView(view)
    }

    fun setOnConfirmClick(listener: (View) -> Unit) {
        // The !! throws if the layout lacks this button.
        view.findViewById<Button>(R.id.btnReviewConfirm)!!.bindClick(listener)
    }

    fun setOnDeclineClick(listener: (View) -> Unit) {
        view.findViewById<Button>(R.id.btnReviewDecline)!!.bindClick(listener)
    }
}
