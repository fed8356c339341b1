/*
 * Base for redux middleware that owns a cancellable coroutine scope and turns failures into dialog
 * actions. Subclasses supply their action handlers through reducers() and launch work in this
 * scope. Every coroutine started in ioContext or bgContext shares one parent job, so close()
 * cancels them all at once. handleError is the common exit for failed effects.
 */
package app.middleware

import app.res.DebugFlags
import app.util.ErrorParser
import app.util.ErrorParser.isUnauthorized
import app.util2.AppUtils
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.redux.actions.DialogAction
import app.network.ThrowableError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import redux.Store
import java.io.Closeable
import kotlin.coroutines.CoroutineContext

abstract class BaseMiddleware<STATE>(appExecutors: AppExecutors) : CoroutineScope, Closeable {
    /**
     * Parent of both contexts below; cancelling it in close() stops work running in either one.
     */
    private val job = Job()
    val ioContext = job + appExecutors.io()
    val bgContext = job + appExecutors.bg()

    init {
        if (DebugFlags.enabled) {
            // Debug message; built but not written anywhere
            "create instance @${toString().substringAfter("@")} of middleware ${javaClass.simpleName}"
        }
    }

    /**
     * Picks the dialog by error type. The when branches are tested in order, so a ThrowableError
     * never reaches the RuntimeException branch.
     */
    fun handleError(store: Store<STATE>, t: Throwable, action: Any) {
        when (t) {
            is ThrowableError -> {
                // A 401 carrying exactly this credentials message is dropped without a dialog.
                // Every other backend error shows the message built from the throwable and action.
                if (!(t.statusCode == 401 && t.errorMessage.contains("Your request was made with invalid credentials."))) {
                    val message = AppUtils.getThrowableMessage(t, action)
                    store.dispatch(DialogAction.PromptErrorFromBackend(action, message))
                }
            }
            is RuntimeException -> {
                val message = AppUtils.getExceptionMessage(t, action)
                store.dispatch(DialogAction.PromptErrorMessage(message))
            }
            else -> {
                // Any other throwable offers a retry of the same action, unless isUnauthorized
                // reports it.
                if (!t.isUnauthorized()) {
                    store.dispatch(DialogAction.PromptRetry(action))
                }
            }
        }
    }



    abstract fun reducers(): List<(Store<STATE>, Any, (Any) -> Unit) -> Unit>


    override val coroutineContext: CoroutineContext
        get() = ioContext

    override fun close() {
        if (DebugFlags.enabled) {
            // Debug message; built but not written anywhere
            "close instance @${toString().substringAfter("@")} of middleware ${javaClass.simpleName}"
        }
        job.cancel()
    }
}
