/*
 * Extends StoreViewModel with one redux Store of the given state type and passes the store
 * straight to the parent constructor. It adds work only when DebugFlags.enabled is set, both at
 * creation and in onCleared after the parent's cleanup.
 */
package app.base

import app.res.DebugFlags
import redux.Store

open class BaseViewModel<STATE>(store: Store<STATE>) : StoreViewModel<STATE, Store<STATE>>(store) {

    init {

        if (DebugFlags.enabled) {
            val modelId =
                this.toString().substringAfter("@")
            val storeId = store.toString().substringAfter("@")
            "create instance @$modelId of viewmodel class ${javaClass.simpleName}, Store id @$storeId"
        }
    }

    override fun onCleared() {
        super.onCleared()
        if (DebugFlags.enabled) {
            val modelId =
                this.toString().substringAfter("@")
            "close instance @$modelId of viewmodel class ${javaClass.simpleName}"
        }
    }
}
