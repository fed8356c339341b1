/*
 * Redux middleware that turns chat start actions into coroutine repository calls and dispatches
 * the results. Each handler first passes the action on with next, then does its work. A session
 * start sets the status to InProgress and fetches the auction's chat configs. It then starts the
 * client with the config token and the device id, and finally dispatches the joins the action
 * carried; if either step fails, the status goes back to NotStarted. A join sets the member's
 * paddle number before its Success is dispatched, and a leave takes the joined channel from the
 * current state.
 */
package app.middleware

import app.state2.AppState
import app.util2.SessionPrefs
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.ChatRepository
import com.rendarel.android.helpers.twilio.TwilioChatUtil
import com.rendarel.android.redux.actions.ChatAction
import kotlinx.coroutines.launch
import redux.ActionHandler

/**
 * Starts the chat client for an auction, then runs the channel joins that waited for it; joins and
 * leaves the event and support channels.
 */
class ChatMiddleware(
    private val repository: ChatRepository,
    appExecutors: AppExecutors
) : BaseMiddleware<AppState>(appExecutors) {

    override fun reducers() = listOf(
        initializeSession, joinEvent, joinSupport, disconnectEvent, disconnectSupport
    )

    private val initializeSession = ActionHandler<AppState, ChatAction.InitializeSession>(
        false, ChatAction.InitializeSession::class
    ) { store, action, next ->
        next(action)
        // Set before the network work, so the state shows initialization in progress while both
        // calls are pending.
        store.dispatch(ChatAction.UpdateState.InitializationStatus(TwilioChatUtil.InitializationStatus.InProgress))
        launch {
            // The two calls run in series because the client needs the token from the configs; the
            // second call starts in a new coroutine from the first call's success callback.
            repository.getTwilioConfigs(action.auctionId).withResult({ configs ->
                launch {
                    repository.initializeTwilioClient(configs.token, SessionPrefs.getGcmDeviceId()).withResult({
                        store.dispatch(ChatAction.UpdateState.InitializationStatus(it))
                        // The queued joins are dispatched only after the client has started and
                        // its status is stored. If either step fails, they are not dispatched.
                        action.joinToChannelActions.forEach { join -> store.dispatch(join) }
                    }, {
                        store.dispatch(ChatAction.UpdateState.InitializationStatus(TwilioChatUtil.InitializationStatus.NotStarted))
                        handleError(store, it, action)
                    })
                }
            }, {
                store.dispatch(ChatAction.UpdateState.InitializationStatus(TwilioChatUtil.InitializationStatus.NotStarted))
                handleError(store, it, action)
            })
        }
    }

    /** Joins a channel and sets the member's paddle number on it; joined() gets the channel. */
    private fun join(store: redux.Store<AppState>, action: Any, name: String, friendlyName: String, joined: (com.twilio.chat.Channel) -> Any) {
        launch {
            repository.joinToChannel(name, friendlyName).withResult({ channel ->
                launch {
                    // The paddle number is read from state when the join succeeds, not when the
                    // join was started.
                    val paddleNumber = store.state.mainState.user?.currentPaddleNumber ?: ""
                    repository.initializeMemberAttributes(channel, paddleNumber)
                    // Success is dispatched only after initializeMemberAttributes returns, so the
                    // channel reaches state after the paddle number has been sent.
                    store.dispatch(joined(channel))
                }
            }, { handleError(store, it, action) })
        }
    }

    private val joinEvent = ActionHandler<AppState, ChatAction.Channel.Event.Join.Start>(
        false, ChatAction.Channel.Event.Join.Start::class
    ) { store, action, next ->
        next(action)
        join(store, action, action.name, action.friendlyName) { ChatAction.Channel.Event.Join.Success(it) }
    }

    private val joinSupport = ActionHandler<AppState, ChatAction.Channel.AuctionSupport.Join.Start>(
        false, ChatAction.Channel.AuctionSupport.Join.Start::class
    ) { store, action, next ->
        next(action)
        join(store, action, action.name, action.friendlyName) { ChatAction.Channel.AuctionSupport.Join.Success(it) }
    }

    private val disconnectEvent = ActionHandler<AppState, ChatAction.Channel.Event.Disconnect.Start>(
        false, ChatAction.Channel.Event.Disconnect.Start::class
    ) { store, action, next ->
        next(action)
        // With no joined event channel, the handler stops after next. No Disconnect.Success
        // follows, so the reducer keeps the event channel's messages.
        val channel = store.state.chatState.joinedEventChannel ?: return@ActionHandler
        launch {
            repository.leaveChannel(channel)
            // Dispatched after leaveChannel returns, without checking a result; the reducer then
            // clears the channel and its message list.
            store.dispatch(ChatAction.Channel.Event.Disconnect.Success)
        }
    }

    private val disconnectSupport = ActionHandler<AppState, ChatAction.Channel.AuctionSupport.Disconnect.Start>(
        false, ChatAction.Channel.AuctionSupport.Disconnect.Start::class
    ) { store, action, next ->
        next(action)
        // Same rule as the event channel: with nothing joined, no Success is dispatched and the
        // support messages stay.
        val channel = store.state.chatState.joinedAuctionSupportChannel ?: return@ActionHandler
        launch {
            repository.leaveChannel(channel)
            store.dispatch(ChatAction.Channel.AuctionSupport.Disconnect.Success)
        }
    }
}
