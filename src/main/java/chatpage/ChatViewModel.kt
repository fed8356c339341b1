package chatpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.base.BaseViewModel
import app.livedata.map
import app.state.ChatState
import app.state2.AppState
import com.rendarel.android.redux.store.MainStore

/** The chat page: the event and support chats of the open auction, as the main store's chat state holds them. */
class ChatViewModel(store: MainStore) : BaseViewModel<AppState>(store) {

    val chatState: LiveData<ChatState> = Transformations.distinctUntilChanged(liveState.map { it.chatState })

    val unreadCount: LiveData<Long> = Transformations.distinctUntilChanged(chatState.map { it.totalUnreadCount })
}
