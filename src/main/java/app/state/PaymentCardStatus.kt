/*
 * Idle holds no task; Started, Succeeded and Failed each carry a task id, and Succeeded also
 * carries the resulting card.
 */
package app.state

import com.rendarel.android.data.models.local.CreditCard

sealed class PaymentCardStatus {
    object Idle : PaymentCardStatus()
    class Started(val taskId: String) : PaymentCardStatus()
    class Succeeded(val taskId: String, val creditCard: CreditCard) : PaymentCardStatus()
    class Failed(val taskId: String, val errorMessage: String) : PaymentCardStatus()
}
