/*
 * Turns incoming Firebase Cloud Messaging data messages into local notifications and exposes the
 * device's registration token as a coroutine result. onMessageReceived branches on the "type" key:
 * a push challenge carrying all three ids opens VerifyChallengeActivity and posts a challenge
 * notification. Any other payload goes through buildNotificationEvent, which maps "eventType" to a
 * PriceSummary.Event and returns null for unknown types, so nothing is posted. getTokenAsync
 * bridges the Firebase Task callbacks into a Deferred.
 */
package com.rendarel.android.fcm

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.rendarel.android.app.BaseApp
import com.rendarel.android.screens.verify.VerifyChallengeActivity
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import androidx.core.app.NotificationManagerCompat
import util.ListUtils

class FCMService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        logd("Receive data: ${message.data}")
        logd("Data size: ${message.data.size} item(s).")
        // Payloads with an empty data map are ignored entirely, whatever notification part they
        // carry.
        if (message.data.isNotEmpty()) {
            when {
                message.data["type"] == "verify_push_challenge" -> {
                    val factorSid: String? = message.data["factor_sid"]
                    val challengeSid = message.data["challenge_sid"]
                    val pushMessage = message.data["message"]

                    // If any one of the three keys is missing, no activity is started and no
                    // notification is shown.
                    if (factorSid != null
                        && challengeSid != null
                        && pushMessage != null
                    ) {

                        VerifyChallengeActivity.startFromPush(BaseApp.ctx, challengeSid)

                        // ListUtils.channelId is passed as the notification id in both branches,
                        // and posting again with the same id replaces a notification still
                        // showing.
                        NotificationManagerCompat.from(this).notify(ListUtils.channelId,
                            ListUtils.buildChallengeMessage(pushMessage, factorSid, challengeSid))
                    }

                }
                else -> {
                    val event = buildNotificationEvent(message)

                    if (event != null) {
                        NotificationManagerCompat.from(this).notify(ListUtils.channelId, ListUtils.buildEventMessage(event))
                    }
                }
            }
        }
    }

    fun buildNotificationEvent(message: RemoteMessage): ListUtils.PriceSummary? {
        // A missing eventType returns null at once, before any other field is read.
        val eventType = message.data["eventType"] ?: return null
        val text = message.data["message"].orEmpty()
        // A missing value makes !! throw and a non-numeric one makes toInt throw; both are caught
        // and give 0, e.g. "42" gives 42 and "12a" gives 0.
        val auctionId =
            try {
                (message.data["auctionId"])!!.toInt()
            } catch (e: Exception) {
                0
            }

        val itemId =
            try {
                (message.data["itemId"])!!.toInt()
            } catch (e: Exception) {
                0
            }

        // The image URLs, like the message text, default to an empty string rather than null.
        val auctionImageUrl = message.data["auctionImageUrl"].orEmpty()
        val itemImageUrl = message.data["itemImageUrl"].orEmpty()

        // Outbid, Winning and Purchase carry the item id and item image, while Message carries the
        // auction image and no item id.
        return when (eventType) {
            "outbid" -> ListUtils.PriceSummary.Event.Outbid(text, auctionId, itemId, itemImageUrl)
            "message" -> ListUtils.PriceSummary.Event.Message(text, auctionId, auctionImageUrl)
            "winning" -> ListUtils.PriceSummary.Event.Winning(text, auctionId, itemId, itemImageUrl)
            "purchase" -> ListUtils.PriceSummary.Event.Purchase(text, auctionId, itemId, itemImageUrl)
            else -> null
        }
    }

    /**
     * Only defers to the superclass; the new token is not stored or sent anywhere here.
     */
    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
    }

    companion object {

        /**
         * withContext waits for its child async to finish, so the token request has already
         * completed when the Deferred is returned. A failed Task fails the child, which cancels
         * the scope and throws from getTokenAsync itself.
         */
        suspend fun getTokenAsync(): Deferred<String> {

            return withContext(Dispatchers.Default) {

                async {
                    suspendCoroutine<String> { continuation ->

                        FirebaseMessaging.getInstance().token.run {
                            // A Task fires exactly one of these two listeners, so the continuation
                            // is resumed only once.
                            addOnFailureListener { continuation.resumeWith(Result.failure(it)) }
                            addOnSuccessListener { continuation.resumeWith(Result.success(it)) }
                        }
                    }
                }
            }
        }
    }
}
