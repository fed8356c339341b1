/*
 * Keeps one Twilio chat channel's message list in the Redux store, tagging every dispatched action
 * as support or event by the constructor's chat type. Creating the controller registers it as the
 * channel listener, points the cursor one past the newest message and starts loading the first
 * page of history. Pages come from readMessagesBefore, which waits until every media download in a
 * page has finished and then hands fetchNextPartOfPreviousMessages the page newest first. Live
 * additions, deletions and member departures arrive through ChannelListener callbacks, and sends
 * go through suspend functions whose callbacks turn errors into a toast and a false result.
 */
package app.chat2

import android.net.Uri
import app.chat.item.ChatItem
import app.state2.AppState
import app.util.getLastPathPart as getLastPathSegment
import app.util.getMimeType
import app.util.getString
import app.util.openInputStream2
import app.util2.ImageCache
import app.util2.ImageUtil
import app.util2.logDebug
import app.util2.logError
import com.rendarel.android.R
import com.rendarel.android.redux.actions.ChatAction.UpdateState
import com.rendarel.android.redux.actions.ChatAction.UpdateState.Messages.Delete
import com.rendarel.android.redux.actions.ChatAction.UpdateState.Messages.InsertAtEnd
import com.rendarel.android.redux.actions.ChatAction.UpdateState.Messages.InsertAtStart
import com.rendarel.android.redux.actions.DialogAction
import com.twilio.chat.CallbackListener
import com.twilio.chat.Channel
import com.twilio.chat.ChannelListener
import com.twilio.chat.ErrorInfo
import com.twilio.chat.Member
import com.twilio.chat.Message
import com.twilio.chat.ProgressListener
import errors.ChatErrorException
import java.io.FileInputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import redux.Store

class TwilioChatMessagesController(
        private val store: Store<AppState>,
        private val channel: Channel,
        private val channelType: ChatType
) : ChannelListener {

    /**
     * Chooses which Redux action variant (Event or Support) each dispatch uses.
     */
    enum class ChatType {
        SUPPORT, EVENT
    }

    /**
     * Index from which the next history page is requested; it moves back after each page and drops
     * to 0 once a page comes back empty.
     */
    @Volatile
    var cursor: Long = 0
        private set

    /**
     * Set while a history page is loading, so a second fetch waits instead of requesting the same
     * page twice.
     */
    @Volatile
    private var downloading = false

    init {
        channel.addListener(this)

        // With lastMessageIndex 49 the cursor starts at 50; a channel with no messages (null
        // index) starts at 0.
        cursor = (channel.lastMessageIndex ?: -1L) + 1
        fetchNextPartOfPreviousMessages()
    }

    private fun showSendError(errorInfo: ErrorInfo) {
        store dispatch DialogAction.ShowToast("Can't send message [ $errorInfo ]", 1, 17)
    }

    private fun updateLoadingStatus(loading: Boolean) {
        store dispatch when(channelType) {
            ChatType.EVENT -> {
                UpdateState.Messages.LoadingStatus.Event(loading)
            }
            ChatType.SUPPORT -> {
                UpdateState.Messages.LoadingStatus.Support(loading)
            }
        }
    }

    private fun addMessages(insertAtStart: Boolean, messages: List<ChatItem>) {
        // A page counts as the last one when it is empty or its oldest item, last in the
        // newest-first order, has index 0.
        val lastFetchedMissedCall =
                messages.isEmpty() || messages.last().index == 0L
        store dispatch when {
            insertAtStart -> when(channelType) {
                ChatType.EVENT -> InsertAtStart.Event(
                        messages
                )
                ChatType.SUPPORT -> InsertAtStart.Support(
                        messages
                )
            }
            else -> when(channelType) {
                ChatType.EVENT -> InsertAtEnd.Event(
                        chatItems = messages,
                        isLoading = false,
                        isLastPage = lastFetchedMissedCall
                )
                ChatType.SUPPORT -> InsertAtEnd.Support(
                        chatItems = messages,
                        isLoading = false,
                        isLastPage = lastFetchedMissedCall
                )
            }
        }
    }

    override fun onMessageUpdated(message: Message, updateReason: Message.UpdateReason) {
    }

    /**
     * New messages go to the start of the list; a media message is dispatched only after its media
     * download callback runs, so it appears once the download completes.
     */
    override fun onMessageAdded(message: Message) {
        ChatItem.create(message).let {
            when (it) {
                is ChatItem.Downloadable -> {
                    it.downloadMedia {
                        addMessages(true, listOf(it))
                    }
                }
                else -> addMessages(true, listOf(it))
            }
        }
    }

    override fun onMessageDeleted(message: Message) {
        store dispatch when(channelType) {
            ChatType.EVENT -> Delete.Event(message.messageIndex)
            ChatType.SUPPORT -> Delete.Support(message.messageIndex)
        }
    }

    override fun onMemberAdded(member: Member) {
    }

    override fun onMemberUpdated(member: Member, updateReason: Member.UpdateReason) {
    }

    override fun onMemberDeleted(member: Member) {
        // A departed member shows up as a separator item labelled with the attribute fullName,
        // else paddleNumber, else the manager string when neither exists or attributes are not
        // JSON.
        val message =
                member.attributes.jsonObject?.let {
                    when {
                        it.has("fullName") -> it.getString("fullName")
                        it.has("paddleNumber") -> it.getString("paddleNumber")
                        else -> getString(R.string.manager)
                    }
                } ?: getString(R.string.manager)

        store dispatch when(channelType) {
            ChatType.EVENT -> InsertAtStart.Event(listOf(ChatItem.Separator.DateSeparator(message)))
            ChatType.SUPPORT -> InsertAtStart.Support(
                    listOf(ChatItem.Separator.DateSeparator(message))
            )
        }
    }

    override fun onTypingStarted(channel: Channel, member: Member) {
    }

    override fun onTypingEnded(channel: Channel, member: Member) {
    }

    override fun onSynchronizationChanged(channel: Channel) {
    }

    /**
     * Bridges the Twilio callback to a coroutine: a success resumes with the page's chat items,
     * and an error resumes with ChatErrorException.
     */
    class MessagesBeforeListener(private val continuation: Continuation<List<ChatItem>>)
        : CallbackListener<List<Message>>() {

        override fun onSuccess(messages: List<Message>) {
            val listOfItems = mutableListOf<ChatItem>()
            val indexesToDownload = hashSetOf<Long>()
            val downloadableList = mutableListOf<ChatItem>()

            // Walks the returned messages from last to first, so the resulting list runs newest to
            // oldest.
            for (index in messages.lastIndex downTo 0) {
                val message = messages[index]
                val item = ChatItem.create(message)

                listOfItems.add(item)

                if (item is ChatItem.Downloadable) {
                    downloadableList.add(item)
                    indexesToDownload.add(item.index)
                }
            }

            // A page with no downloadable items resumes at once; the loop below then has nothing
            // to do.
            if (indexesToDownload.isEmpty()) {
                continuation.resume(listOfItems)
            }

            // The result is delivered once every media download has finished
            for (downloadable in downloadableList) {
                // Each finished download removes its index from the pending set, and the download
                // that empties the set resumes the continuation with the whole list.
                if (downloadable is ChatItem.Downloadable) {
                    downloadable.downloadMedia {
                        indexesToDownload.remove(downloadable.index)
                        if (indexesToDownload.isEmpty()) {
                            continuation.resume(listOfItems)
                        }
                    }
                }
            }
        }

        override fun onError(errorInfo: ErrorInfo) {
            super.onError(errorInfo)
            continuation.resumeWithException(ChatErrorException(errorInfo))
        }
    }

    suspend fun readMessagesBefore(channel: Channel, cursor: Long, count: Int): Deferred<List<ChatItem>> {
        // withContext returns only after its async child completes, so the Deferred handed back is
        // already finished when the caller receives it.
        return withContext(Dispatchers.IO) {
            async {
                suspendCoroutine<List<ChatItem>> {
                    launch {
                        channel.messages.getMessagesBefore(cursor, count, MessagesBeforeListener(it))
                    }
                }
            }
        }
    }

    suspend fun sendMediaMessageAsync(imageUri: Uri): Deferred<Boolean> {
        return withContext(Dispatchers.IO) {
            async {
                suspendCoroutine<Boolean> {
                    launch {
                        val imageUriWrapper =
                            imageUri

                        val compressed =
                            ImageUtil.compressImage(imageUri)

                        // If compression returns null, the original URI, stream and MIME type are
                        // used instead of the compressed file.
                        val uriWrapper =
                            compressed?.let { Uri.fromFile(it) } ?: imageUriWrapper

                        val inputStreamWrapper =
                            compressed?.let { FileInputStream(it) } ?: imageUri.openInputStream2()

                        val type =
                            compressed?.let { Uri.fromFile(it).getMimeType() } ?: imageUriWrapper.getMimeType()

                        val uniqueName =
                            channel.uniqueName

                        // Predicts the index the new message will get: one past the current last
                        // index, or 0 when that index is null and the !! throws.
                        val index =
                            try {
                                channel.lastMessageIndex!! + 1L
                            } catch (e: Exception) {
                                0L
                            }

                        // Records the upload under the channel's unique name and predicted index,
                        // with the compressed file's URI when there is one.
                        ImageCache.addRecentUpload(ImageCache.RecentUpload(
                            uri = uriWrapper,
                            uniqueChannelName = uniqueName,
                            index = index

                        ))

                        val options =
                            Message.options()
                                .withMedia(inputStreamWrapper, type)
                                .withMediaFileName(imageUri.getLastPathSegment())
                                .withMediaProgressListener(MediaProgressListener())

                        // A send error becomes a toast and a false result, not an exception.
                        channel.messages.sendMessage(options, MediaMessageCallback(it, this@TwilioChatMessagesController))
                    }
                }
            }
        }
    }

    /**
     * Used by sendMessageAsync; it resumes with true on success, and on error it shows the error
     * toast and resumes with false.
     */
    class TextMessageCallback(private val continuation: Continuation<Boolean>,
                              private val controller: TwilioChatMessagesController)
        : CallbackListener<Message>() {

        override fun onSuccess(message: Message) {
            continuation.resume(true)
        }

        override fun onError(errorInfo: ErrorInfo) {
            super.onError(errorInfo)
            controller.showSendError(errorInfo)
            continuation.resume(false)
        }
    }

    class MediaMessageCallback(private val continuation: Continuation<Boolean>,
                               private val controller: TwilioChatMessagesController)
        : CallbackListener<Message>() {

        override fun onSuccess(message: Message) {
            continuation.resume(true)
        }

        override fun onError(errorInfo: ErrorInfo) {
            super.onError(errorInfo)
            controller.showSendError(errorInfo)
            continuation.resume(false)
        }
    }

    /**
     * Only logs upload progress events; it does not report progress to the store.
     */
    class MediaProgressListener : ProgressListener() {

        override fun onCompleted(mediaSid: String) {
            logDebug(TAG, "onCompleted: ")
        }

        override fun onStarted() {
            logDebug(TAG, "onStarted: ")
        }

        override fun onProgress(bytes: Long) {
            logDebug(TAG, "onProgress: ")
        }
    }

    suspend fun sendMessageAsync(text: String) : Deferred<Boolean> {
        return withContext(Dispatchers.IO) {
            async {
                suspendCoroutine<Boolean> {
                    launch {
                        channel.messages.sendMessage(Message.options().withBody(text), TextMessageCallback(it, this@TwilioChatMessagesController))
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "TwilioChatMessagesManag"
    }

    fun dispose() {
        channel.removeListener(this)
    }

    fun fetchNextPartOfPreviousMessages() {
        // Runs on a new IO-dispatcher scope that is not cancelled by dispose.
        CoroutineScope(Dispatchers.IO).launch {
            val maxRetryCount =
                5

            var currentTry =
                0

            // Waits for a running download to finish before starting a new one
            while (true) {
                // Claims the downloading flag atomically under the controller's lock; only the
                // caller that flips it from false to true goes on.
                if (synchronized(this@TwilioChatMessagesController) {
                            if (!downloading) { downloading = true; true } else false
                        }) {
                    break
                }

                delay(500)

                // Gives up after five 500 ms waits, about 2.5 seconds, if another page is still
                // loading.
                if (++currentTry >= maxRetryCount) {
                    logError(TAG, "fetchNextPartOfPreviousMessages: can't fetch next part of previous messages. Timeout error.", null)
                    return@launch
                }
            }

            updateLoadingStatus(true)

            // Page size passed to getMessagesBefore.
            val count =
                20

            logDebug(TAG, "fetchNextPartOfPreviousMessages: start downloading messages. Cursor value is $cursor")

            try {
                // readMessagesBefore already returns a completed Deferred, so await here returns
                // without waiting.
                readMessagesBefore(channel, cursor, count).await().let {
                    synchronized(this) {
                        addMessages(insertAtStart = false, messages = it)
                        // Moves the cursor just below the oldest item received: if that item has
                        // index 31, the next page is requested from 30.
                        cursor = if (it.isNotEmpty()) (it.last().index - 1) else 0
                    }
                }
            }
            catch (exception: Exception) {
                logError(TAG, "[$channelType] Can't read messages", exception)
                // The success path clears loading through the isLoading = false flag of
                // InsertAtEnd, so only the error path needs this explicit reset.
                updateLoadingStatus(false)
            }
            finally {
                // Released in finally so a failed read never leaves later fetches waiting until
                // they time out.
                downloading = false
            }
        }
    }
}
