package util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.rendarel.android.R
import com.rendarel.android.app.BaseApp
import com.rendarel.android.screens.main.MainActivity
import com.rendarel.android.screens.verify.VerifyChallengeActivity

/**
 * Builds the notifications that FCMService posts for a push: a two-factor sign-in challenge, which
 * opens its challenge screen, or an auction event, which opens the app on its lot or auction.
 */
object ListUtils {
    /** The id the push notifications are posted under; a newer push replaces the one shown. */
    const val channelId = 2

    private const val CHANNEL = "push_messages"

    /** What a push tells of, with the lot or auction it opens; type is the push's event type. */
    sealed class PriceSummary(val text: String, val auctionId: Int, val itemId: Int, val imageUrl: String, val type: String) {
        sealed class Event(text: String, auctionId: Int, itemId: Int, imageUrl: String, type: String) :
            PriceSummary(text, auctionId, itemId, imageUrl, type) {
            class Outbid(text: String, auctionId: Int, itemId: Int, itemImageUrl: String) :
                Event(text, auctionId, itemId, itemImageUrl, "outbid")

            /** A message from the organisers opens its auction. */
            class Message(text: String, auctionId: Int, auctionImageUrl: String) :
                Event(text, auctionId, -1, auctionImageUrl, "message")

            class Winning(text: String, auctionId: Int, itemId: Int, itemImageUrl: String) :
                Event(text, auctionId, itemId, itemImageUrl, "winning")

            class Purchase(text: String, auctionId: Int, itemId: Int, itemImageUrl: String) :
                Event(text, auctionId, itemId, itemImageUrl, "purchase")
        }
    }

    fun buildChallengeMessage(message: String, factorSid: String, challengeSid: String): Notification {
        val ctx = BaseApp.ctx
        val intent = Intent(ctx, VerifyChallengeActivity::class.java)
            .putExtra(VerifyChallengeActivity.EXTRA_CHALLENGE_SID, challengeSid)
            .putExtra(VerifyChallengeActivity.EXTRA_FROM_PUSH, true)
        return build(ctx, message, intent)
    }

    fun buildEventMessage(event: PriceSummary): Notification {
        val ctx = BaseApp.ctx
        val intent = Intent(ctx, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra(MainActivity.SENDER_TYPE_KEY, event.type)
            .putExtra(MainActivity.AUCTION_ID_KEY, event.auctionId)
            .putExtra(MainActivity.LOT_ID_KEY, event.itemId)
            .putExtra(MainActivity.MESSAGE_KEY, event.text)
            .putExtra(MainActivity.IMAGE_URL_KEY, event.imageUrl)
        return build(ctx, event.text, intent)
    }

    private fun build(ctx: Context, text: String, intent: Intent): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ctx.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(CHANNEL, ctx.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val pending = PendingIntent.getActivity(
            ctx, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        return NotificationCompat.Builder(ctx, CHANNEL)
            .setSmallIcon(R.drawable.ic_logo_notification)
            .setContentTitle(ctx.getString(R.string.app_name))
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setAutoCancel(true)
            .setContentIntent(pending)
            .build()
    }
}
