package chatpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.chat.item.ChatItem
import app.chat2.TwilioChatMessagesController
import app.chat2.TwilioChatMessagesController.ChatType
import app.livedata.map
import app.state.ChatState
import app.state2.AppState
import com.rendarel.android.redux.store.MainStore
import com.twilio.chat.Channel
import kotlinx.coroutines.launch

/**
 * The chat page: the event and support chats of the open auction, as the main store's chat state
 * holds them. A joined channel gets its messages controller here, which reads its history into the
 * state, follows its new messages and sends the user's.
 */
class ChatViewModel(store: MainStore) : BaseViewModel<AppState>(store) {

    val chatState: LiveData<ChatState> = Transformations.distinctUntilChanged(liveState.map { it.chatState })

    val unreadCount: LiveData<Long> = Transformations.distinctUntilChanged(chatState.map { it.totalUnreadCount })

    private val controllers = mutableMapOf<ChatType, Pair<Channel, TwilioChatMessagesController>>()

    /** The chat's messages, newest first. */
    fun messages(type: ChatType): LiveData<List<ChatItem>> = Transformations.distinctUntilChanged(chatState.map {
        if (type == ChatType.EVENT) it.eventChatItemsState.chatItems else it.supportChatItemsState.chatItems
    })

    /** The joined channel of this chat, if any. */
    fun channel(type: ChatType): LiveData<Channel?> = Transformations.distinctUntilChanged(chatState.map {
        if (type == ChatType.EVENT) it.joinedEventChannel else it.joinedAuctionSupportChannel
    })

    /** Starts following the channel (once for each channel joined): its history is read, new messages are added. */
    fun follow(type: ChatType, channel: Channel) {
        if (controllers[type]?.first == channel) return
        controllers.remove(type)?.second?.dispose()
        controllers[type] = channel to TwilioChatMessagesController(store, channel, type)
    }

    /** Reads the next page of older messages. */
    fun loadOlder(type: ChatType) = controllers[type]?.second?.fetchNextPartOfPreviousMessages()

    fun send(type: ChatType, text: String) {
        val controller = controllers[type]?.second ?: return
        viewModelScope.launch { controller.sendMessageAsync(text).await() }
    }

    override fun onCleared() {
        controllers.values.forEach { it.second.dispose() }
        controllers.clear()
        super.onCleared()
    }
}
