/*
 * Keeps AppState.serviceMessages as the set of registered service message ids. Register adds the
 * action's id and Unregister removes one, each working on a fresh copy of the set so the previous
 * state's set is never changed in place. The exported serviceMessageReducer picks the branch by
 * action type and wraps the new set in a copy of AppState. The private reduce functions only
 * forward their arguments to addServiceId and removeServiceId.
 */
package app.redux.reducers

import app.state2.AppState
import com.rendarel.android.ext.ServiceMessageId
import com.rendarel.android.redux.actions.ServiceMessageAction
import redux.ActionReducer

private fun reduceRegister(
    appState: AppState,
    action: ServiceMessageAction.Service.Register
): Set<ServiceMessageId> {
    return addServiceId(appState, action)
}

private fun reduceUnregister(
    serviceId: Set<ServiceMessageId>,
    action: ServiceMessageId
): Set<ServiceMessageId> {
    return removeServiceId(
        serviceId,
        action
    )
}

private fun addServiceId(
    currentState: AppState,
    action: ServiceMessageAction.Service.Register
): MutableSet<ServiceMessageId> {
    // message text is built but not written anywhere
    "Register message id=${action.serviceId}"
    // Copying first leaves the old state's set untouched, and adding an id that is already present
    // keeps the set the same size.
    val set = currentState.serviceMessages.toMutableSet()

    set.add(action.serviceId)

    return set
}

private fun removeServiceId(
    currentState: Set<ServiceMessageId>,
    action: ServiceMessageId
): MutableSet<ServiceMessageId> {
    val set = currentState.toMutableSet()
    // Removing an id that is not in the set changes nothing, e.g. {1, 2} minus 3 stays {1, 2}.
    set.remove(action)

    // message text is built but not written anywhere
    "Unregister message id=${action}, queueSize=${set.size}"
    return set
}

val serviceMessageReducer =
    ActionReducer<AppState, ServiceMessageAction.Service> { appState, action ->
        val set = appState.serviceMessages
        // Because this when is used as a value with no else branch, the compiler requires Register
        // and Unregister to cover every Service subtype.
        val newState = when (action) {
            is ServiceMessageAction.Service.Register -> appState.copy(
                serviceMessages = reduceRegister(
                    appState,
                    action
                )
            )
            is ServiceMessageAction.Service.Unregister -> appState.copy(
                serviceMessages = reduceUnregister(
                    serviceId = set,
                    action = action.serviceId
                )
            )
        }
        newState
    }
