/*
 * Turns chat messages into items for a chat list, and formats their timestamps. The Factory sorts
 * each message into a system, own or received item, and a text or image item, while date
 * separators carry a label and a fixed index. Image items implement downloadMedia: it first looks
 * for a local copy (a recent upload for own images, then the image cache), otherwise it asks the
 * chat media for a temporary URL and has Glide download it to a file. The target then records the
 * file path, saves the file to the cache in the background, and calls onFinish. formatTimestamp
 * and its date helpers render times as today, yesterday, this year or an earlier year.
 */
package app.chat.item

import android.graphics.drawable.Drawable
import android.net.Uri
import app.util.ResourceUtils
import app.util2.ImageCache
import app.util2.SessionPrefs
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.rendarel.android.R
import com.rendarel.android.app.BaseApp
import com.twilio.chat.CallbackListener
import com.twilio.chat.ErrorInfo
import com.twilio.chat.Message
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class ChatItem {

    /**
     * Position used to order items; for message items it is the message's index in its channel,
     * while separators report -1.
     */
    abstract val index: Long

    companion object Factory {

        /**
         * The system check runs first, so a system message that carries media still becomes a
         * SystemMessage. Otherwise the author is matched against the stored user email to choose
         * own or received, and hasMedia chooses image or text.
         */
        fun create(message: Message): ChatItem {
            // A message the server sends in no member's name (author "system") is a broadcast.
            if (message.author == "system") return ReceivedMessage.SystemMessage(message)
            return if (message.author == SessionPrefs.getUserEmail()) {
                if (message.hasMedia()) {
                    MyMessage.MyImageMessage(message)
                } else {
                    MyMessage.MyTextMessage(message)
                }
            } else {
                if (message.hasMedia()) {
                    ReceivedMessage.UserReceivedMessage.ReceivedImageMessage(message)
                } else {
                    ReceivedMessage.UserReceivedMessage.ReceivedTextMessage(message)
                }
            }
        }
    }

    /**
     * The message is nullable, but index, formattedTime and body all dereference it with !!, so
     * they throw if the item was built with null.
     */
    abstract class ReceivedMessage(val message: Message?) : ChatItem() {

        override val index: Long
            get() = message!!.messageIndex

        val formattedTime: String
            get() = formatTimestamp(message!!.dateCreatedAsDate)

        class SystemMessage(message: Message?): ReceivedMessage(message) {

            val body
                get() = message!!.messageBody
        }

        abstract class UserReceivedMessage(message: Message?) : ReceivedMessage(message) {

            /**
             * Precedence is a non-empty alias, then a non-empty paddleNumber, then the manager
             * string. For example, an empty alias with paddleNumber "12" yields "Bidder #12". The
             * manager string is also used when there is no member or the member's attributes hold
             * no JSON object.
             */
            val senderName: String
                get() {
                    var name: String? = null

                    message?.member?.let { member ->
                        member.attributes.jsonObject?.let {
                            name = if (it.has("alias") && it.getString("alias").isNotEmpty()) {
                                it.getString("alias")
                            } else if (it.has("paddleNumber") && it.getString("paddleNumber").isNotEmpty()) {
                                "Bidder #${it.getString("paddleNumber")}"
                            } else {
                                ResourceUtils.getString2(R.string.manager)
                            }
                        }
                    }

                    return name ?: ResourceUtils.getString2(R.string.manager)
                }

            class ReceivedTextMessage(message: Message?) : UserReceivedMessage(message) {

                val body
                    get() = message!!.messageBody
            }

            class ReceivedImageMessage(message: Message?) : UserReceivedMessage(message), Downloadable {

                /**
                 * requireNotNull throws IllegalArgumentException at construction if the message
                 * has no media; create builds this class only when hasMedia is true.
                 */
                val media = requireNotNull(message!!.media)
                /**
                 * Null until a cache hit or a finished download fills it in. It stays null after
                 * any failure, so consumers must handle a missing path.
                 */
                var mediaPath: String? = null

                override fun downloadMedia(onFinish: () -> Unit) {
                    // A cached file keyed by channel unique name and message index skips the
                    // network entirely.
                    mediaPath = ImageCache.getCachedPath(
                        message!!.channel.uniqueName,
                        message.messageIndex
                    )

                    if (mediaPath == null) {
                        // The temporary URL arrives asynchronously, so onFinish runs later on one
                        // of the callback paths below rather than before downloadMedia returns.
                        media.getContentTemporaryUrl(object : CallbackListener<String>() {
                            override fun onSuccess(contentUrl: String) {
                                Glide.with(BaseApp.ctx)
                                    .asFile()
                                    .load(contentUrl)
                                    .into(ReceivedImageTarget(this@ReceivedImageMessage, onFinish))
                            }

                            // Errors still end in onFinish, so the caller is told the attempt is
                            // over even though mediaPath remains null.
                            override fun onError(errorInfo: ErrorInfo) {
                                super.onError(errorInfo)
                                onFinish.invoke()
                            }
                        })
                    } else {
                        onFinish.invoke()
                    }
                }

                /**
                 * Glide target that delivers the downloaded file back into the owning image item
                 * and then signals completion.
                 */
                class ReceivedImageTarget(
                    private val image: ReceivedImageMessage,
                    private val onFinish: () -> Unit
                ) : CustomTarget<File>() {

                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        // The path is set before onFinish, so the callback can read it. The cache
                        // write is launched without being awaited, so onFinish can run before the
                        // file is in the cache.
                        image.mediaPath = resource.absolutePath
                        GlobalScope.launch(Dispatchers.IO) {
                            ImageCache.saveFileToCache(
                                resource,
                                image.message!!.channel.uniqueName,
                                image.message.messageIndex
                            )
                        }
                        onFinish.invoke()
                    }

                    /**
                     * Nothing is held to release, because the item keeps only a path string and no
                     * Drawable.
                     */
                    override fun onLoadCleared(placeholder: Drawable?) = Unit

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        onFinish.invoke()
                    }
                }
            }
        }
    }

    /**
     * Unlike ReceivedMessage, the message here is non-null, so its getters need no !!.
     */
    abstract class MyMessage(val message: Message) : ChatItem() {

        override val index: Long
            get() = message.messageIndex

        /**
         * Falls back to the current time when the message has no creation date.
         */
        val formattedTime: String
            get() = formatTimestamp(message.dateCreatedAsDate ?: Date())

        class MyTextMessage(message: Message) : MyMessage(message) {

            val body
                get() = message.messageBody
        }

        class MyImageMessage(message: Message) : MyMessage(message), Downloadable {

            val media = requireNotNull(message.media)
            /**
             * Set only from a recent upload. When it is present, the cache lookup is skipped and
             * mediaPath stays null, so callers check mediaUri first.
             */
            var mediaUri: Uri? = null
                private set
            var mediaPath: String? = null

            override fun downloadMedia(onFinish: () -> Unit) {
                // first see if the media was recently uploaded
                val recentUpload = ImageCache.takeRecentUpload(
                    message.channel.uniqueName,
                    message.messageIndex,
                    message.dateCreatedAsDate
                )
                // The recent-upload lookup also receives the creation date, in addition to channel
                // and index.
                mediaUri = recentUpload?.uri
                if (mediaUri == null) {
                    mediaPath = ImageCache.getCachedPath(
                        message.channel.uniqueName,
                        message.messageIndex
                    )
                }

                // check if we have to fetch for the first time at all or can skip right away
                if (mediaUri != null || mediaPath != null) {
                    onFinish.invoke()
                    return
                }

                // we don't have it so need to download and write to storage
                media.getContentTemporaryUrl(object : CallbackListener<String>() {
                    // The same download path as for received images, but completion goes through
                    // MyImageTarget.
                    override fun onSuccess(contentUrl: String) {
                        Glide.with(BaseApp.ctx)
                            .asFile()
                            .load(contentUrl)
                            .into(MyImageTarget(this@MyImageMessage, onFinish))
                    }

                    override fun onError(errorInfo: ErrorInfo) {
                        super.onError(errorInfo)
                        onFinish.invoke()
                    }
                })
            }

            /**
             * Mirrors ReceivedImageTarget for own images: it sets mediaPath, starts the cache
             * write on IO, then calls onFinish. A failed load also calls onFinish.
             */
            class MyImageTarget(
                private val image: MyImageMessage,
                private val onFinish: () -> Unit
            ) : CustomTarget<File>() {

                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    image.mediaPath = resource.absolutePath
                    GlobalScope.launch(Dispatchers.IO) {
                        ImageCache.saveFileToCache(
                            resource,
                            image.message.channel.uniqueName,
                            image.message.messageIndex
                        )
                    }
                    onFinish.invoke()
                }

                override fun onLoadCleared(placeholder: Drawable?) = Unit

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    onFinish.invoke()
                }
            }
        }
    }

    /**
     * Separators wrap no message, so formattedTime returns the label exactly as given and index is
     * a fixed -1.
     */
    sealed class Separator(val label: String) : ChatItem() {

        override val index: Long
            get() = -1

        val formattedTime: String
            get() = label

        class DateSeparator(label: String) : Separator(label)
    }

    /**
     * Callers wait for onFinish; the implementations here call it on the cached, downloaded and
     * failed paths alike.
     */
    interface Downloadable {
        fun downloadMedia(onFinish: () -> Unit)
    }

    /**
     * The checks run in order: today, then yesterday, then same year. For example, a date of this
     * morning gives the today string followed by "hh:mm a" time, and one from an earlier year uses
     * the full pattern with the year.
     */
    fun formatTimestamp(date: Date): String {
        return if (isToday(date)) {
            "${ResourceUtils.getString2(R.string.today)} ${
                SimpleDateFormat("hh:mm a", Locale.ROOT).format(
                    date
                )
            }"
        } else if (isYesterday(date)) {
            "${ResourceUtils.getString2(R.string.yesterday)} ${
                SimpleDateFormat("hh:mm a", Locale.ROOT).format(
                    date
                )
            }"
        } else {

            // Day, standalone month name and 12-hour time with AM/PM marker; yearFormat appends
            // the four-digit year after the time.
            val textFormat = "d LLLL hh:mm a"
            val yearFormat = "$textFormat yyyy"

            SimpleDateFormat(
                if (isSameYear(date)) textFormat else yearFormat,
                Locale.ROOT
            ).format(date)
        }
    }

    fun isSameYear(date: Date): Boolean {
        // Calendar.getInstance uses the default time zone; Locale.ROOT only fixes the
        // locale-dependent calendar settings.
        val dateCalendar = Calendar.getInstance(Locale.ROOT)
        dateCalendar.time = date
        val today = Calendar.getInstance(Locale.ROOT)

        return today.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR)
    }

    fun isToday(date: Date): Boolean {
        val dateCalendar = Calendar.getInstance(Locale.ROOT)
        dateCalendar.time = date
        val today = Calendar.getInstance(Locale.ROOT)

        // Both fields are compared, because the same day of year occurs in every year.
        return today.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR) &&
                today.get(Calendar.DAY_OF_YEAR) == dateCalendar.get(Calendar.DAY_OF_YEAR)
    }

    fun isYesterday(date: Date): Boolean {
        val dateCalendar = Calendar.getInstance(Locale.ROOT)
        dateCalendar.time = date
        val unCachedYesterday = Calendar.getInstance(Locale.ROOT)
        // Subtracting a day rolls across month and year boundaries. For example, January 1 becomes
        // December 31 of the previous year, which is why YEAR is read from the shifted calendar.
        unCachedYesterday.add(Calendar.DAY_OF_MONTH, -1)

        return unCachedYesterday.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR) &&
                unCachedYesterday.get(Calendar.DAY_OF_YEAR) == dateCalendar.get(Calendar.DAY_OF_YEAR)
    }
}
