/*
 * Reacts to a donated-item response by broadcasting to open screens and showing a toast. On
 * failure, the service message screen only hides its progress and stays open; on success, that
 * screen finishes and the add-item dialog closes. Toasts are launched on the Main dispatcher in
 * the given scope, while broadcasts go out from the calling thread.
 */
package app.middleware

import app.admin.additemfill.AddItemFillDialog
import app.util.showLongToast
import app.util.showShortToast
import com.rendarel.android.R
import com.rendarel.android.app.BaseApp
import com.rendarel.android.data.models.DonatedItemResponse
import com.rendarel.android.screens.servicemessage.ServiceMessageActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Handles the response to a donated item
fun BaseApp.handleDonatedItemResponse(
    response: DonatedItemResponse,
    scope: CoroutineScope,
) {
    if (!response.isSuccess()) {
        ServiceMessageActivity.sendHideProgressBroadcast(this)
        scope.launch(Dispatchers.Main) {
            val errorMessage = response.getErrorMessage()
            // Falls back to the generic unknown-error string when the response carries no message.
            if (errorMessage != null) {
                showLongToast(errorMessage)
            } else {
                showShortToast(getString(R.string.unknown_error))
            }
        }
    } else {
        ServiceMessageActivity.sendFinishBroadcast(this)
        AddItemFillDialog.sendCloseBroadcast(this)
        scope.launch(Dispatchers.Main) {
            showShortToast(getString(R.string.item_added_successfully))
        }
    }
}
