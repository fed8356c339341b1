/*
 * Composes three reducers over chatState into chatReducer. One handles client status, unread
 * counts and message lists, one handles joined channels, and one clears unread counts. Each
 * reducer builds a new ChatState with copy for its action and returns the AppState with that copy,
 * so no state object is changed in place. Event and support have parallel fields and matching
 * branches.
 */
package app.redux.reducers

import app.state.ChatState
import app.state.ChatState.ChatItemsState
import app.state.ChatState.UnreadMessagesState
import app.state2.AppState
import com.rendarel.android.redux.actions.ChatAction
import com.rendarel.android.redux.actions.ChatAction.UpdateState
import com.rendarel.android.redux.actions.ChatAction.UpdateState.Messages
import redux.ActionReducer
import redux.compose

/**
 * The chat of the event and of the auction support: client status, joined channels, messages
 * (newest first: live ones at the start, older pages at the end) and unread counts.
 */
private val updateStateReducer = ActionReducer<AppState, UpdateState>(true, UpdateState::class) { state, action ->
    val chat = state.chatState
    // The when has no else, so it must cover every UpdateState subtype; a new subtype does not
    // compile until it gets a branch here.
    val newChat = when (action) {
        is UpdateState.InitializationStatus -> chat.copy(chatClientStatus = action.status)
        is UpdateState.UnreadMessages.Event ->
            chat.copy(eventUnreadMessageState = UnreadMessagesState(action.qty, action.lastMessageIndex))
        is UpdateState.UnreadMessages.Support ->
            chat.copy(supportUnreadMessagesState = UnreadMessagesState(action.qty, action.lastMessageIndex))
        is Messages.InsertAtStart.Event ->
            chat.copy(eventChatItemsState = chat.eventChatItemsState.let { it.copy(chatItems = action.chatItems + it.chatItems) })
        is Messages.InsertAtStart.Support ->
            chat.copy(supportChatItemsState = chat.supportChatItemsState.let { it.copy(chatItems = action.chatItems + it.chatItems) })
        is Messages.InsertAtEnd.Event ->
            chat.copy(eventChatItemsState = chat.eventChatItemsState.appendPage(action.chatItems, action.isLoading, action.isLastPage))
        is Messages.InsertAtEnd.Support ->
            chat.copy(supportChatItemsState = chat.supportChatItemsState.appendPage(action.chatItems, action.isLoading, action.isLastPage))
        is Messages.Delete.Event ->
            chat.copy(eventChatItemsState = chat.eventChatItemsState.let { s -> s.copy(chatItems = s.chatItems.filter { it.index != action.index }) })
        is Messages.Delete.Support ->
            chat.copy(supportChatItemsState = chat.supportChatItemsState.let { s -> s.copy(chatItems = s.chatItems.filter { it.index != action.index }) })
        is Messages.LoadingStatus.Event -> chat.copy(eventChatItemsState = chat.eventChatItemsState.copy(isLoadingNow = action.isLoading))
        is Messages.LoadingStatus.Support -> chat.copy(supportChatItemsState = chat.supportChatItemsState.copy(isLoadingNow = action.isLoading))
    }
    state.copy(chatState = newChat)
}

/**
 * Older pages go after the loaded items. For example, [5, 4] plus the page [3, 2] gives [5, 4, 3,
 * 2], with both flags taken from the action. InsertAtStart instead puts live items first: [6]
 * before [5, 4] gives [6, 5, 4].
 */
private fun ChatItemsState.appendPage(items: List<app.chat.item.ChatItem>, isLoading: Boolean, isLastPage: Boolean) =
    copy(chatItems = chatItems + items, isLoadingNow = isLoading, isLastPage = isLastPage)

private val channelReducer = ActionReducer<AppState, ChatAction.Channel>(true, ChatAction.Channel::class) { state, action ->
    val chat = state.chatState
    // A disconnect also resets that channel's message list to an empty ChatItemsState, so a later
    // join starts without the old messages; the unread counts are kept. Actions other than these
    // four leave chat unchanged.
    val newChat = when (action) {
        is ChatAction.Channel.Event.Join.Success -> chat.copy(joinedEventChannel = action.channel)
        is ChatAction.Channel.Event.Disconnect.Success ->
            chat.copy(joinedEventChannel = null, eventChatItemsState = ChatItemsState())
        is ChatAction.Channel.AuctionSupport.Join.Success -> chat.copy(joinedAuctionSupportChannel = action.channel)
        is ChatAction.Channel.AuctionSupport.Disconnect.Success ->
            chat.copy(joinedAuctionSupportChannel = null, supportChatItemsState = ChatItemsState())
        else -> chat
    }
    state.copy(chatState = newChat)
}

private val clearUnreadReducer = ActionReducer<AppState, ChatAction.UnreadMessages.Clear>(true, ChatAction.UnreadMessages.Clear::class) { state, action ->
    val chat: ChatState = state.chatState
    state.copy(
        chatState = when (action) {
            // Only qty is set to zero; copy keeps the last message index.
            ChatAction.UnreadMessages.Clear.Event -> chat.copy(eventUnreadMessageState = chat.eventUnreadMessageState.copy(qty = 0))
            ChatAction.UnreadMessages.Clear.Support -> chat.copy(supportUnreadMessagesState = chat.supportUnreadMessagesState.copy(qty = 0))
        }
    )
}

/**
 * compose chains the three reducers, each built for its own action class: UpdateState, Channel and
 * UnreadMessages.Clear.
 */
val chatReducer = updateStateReducer compose channelReducer compose clearUnreadReducer
