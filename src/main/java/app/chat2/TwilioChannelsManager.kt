/*
 * Turns the Twilio Chat SDK's callback-based channel calls into coroutine results. Each public
 * method switches to Dispatchers.IO and opens an async block. That block suspends until one of the
 * nested listeners resumes its continuation with a channel, a Boolean or a ChatErrorException.
 * Joining goes through fetching: the channel is looked up by unique name, and on the
 * missing-channel code it is created and the join path runs again. A join is only made when the
 * fetched channel isn't already JOINED. A failed leave resolves to false instead of throwing.
 */
package app.chat2

import com.twilio.chat.CallbackListener
import com.twilio.chat.Channel
import com.twilio.chat.Channels
import com.twilio.chat.ErrorInfo
import com.twilio.chat.StatusListener
import errors.ChatErrorException
import app.util2.Logger
import app.util2.logAsVerbose
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no state besides the Channels handle; each call keeps its own continuation inside a fresh
 * listener object.
 */
class TwilioChannelsManager(
    private val channels: Channels,
) {
    suspend fun createChannelAsync(name: String, friendlyName: String): Deferred<Channel> {
        "Start creating channel with name $name".logAsVerbose()

        // withContext waits for its child async, so the returned Deferred is already complete and
        // a failure is thrown by this call itself.
        return withContext(Dispatchers.IO) {
            async {
                // Resumed exactly once, by CreateChannelListener; the channel is public, with name
                // as unique name and friendlyName as display name.
                suspendCoroutine { continuation ->
                    launch {
                        channels.channelBuilder()
                            .withFriendlyName(friendlyName)
                            .withUniqueName(name)
                            .withType(Channel.ChannelType.PUBLIC)
                            .build(
                                CreateChannelListener(
                                    continuation = continuation,
                                    name = name,
                                )
                            )
                    }
                }
            }
        }
    }

    /**
     * Resolves with the channel whose unique name is name; friendlyName is used only when that
     * channel is missing and fetchChannelRetry creates and joins it.
     */
    suspend fun getOrCreateChannelByNameAsync(name: String, friendlyName: String): Deferred<Channel> {
        "Start fetching channel with name $name".logAsVerbose()

        return withContext(Dispatchers.IO) {
            async {
                suspendCoroutine { continuation ->
                    launch {
                        channels.getChannel(
                            name, FetchChannelListener(
                                continuation = continuation,
                                name = name,
                                friendlyName = friendlyName,
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Example: for a missing channel, the fetch triggers creation and the retry returns a JOINED
     * channel, so the status check below skips a second join and resumes at once.
     */
    suspend fun joinToChannelAsync(
        name: String,
        friendlyName: String
    ): Deferred<Channel> {
        "Start joining to channel with name $name".logAsVerbose()

        return withContext(Dispatchers.IO) {
            async {
                // The block itself cannot suspend, so the launched child runs the suspend fetch
                // and later resumes the continuation from the join listener, the else branch or
                // the catch.
                suspendCoroutine<Channel> { continuation ->
                    launch {
                        try {
                            val channel = getOrCreateChannelByNameAsync(
                                name = name,
                                friendlyName = friendlyName
                            ).await()
                            "joinToChannelAsync: channel status${channel.status}".logAsVerbose()
                            // Any status other than JOINED goes through JoinStatusListener, which
                            // resumes with this same channel object.
                            if (channel.status != Channel.ChannelStatus.JOINED) {
                                channel.join(
                                    JoinStatusListener(
                                        name = name,
                                        continuation = continuation,
                                        channel = channel
                                    )
                                )
                            } else {
                                "No need join to channel with name $name, because already joined.".logAsVerbose()
                                continuation.resume(channel)
                            }
                        } catch (e: Exception) {
                            Logger.logAsError(TAG, "Can't join to channel with name $name", e)
                            continuation.resumeWithException(e)
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves true when the SDK confirms the leave and false on its error callback.
     */
    suspend fun leaveChannelAsync(channel: Channel): Deferred<Boolean> {
        "Start leaving channel with name ${channel.friendlyName}".logAsVerbose()

        return withContext(Dispatchers.IO) {
            async {
                suspendCoroutine {
                    launch {
                        channel.leave(
                            LeaveStatusListener(channel = channel, continuation = it)
                        )
                    }
                }
            }
        }
    }

    /**
     * Reached only from FetchChannelListener after the missing-channel error, and it is then the
     * sole place that resumes that fetch's continuation, with the joined channel or with what
     * creating or joining threw.
     */
    private suspend fun fetchChannelRetry(
        name: String,
        friendlyName: String,
        continuation: Continuation<Channel>
    ) {
        Logger.logAsError(TAG, "Channel with name $name is not exist", null)
        try {
            createChannelAsync(
                name = name,
                friendlyName = friendlyName,
            )
                .await()
            // This goes back through getOrCreateChannelByNameAsync, which now finds the channel
            // just created, and joins it if needed.
            val channel = joinToChannelAsync(name = name, friendlyName = friendlyName).await()
            continuation.resume(channel)
        } catch (e: Exception) {
            Logger.logAsError(TAG, "Can't fetch channel with name $e", e)
            continuation.resumeWithException(e)
        }
    }

    /**
     * Nested rather than inner, so it uses only its own fields and the companion TAG.
     */
    private class CreateChannelListener(
        private val continuation: Continuation<Channel>,
        private val name: String,
    ) :
        CallbackListener<Channel>() {
        override fun onSuccess(result: Channel) {
            "Created channel with name $name".logAsVerbose()

            continuation.resume(result)
        }

        override fun onError(errorInfo: ErrorInfo) {
            super.onError(errorInfo)
            Logger.logAsError(TAG, "Can't create channel with name $errorInfo", null)
            // Wraps the ErrorInfo so that awaiting createChannelAsync throws a ChatErrorException.
            continuation.resumeWithException(ChatErrorException(errorInfo))
        }
    }

    /**
     * Declared inner because the retry path calls this manager's fetchChannelRetry.
     */
    private inner class FetchChannelListener(
        private val continuation: Continuation<Channel>,
        private val name: String,
        private val friendlyName: String,
    ) :
        CallbackListener<Channel>() {
        override fun onSuccess(channel: Channel) {
            "Fetched channel with name $name".logAsVerbose()

            continuation.resume(channel)
        }

        override fun onError(errorInfo: ErrorInfo) {
            super.onError(errorInfo)
            // Only the missing-channel code leads to a retry; every other code fails the fetch
            // with the wrapped error.
            when (errorInfo.code) {
                // The channel does not exist yet: create it and join it
                50300 -> CoroutineScope(Dispatchers.IO)
                    .launch {
                        // The SDK callback isn't a coroutine, so a new IO scope runs the suspend
                        // retry; that scope is not tied to the caller's job.
                        fetchChannelRetry(
                            name = name,
                            friendlyName = friendlyName,
                            continuation = continuation,
                        )
                    }
                else -> continuation.resumeWithException(ChatErrorException(errorInfo))
            }
        }
    }

    /**
     * Carries the fetched channel because the SDK's success callback passes no result.
     */
    private class JoinStatusListener(
        private val continuation: Continuation<Channel>,
        private val channel: Channel,
        private val name: String,
    ) :
        StatusListener() {
        override fun onError(errorInfo: ErrorInfo) {
            super.onError(errorInfo)
            Logger.logAsError(TAG, "Can't join to channel with name $name, $errorInfo", null)
            continuation.resumeWithException(ChatErrorException(errorInfo))
        }

        override fun onSuccess() {
            "Successfully joined to channel with $name".logAsVerbose()

            continuation.resume(channel)
        }
    }

    /**
     * onError resumes with false rather than an exception, so leaving never fails through await.
     */
    private class LeaveStatusListener(
        private val continuation: Continuation<Boolean>,
        private val channel: Channel,
    ) :
        StatusListener() {
        override fun onError(errorInfo: ErrorInfo) {
            super.onError(errorInfo)
            Logger.logAsError(TAG, "Can't leave channel with name ${channel.friendlyName}", null)
            continuation.resume(false)
        }

        override fun onSuccess() {
            "Left channel with name ${channel.friendlyName}".logAsVerbose()

            continuation.resume(true)
        }
    }

    companion object {
        /**
         * Tag passed to Logger.logAsError by the manager and its nested listeners.
         */
        private const val TAG = "TwilioChannelsManager"
    }
}
