/*
 * Refreshes the stored data of the user whose identity SessionPrefs holds. Only a values object
 * whose "id" matches is parsed, and it is parsed twice: once as NetworkUser saved to SessionPrefs,
 * and once as RemoteUser dispatched to the user node with the attribute names.
 */
package app.socket

import com.rendarel.android.data.models.remote.RemoteUser
import com.rendarel.android.objects.NetworkUser
import com.rendarel.android.redux.actions.NodeAction
import com.rendarel.android.redux.store.MainStore
import app.util.ErrorParser
import app.util2.SessionPrefs
import org.json.JSONObject

class UserSocketEventProcessor(private val store: MainStore) : SocketEventProcessor() {

    override fun process(event: JSONObject?) {
        if (event == null) return

        // A missing values object ends processing here, before any id comparison.
        val json = event.optJSONObject(valuesKey) ?: return
        val attributes = event.optJSONArray(attributesKey)
        if (json.optInt("id") == SessionPrefs.getIdentity()) {
            val model = parseModel(RemoteUser::class.java, json)
            var networkUser = parseModel(NetworkUser::class.java, json)
            SessionPrefs.saveUser(networkUser)
            store.dispatch(NodeAction.Update.UserModel(model.toLocal(), with(ErrorParser) { attributes.jsonArrayToStrings() }))
        }
    }
}
