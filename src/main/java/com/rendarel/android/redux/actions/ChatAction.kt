/*
 * Lists the actions and state updates for chat sessions built on the Twilio chat SDK. Most
 * message, unread-count and channel actions come as an Event and a Support variant, matching the
 * Event and AuctionSupport channels, so a reducer can keep two parallel message lists.
 * UpdateState, Channel and Messages are separate sealed roots that do not extend ChatAction, so a
 * when over ChatAction does not see them.
 */
package com.rendarel.android.redux.actions

import android.net.Uri
import app.chat.item.ChatItem
import com.rendarel.android.helpers.twilio.TwilioChatUtil

sealed class ChatAction {
    data class InitializeSession(
        val auctionId: Int,
        val joinToChannelActions: List<Any> = listOf()
    ) : ChatAction()

    sealed class UpdateState {
        /**
         * A plain class, not a data class, so two instances with the same status are unequal by
         * reference; the same holds for the other non-data classes below.
         */
        class InitializationStatus(
            val status: TwilioChatUtil.InitializationStatus
        ) : UpdateState()

        sealed class UnreadMessages : UpdateState() {
            data class Event(
                val qty: Long,
                val lastMessageIndex: Long
            ) : UnreadMessages()

            data class Support(
                val qty: Long,
                val lastMessageIndex: Long
            ) : UnreadMessages()
        }

        sealed class Messages : UpdateState() {
            sealed class InsertAtStart : Messages() {
                class Event(val chatItems: List<ChatItem>) : InsertAtStart()
                class Support(val chatItems: List<ChatItem>) : InsertAtStart()
            }

            sealed class InsertAtEnd : Messages() {
                /**
                 * Unlike InsertAtStart, appending also reports whether a fetch is still running
                 * and whether the last page was reached, which supports paging.
                 */
                class Event(
                    val chatItems: List<ChatItem>,
                    val isLoading: Boolean,
                    val isLastPage: Boolean
                ) : InsertAtEnd()

                class Support(
                    val chatItems: List<ChatItem>,
                    val isLoading: Boolean,
                    val isLastPage: Boolean
                ) : InsertAtEnd()
            }

            sealed class Delete : Messages() {
                class Event(val index: Long) : Delete()
                class Support(val index: Long) : Delete()
            }

            sealed class LoadingStatus : Messages() {
                class Event(val isLoading: Boolean) : LoadingStatus()
                class Support(val isLoading: Boolean) : LoadingStatus()
            }
        }
    }

    sealed class UnreadMessages : ChatAction() {
        sealed class Clear : UnreadMessages() {
            object Event : Clear()
            object Support : Clear()
        }
    }

    sealed class Channel {
        sealed class Event : Channel() {
            sealed class Join : Event() {
                class Start(val name: String, val friendlyName: String) : Join()
                class Success(val channel: com.twilio.chat.Channel) : Join()
            }

            sealed class Disconnect : Event() {
                object Start : Disconnect()
                object Success : Disconnect()
            }
        }

        sealed class AuctionSupport : Channel() {
            sealed class Join : AuctionSupport() {
                class Start(val name: String, val friendlyName: String) : Join()
                class Success(val channel: com.twilio.chat.Channel) : Join()
            }

            sealed class Disconnect : AuctionSupport() {
                object Start : Disconnect()
                object Success : Disconnect()
            }
        }
    }

    sealed class Messages {
        sealed class OrderFetchNextPortion : Messages() {
            object Event : OrderFetchNextPortion()
            object Support : OrderFetchNextPortion()
        }

        /**
         * Sealed with constructor properties, so text and imageUri can be read on any Send without
         * matching Event or Support; imageUri is non-null.
         */
        sealed class Send(
            val text: String,
            val imageUri: Uri
        ) : Messages() {
            class Event(text: String, imageUri: Uri) : Send(text, imageUri)
            class Support(text: String, imageUri: Uri) : Send(text, imageUri)
        }
    }
}
