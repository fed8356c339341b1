/*
 * Creates a chat client bound to region us1 and manages the current user's attributes on chat
 * channels. initializeAsync builds the client from the current activity's application context,
 * then stores the client, a TwilioChannelsManager and the resulting status.
 * initilizeMemberAttributes relies on that state: it works only after status has become Ready.
 * Both methods turn the SDK's listener callbacks into a suspension by resuming a continuation
 * exactly once on each path, and return a Deferred.
 */
package com.rendarel.android.helpers.twilio

import app.chat2.TwilioChannelsManager
import app.util2.Logger
import app.util2.SessionPrefs
import com.rendarel.android.helpers.ActivityWatcher
import com.twilio.chat.Attributes
import com.twilio.chat.CallbackListener
import com.twilio.chat.Channel
import com.twilio.chat.ChatClient
import com.twilio.chat.ErrorInfo
import com.twilio.chat.StatusListener
import errors.ChatErrorInfoException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers

class TwilioChatUtil(private val activityWatcher: ActivityWatcher) {

    private val region: String = "us1"

    private lateinit var client: ChatClient

    /**
     * Stays null until client creation succeeds, and is set in the same callback that sets status
     * to Ready.
     */
    var channels: TwilioChannelsManager? = null
        private set

    /**
     * Moves to Ready or Failure only inside the creation callbacks, so it reads NotStarted while
     * creation is pending.
     */
    var status: InitializationStatus = InitializationStatus.NotStarted
        private set

    /**
     * supervisorScope waits for its async child to finish before returning, so the returned
     * Deferred is already complete. A failure stays inside that Deferred and is thrown on await
     * instead of cancelling the caller.
     */
    suspend fun initializeAsync(token: String, fcmToken: String?): Deferred<InitializationStatus.Ready> = withContext(Dispatchers.IO) { supervisorScope {
        async {
            suspendCoroutine<InitializationStatus.Ready> { continuation ->
                launch {
                    // The activity is used only for its application context, but if no activity is
                    // current, creation cannot start.
                    val activity = activityWatcher.getCurrentActivity()

                    if (activity != null) {
                        val props = ChatClient.Properties.Builder()
                                .setRegion(region)
                                .createProperties()
                        ChatClient.create(activity.applicationContext, token, props, object : CallbackListener<ChatClient>() {
                            override fun onSuccess(client: ChatClient) {
                                this@TwilioChatUtil.client = client
                                channels = TwilioChannelsManager(client.channels)
                                // Token registration runs before status becomes Ready, and its
                                // outcome does not affect the result.
                                registerFcmToken(client, fcmToken)
                                val initializationRes = InitializationStatus.Ready(client)
                                status = initializationRes
                                // Fields and status are set before resuming, so code that
                                // continues after await sees the initialized state.
                                continuation.resume(initializationRes)
                            }

                            override fun onError(errorInfo: ErrorInfo) {
                                super.onError(errorInfo)
                                val initialisationError = InitializationStatus.Failure(errorInfo)
                                status = initialisationError
                                // status keeps the raw ErrorInfo, while the awaiting caller
                                // receives it wrapped in ChatErrorInfoException.
                                continuation.resumeWithException(ChatErrorInfoException(errorInfo))
                            }
                        })
                    } else {
                        // status stays unchanged on this path, so a caller that reads only status
                        // still sees NotStarted.
                        continuation.resumeWithException(RuntimeException("Activity not found for creating chat client instance"))
                    }
                }
            }
        }
    } }

    /**
     * Resolves to true when the member's attributes already match the saved user or are written
     * successfully. Resolves to false when the client is not ready or the write fails.
     */
    suspend fun initilizeMemberAttributes(channel: Channel, paddleNumber: String) = withContext(Dispatchers.IO) {
        async {
            suspendCoroutine<Boolean> { continuation ->
                launch {
                    // org.json getString throws when the key is missing. A missing key is
                    // therefore caught below and counts as not initialized.
                    fun parseNumberAttr(attrs: JSONObject?): String? {
                        return attrs?.getString("paddleNumber")
                    }

                    fun parseNameAttr(attrs: JSONObject?): String? {
                        return attrs?.getString("fullName")
                    }

                    fun parseAliasAttr(attrs: JSONObject?): String? {
                        return attrs?.getString("alias")
                    }

                        // client is lateinit, so it is read only once status is Ready.
                        if (status !is InitializationStatus.Ready) {
                            Logger.log(TAG, "initilizeMemberAttributes: setting own attributes is impossible. Client isn't initialized")
                            continuation.resume(false)
                            return@launch
                        }
                        // Looks up the member entry for the user this client is signed in as.
                        val member = channel.members.getMember(client.myIdentity)
                        val fullname = SessionPrefs.loadUser().fullName
                        val aliasAttr = SessionPrefs.loadUser().alias

                        var areOwnAttributesInitilized = false
                        // Any exception while reading or comparing leaves the flag false, which
                        // sends control to the write branch. && stops at the first field that
                        // differs.
                        try {
                            areOwnAttributesInitilized = parseNameAttr(member.attributes.jsonObject) == fullname
                                    && parseNumberAttr(member.attributes.jsonObject) == paddleNumber
                                    && parseAliasAttr(member.attributes.jsonObject) == aliasAttr
                        } catch (_: Exception) {}

                        if (areOwnAttributesInitilized) {
                            Logger.logDebug(TAG, "initilizeMemberAttributes: attributes for channel ${channel.friendlyName} was added previously")
                            continuation.resume(true)
                        } else if (status !is InitializationStatus.Ready) {
                            Logger.log(TAG, "initilizeMemberAttributes: setting own attributes is impossible. Client isn't initialized")
                            continuation.resume(false)
                        } else {
                            Logger.logDebug(TAG, "initilizeMemberAttributes: start settings own attributes for channel ${channel.friendlyName}")
                            // An empty alias is left out of the map instead of being stored as an
                            // empty string.
                            val attributesMap: Map<String, Any> = if (aliasAttr.isEmpty()) {
                                mapOf("fullName" to fullname, "paddleNumber" to paddleNumber)
                            } else {
                                mapOf("fullName" to fullname, "paddleNumber" to paddleNumber, "alias" to aliasAttr)
                            }

                            val attrs = Attributes(JSONObject(attributesMap))
                            // The new attributes replace the whole set, so all stored fields are
                            // written together.
                            member.setAttributes(attrs, object: StatusListener() {
                                override fun onError(errorInfo: ErrorInfo?) {
                                    super.onError(errorInfo)
                                    Logger.log(TAG, "initilizeMemberAttributes: can't set own attributes for channel ${channel.friendlyName}. ${errorInfo?.message}")
                                    // A failed write resolves to false instead of throwing, so
                                    // callers only need to check the Boolean.
                                    continuation.resume(false)
                                }
                                override fun onSuccess() {
                                    Logger.logDebug(TAG, "initilizeMemberAttributes: successfully set own attributes for channel ${channel.friendlyName}")
                                    continuation.resume(true)
                                }
                            })
                        }
                }
            }
        }
    }

    /**
     * Ready carries the created client, and Failure carries the SDK error from client creation.
     */
    sealed class InitializationStatus {
        object NotStarted: InitializationStatus()
        object InProgress: InitializationStatus()
        class Ready(val client: ChatClient): InitializationStatus()
        class Failure(val errorInfo: ErrorInfo): InitializationStatus()
    }

    /**
     * Does nothing when fcmToken is null. Any registration error is only logged and is not
     * reported to the caller.
     */
    private fun registerFcmToken(chatClient: ChatClient, fcmToken: String?) {
        if (fcmToken != null) {
            chatClient.registerFCMToken(ChatClient.FCMToken(fcmToken), object : StatusListener() {
                override fun onSuccess() {}
                override fun onError(errorInfo: ErrorInfo?) {
                    Logger.logError(TAG, "Failed to register FCM token. $errorInfo", null)
                }
            })
        }
    }

    companion object {
        private const val TAG = "TwilioChatClient"
    }
}
