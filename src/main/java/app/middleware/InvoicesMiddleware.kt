/*
 * Handles invoice actions from a Redux store by running repository calls in coroutines and
 * dispatching progress, result, toast and navigation actions back to the same store. Each handler
 * returned by reducers() matches one action class, and the repository's methods are called
 * directly through Kotlin delegation. Loading fetches the paid and unpaid lists at the same time
 * and merges them into one list. Paying passes the action on first, then calls the repository, and
 * on success schedules a list reload one second later on the main thread.
 */
package app.middleware

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.state2.AppState
import app.util.ResourceUtils.getFormattedString
import app.util.ResourceUtils.getString2
import com.rendarel.android.R
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.InvoicesRepository
import com.rendarel.android.data.Result
import com.rendarel.android.data.models.local.CreditCard
import com.rendarel.android.data.models.local.Invoice
import com.rendarel.android.data.models.local.Response
import com.rendarel.android.data.models.local.Transaction
import com.rendarel.android.objects.BroadcastSocketMessage
import com.rendarel.android.redux.actions.DialogAction
import com.rendarel.android.redux.actions.InvoiceFilter
import com.rendarel.android.redux.actions.InvoicesAction
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.actions.PaymentAction
import com.rendarel.android.redux.actions.ServiceMessageAction
import com.rendarel.android.redux.actions.hideProgressAction
import com.rendarel.android.redux.actions.showProgressAction
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import redux.ActionHandler

class InvoicesMiddleware(private val repository: InvoicesRepository, executor: AppExecutors) : BaseMiddleware<AppState>(executor), InvoicesRepository by repository {

    override fun reducers() = listOf(loadAllAction, loadUnpaidAction, sendInvoiceAction, payAction)

    private val loadAllAction = ActionHandler<AppState, InvoicesAction.LoadList.All>(true, InvoicesAction.LoadList.All::class) { store, action, _ ->
        launch async@{
            // Only the Get variant carries these flags, so a Uri load never shows progress and is
            // never marked as an update.
            val showProgress = action is InvoicesAction.LoadList.All.Get && action.showProgress
            val isUpdate = action is InvoicesAction.LoadList.All.Get && action.isUpdate
            if (showProgress)
                store.dispatch(showProgressAction)

            // Both fetches run at the same time, and each result is paired with its filter so the
            // loop below knows which rule to apply to it.
            val paidInvoices = async { InvoiceFilter.PAID to getPaid() }
            val unpaidInvoices = async { InvoiceFilter.UNPAID to getUnpaid() }

            val invoices = ArrayList<Invoice>()

            awaitAll(paidInvoices, unpaidInvoices)
                .forEach { (where, result) ->
                    result.data?.filter { if (where == InvoiceFilter.PAID) it.paid else !it.paid }
                        ?.let(invoices::addAll)
                }

            // -1 means there is no invoice to open, and the check after Success depends on that
            // value.
            var invoiceId = -1
            if (action is InvoicesAction.LoadList.All.Uri) {
                // A missing query parameter is passed on as an empty string; if getInvoice returns
                // no data, invoiceId stays -1.
                val guid = action.uri.getQueryParameter("invoiceGuid") ?: ""
                getInvoice(guid).data?.let { invoiceId = it.id }
            }

            if (showProgress)
                store.dispatch(hideProgressAction)

            store.dispatch(InvoicesAction.LoadList.Success(invoices, invoiceId, isUpdate))

            // Navigation happens only when the Uri lookup found an invoice, and it is dispatched
            // after Success so the list is already in the store.
            if (invoiceId != -1) {
                store.dispatch(NavigationAction.Invoices(true, invoiceId))
                store.dispatch(Unit)
            }
        }

    }

    private val loadUnpaidAction = ActionHandler<AppState, InvoicesAction.LoadList.Unpaid>(false, InvoicesAction.LoadList.Unpaid::class) { store, _, _ ->
        launch async@{
            // If the call returns no data, nothing is dispatched and the stored unpaid count is
            // left unchanged.
            getUnpaid().data?.let {
                store.dispatch(InvoicesAction.Change.UpdateUnpaidCount(it.size))
            }
        }
    }

    private val sendInvoiceAction = ActionHandler<AppState, InvoicesAction.SendInvoice.Start>(false, InvoicesAction.SendInvoice.Start::class) { store, action, _ ->
        launch {
            store.dispatch(showProgressAction)

            val invoiceResult = sendInvoice(action.invoiceId, action.email)
            invoiceResult.withResult(
                {
                    // A null email means the invoice went by SMS, and this word fills the
                    // formatted request_sent_invoice string.
                    val type = if (action.email == null) "sms" else "email"
                    // A response whose isSuccess is false shows its own errorMessage instead of
                    // the confirmation text.
                    store.dispatch(DialogAction.ShowToast(if (it.isSuccess) getFormattedString(R.string.request_sent_invoice, type) else it.errorMessage))
                    store.dispatch(hideProgressAction)
                },
                {
                    store.dispatch(DialogAction.ShowToast(it.message ?: "Unknown error"))
                    store.dispatch(hideProgressAction)
                })
        }
    }

    private val payAction = ActionHandler<AppState, InvoicesAction.Pay.Start>(false, InvoicesAction.Pay.Start::class) { store, action, next ->
        next.invoke(action)

        launch {
            store.dispatch(showProgressAction)

            val payResult = pay(action.invoice, action.creditCard, action.isCoverFees)
            payResult.withResult({ transaction ->
                store.dispatch(hideProgressAction)

                // Only paid == 1 counts as success; any other value is treated as a declined
                // payment and its description is shown.
                if (transaction.paid == 1) {
                    store.dispatch(InvoicesAction.Pay.Success(transaction))
                    store.dispatch(PaymentAction.RegisterCardUsage(action.creditCard.id))
                    if (transaction.shippingInstruction.isNotEmpty()) {
                        val socketMessage = BroadcastSocketMessage()
                        socketMessage.messageText = transaction.shippingInstruction
                        socketMessage.setName(getString2(R.string.shipping_pickup))

                        store.dispatch(ServiceMessageAction.Message.Broadcast(socketMessage))
                    }

                    // The reload is posted to the main looper with a 1000 ms delay; it dispatches
                    // Get(true, true) and then switches the filter to PAID.
                    Handler(Looper.getMainLooper()).postDelayed({
                        store.dispatch(InvoicesAction.LoadList.All.Get(true, true))
                        store.dispatch(InvoicesAction.Change.Filter(InvoiceFilter.PAID))
                    }, 1000)

                    store.dispatch(DialogAction.PromptAskForReview)
                } else {
                    store.dispatch(InvoicesAction.Pay.Error(transaction.description))
                    store.dispatch(DialogAction.ShowToast(transaction.description, Toast.LENGTH_LONG))
                }
            },
                {
                    store.dispatch(hideProgressAction)
                    // When the error has no message, the transaction_fail string is used for both
                    // the Error action and the toast.
                    val errorMessage = it.message ?: getString2(R.string.transaction_fail)
                    store.dispatch(InvoicesAction.Pay.Error(errorMessage))
                    store.dispatch(DialogAction.ShowToast(errorMessage, Toast.LENGTH_LONG))
                })
        }
    }
}
