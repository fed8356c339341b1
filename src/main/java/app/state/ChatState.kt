/*
 * Gathers the chat client's initialization status, configs, two joined Twilio channels, and paging
 * and unread counters for the event and support chats into one immutable value. Its defaults
 * describe a client that has not started, has joined no channels and has loaded no items.
 */
package app.state

import app.chat.item.ChatItem
import com.rendarel.android.data.models.local.TwilioConfigs
import com.rendarel.android.helpers.twilio.TwilioChatUtil.InitializationStatus
import com.twilio.chat.Channel

data class ChatState(
    val chatClientStatus: InitializationStatus = InitializationStatus.NotStarted,
    val chatConfigs: TwilioConfigs? = null,
    val joinedEventChannel: Channel? = null,
    val joinedAuctionSupportChannel: Channel? = null,
    val eventChatItemsState: ChatItemsState = ChatItemsState(isLastPage = false, isLoadingNow = false, chatItems = listOf()),
    val supportChatItemsState: ChatItemsState = ChatItemsState(isLastPage = false, isLoadingNow = false, chatItems = listOf()),
    val eventUnreadMessageState: UnreadMessagesState = UnreadMessagesState(qty = 0, lastMessageIndex = 0),
    val supportUnreadMessagesState: UnreadMessagesState = UnreadMessagesState(qty = 0, lastMessageIndex = 0),
) {
    /**
     * Computed from both unread counters on every read rather than stored, so it always matches
     * the current copy; for example, 3 event and 2 support messages give 5.
     */
    val totalUnreadCount
        get() = eventUnreadMessageState.qty + supportUnreadMessagesState.qty

    /**
     * Paging state for one message list: whether a load is running, whether the last page was
     * reached, and the items loaded.
     */
    data class ChatItemsState(
        val isLoadingNow: Boolean = false,
        val isLastPage: Boolean = false,
        val chatItems: List<ChatItem> = listOf(),
    )

    /**
     * Unread state for one channel, where qty and lastMessageIndex are Long values that start at
     * 0.
     */
    data class UnreadMessagesState(
        val qty: Long = 0,
        val lastMessageIndex: Long = 0L,
    )
}
