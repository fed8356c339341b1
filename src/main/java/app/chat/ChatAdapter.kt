/*
 * Displays a chat conversation in a RecyclerView by turning each ChatItem into one of five row
 * layouts. getItemViewType maps the item's subtype to a number from 0 to 4, onCreateViewHolder
 * inflates the binding for that number, and onBindViewHolder hands the item to the holder's bind,
 * which casts it back to the subtype it expects. Those two mappings must stay in step, or the cast
 * fails. Image rows decode a bitmap during bind, from a content Uri or a file path, and pass taps
 * to the OnImageClickListener given to the constructor. List updates go through the shared
 * diffCallback, which matches rows by index, or by identity for separators.
 */
package app.chat

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.chat.item.ChatItem
import app.click.clickWithThrottle
import app.util.ResourceUtils
import com.rendarel.android.R
import com.rendarel.android.app.BaseApp
import app.binding.ChatMyMessageBinding as ChatItemMyMessageBinding
import app.binding.MyImageMessageBinding as ChatItemMyMessageWithImageBinding
import app.binding.ReceivedMessageBinding as ChatItemReceivedMessageBinding
import app.binding.ChatImageMessageBinding as ChatItemReceivedMessageWithImageBinding
import app.binding.UserLeaveJoinBinding as ChatItemUserLeaveJoinBinding
import java.io.File
import java.io.IOException

class ChatAdapter(
    private val listener: OnImageClickListener
) : ListAdapter<ChatItem, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Values 0 to 3 each get their own layout, and every other value, including 4, gets the
     * leave/join row. Only the two image holders receive the adapter's listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder<*> {
        return when (viewType) {
            0 -> {
                ChatViewHolder.MyMessageViewHolder(parent.inflateBinding(myMessageInflater))
            }
            1 -> {
                ChatViewHolder.MyMessageWithImageViewHolder(listener, parent.inflateBinding(myMessageWithImageInflater))
            }
            2 -> {
                ChatViewHolder.ReceivedMessageViewHolder(parent.inflateBinding(receivedMessageInflater))
            }
            3 -> {
                ChatViewHolder.ReceivedMessageWithImageViewHolder(listener, parent.inflateBinding(receivedMessageWithImageInflater))
            }
            else -> {
                ChatViewHolder.UserLeaveJoinViewHolder(parent.inflateBinding(userLeaveJoinInflater))
            }
        }
    }

    // View types: 0 my text, 1 my image, 2 received text or system, 3 received image, 4 user leave/join
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        // Anything not matched, such as a ChatItem.Separator, yields 4 and is bound by
        // UserLeaveJoinViewHolder, which casts to Separator.
        return when {
            item is ChatItem.MyMessage.MyTextMessage -> 0
            item is ChatItem.MyMessage.MyImageMessage -> 1
            // A SystemMessage shares type 2 with received text, so it uses the same layout, and
            // ReceivedMessageViewHolder.bind branches on the subtype.
            item is ChatItem.ReceivedMessage.SystemMessage || item is ChatItem.ReceivedMessage.UserReceivedMessage.ReceivedTextMessage -> 2
            item is ChatItem.ReceivedMessage.UserReceivedMessage.ReceivedImageMessage -> 3
            else -> 4
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder made by onCreateViewHolder is a ChatViewHolder, so this check only skips
        // holders from elsewhere.
        if (holder is ChatViewHolder<*>) {
            holder.bind(getItem(position))
        }
    }

    /**
     * Base for every row: it holds the typed binding and gives subclasses the bitmap loaders.
     */
    abstract class ChatViewHolder<T : ViewBinding>(protected val binding: T) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Read from the application context on each access, so holders keep no resolver of their
         * own.
         */
        protected val contentResolver: ContentResolver
            get() = BaseApp.ctx.contentResolver

        /**
         * On API 28 and above this decodes with ImageDecoder, below that with
         * MediaStore.Images.Media.getBitmap. An IOException becomes null, so the caller leaves the
         * image empty. Other exceptions are not caught.
         */
        protected fun loadBitmapFromUri(uri: Uri): Bitmap? {
            return try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val source: ImageDecoder.Source = ImageDecoder.createSource(contentResolver, uri)
                    ImageDecoder.decodeBitmap(source)
                } else {
                    MediaStore.Images.Media.getBitmap(contentResolver, uri)
                }
            } catch (e: IOException) {
                null
            }
        }

        protected fun loadBitmapFromPath(absolutePath: String): Bitmap? {
            // decodeFile returns null, not an exception, when the file is missing or cannot be
            // decoded.
            return BitmapFactory.decodeFile(absolutePath)
        }

        /**
         * Subclasses cast chatItem to the single subtype they draw, so a wrong view type ends in a
         * ClassCastException.
         */
        abstract fun bind(chatItem: ChatItem)

        class MyMessageViewHolder(binding: ChatItemMyMessageBinding) : ChatViewHolder<ChatItemMyMessageBinding>(binding) {

            override fun bind(chatItem: ChatItem) {
                chatItem as ChatItem.MyMessage.MyTextMessage

                binding.message.text = chatItem.body
                binding.deliveringStatus.text = chatItem.formattedTime
            }
        }

        class MyMessageWithImageViewHolder(
            private val listener: OnImageClickListener,
            binding: ChatItemMyMessageWithImageBinding
        ) : ChatViewHolder<ChatItemMyMessageWithImageBinding>(binding) {

            override fun bind(chatItem: ChatItem) {
                chatItem as ChatItem.MyMessage.MyImageMessage

                // Holders are recycled, so the old picture and click handler are cleared first.
                // Without this, a reused row whose new image is absent or fails to decode would
                // show the previous message's picture and open its image.
                binding.ivPicture.setImageDrawable(null)
                binding.ivPicture.setOnClickListener(null)
                // mediaUri takes priority over mediaPath. If both are null, or decoding fails, the
                // row has no picture and no click handler.
                if (chatItem.mediaUri != null) {
                    val imageView = binding.ivPicture
                    val bitmap = loadBitmapFromUri(chatItem.mediaUri!!)

                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap)
                        imageView.clickWithThrottle {
                            listener.onImageClick(chatItem.mediaUri!!)
                        }
                    }
                } else if (chatItem.mediaPath != null) {
                    val imageView = binding.ivPicture
                    val bitmap = loadBitmapFromPath(chatItem.mediaPath!!)

                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap)
                        imageView.clickWithThrottle {
                            // The file path is wrapped as a file Uri, so the listener receives a
                            // Uri for both sources.
                            listener.onImageClick(Uri.fromFile(File(chatItem.mediaPath!!)))
                        }
                    }
                }

                binding.tvDeliveringStatus.text = chatItem.formattedTime
            }
        }

        class ReceivedMessageViewHolder(binding: ChatItemReceivedMessageBinding) : ChatViewHolder<ChatItemReceivedMessageBinding>(binding) {

            override fun bind(chatItem: ChatItem) {
                when (chatItem) {
                    is ChatItem.ReceivedMessage.SystemMessage -> {
                        // INVISIBLE hides the avatar but keeps its space, so system text lines up
                        // with user rows.
                        if (binding.ivSenderAvatar.visibility != View.INVISIBLE) {
                            binding.ivSenderAvatar.visibility = View.INVISIBLE
                        }

                        binding.tvMessage.text = chatItem.body
                        binding.tvSenderName.text = ResourceUtils.getString(R.string.broadcast_message)
                        binding.tvDeliveringStatus.text = chatItem.formattedTime
                    }
                    is ChatItem.ReceivedMessage.UserReceivedMessage.ReceivedTextMessage -> {
                        // A recycled holder may come from a system row, so the avatar is made
                        // visible again here.
                        if (binding.ivSenderAvatar.visibility != View.VISIBLE) {
                            binding.ivSenderAvatar.visibility = View.VISIBLE
                        }

                        binding.tvSenderName.text = chatItem.senderName
                        binding.tvMessage.text = chatItem.body
                        binding.tvDeliveringStatus.text = chatItem.formattedTime
                    }
                }
            }
        }

        class ReceivedMessageWithImageViewHolder(
            private val listener: OnImageClickListener,
            binding: ChatItemReceivedMessageWithImageBinding
        ) : ChatViewHolder<ChatItemReceivedMessageWithImageBinding>(binding) {

            override fun bind(chatItem: ChatItem) {
                chatItem as ChatItem.ReceivedMessage.UserReceivedMessage.ReceivedImageMessage

                // Same reset as in the sent-image row. Received images come only from a local
                // path, and no Uri is tried.
                binding.pictureImage.setImageDrawable(null)
                binding.pictureImage.setOnClickListener(null)
                if (chatItem.mediaPath != null) {
                    val imageView = binding.pictureImage
                    val bitmap = loadBitmapFromPath(chatItem.mediaPath!!)

                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap)
                        imageView.clickWithThrottle {
                            listener.onImageClick(Uri.fromFile(File(chatItem.mediaPath!!)))
                        }
                    }
                }

                binding.senderNameText.text = chatItem.senderName
                binding.deliveringStatusText.text = chatItem.formattedTime
            }
        }

        class UserLeaveJoinViewHolder(binding: ChatItemUserLeaveJoinBinding) : ChatViewHolder<ChatItemUserLeaveJoinBinding>(binding) {

            override fun bind(chatItem: ChatItem) {
                chatItem as ChatItem.Separator

                // Because this when is an expression, it compiles only if DateSeparator covers
                // every Separator subtype. The text embeds formattedTime into a fixed English
                // sentence.
                binding.joinInfoText.text = when(chatItem) {
                    is ChatItem.Separator.DateSeparator -> {
                        "User ${chatItem.formattedTime} has leaved channel"
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Each field references a generated inflate(LayoutInflater, ViewGroup, Boolean) function,
         * so inflateBinding can build any binding type through one signature.
         */
        private val myMessageInflater: (LayoutInflater, ViewGroup, Boolean) -> ChatItemMyMessageBinding =
            ChatItemMyMessageBinding::inflate
        private val myMessageWithImageInflater: (LayoutInflater, ViewGroup, Boolean) -> ChatItemMyMessageWithImageBinding =
            ChatItemMyMessageWithImageBinding::inflate
        private val receivedMessageInflater: (LayoutInflater, ViewGroup, Boolean) -> ChatItemReceivedMessageBinding =
            ChatItemReceivedMessageBinding::inflate
        private val receivedMessageWithImageInflater: (LayoutInflater, ViewGroup, Boolean) -> ChatItemReceivedMessageWithImageBinding =
            ChatItemReceivedMessageWithImageBinding::inflate
        private val userLeaveJoinInflater: (LayoutInflater, ViewGroup, Boolean) -> ChatItemUserLeaveJoinBinding =
            ChatItemUserLeaveJoinBinding::inflate

        private fun <T : ViewBinding> ViewGroup.inflateBinding(inflate: (LayoutInflater, ViewGroup, Boolean) -> T): T {
            // Passing the parent lets the row's layout params resolve, and false leaves attaching
            // the view to RecyclerView.
            return inflate(LayoutInflater.from(context), this, false)
        }

        /**
         * ListAdapter runs this on submitted lists to decide which rows to insert, remove, move or
         * rebind.
         */
        val diffCallback = object : DiffUtil.ItemCallback<ChatItem>() {
            override fun areItemsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean {
                // Separators match only when they are the very same object. Two separators with
                // the same time but built separately count as different items, so one is removed
                // and the other inserted. All other items match by index, even across subtypes.
                return if (oldItem is ChatItem.Separator && newItem is ChatItem.Separator) {
                    oldItem === newItem
                } else oldItem.index == newItem.index
            }

            // For messages only the body or media fields are compared, so a change in
            // formattedTime or senderName alone does not rebind the row. Pairs of different
            // subtypes fall to else and count as changed.
            override fun areContentsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean {
                return when {
                    oldItem is ChatItem.Separator && newItem is ChatItem.Separator -> {
                        oldItem.formattedTime == newItem.formattedTime
                    }
                    oldItem is ChatItem.MyMessage.MyTextMessage && newItem is ChatItem.MyMessage.MyTextMessage -> {
                        oldItem.body == newItem.body
                    }
                    oldItem is ChatItem.MyMessage.MyImageMessage && newItem is ChatItem.MyMessage.MyImageMessage -> {
                        // Uris are compared by string form, so two Uri objects with the same text
                        // count as equal.
                        oldItem.mediaUri?.toString() == newItem.mediaUri?.toString() && oldItem.mediaPath == newItem.mediaPath
                    }
                    oldItem is ChatItem.ReceivedMessage.SystemMessage && newItem is ChatItem.ReceivedMessage.SystemMessage -> {
                        oldItem.body == newItem.body
                    }
                    oldItem is ChatItem.ReceivedMessage.UserReceivedMessage.ReceivedTextMessage && newItem is ChatItem.ReceivedMessage.UserReceivedMessage.ReceivedTextMessage -> {
                        oldItem.body == newItem.body
                    }
                    oldItem is ChatItem.ReceivedMessage.UserReceivedMessage.ReceivedImageMessage && newItem is ChatItem.ReceivedMessage.UserReceivedMessage.ReceivedImageMessage -> {
                        oldItem.mediaPath == newItem.mediaPath
                    }
                    else -> false
                }
            }
        }
    }

    /**
     * Implemented by the adapter's owner. It receives a Uri for the tapped image: the message's
     * content Uri, or a file Uri built from its path.
     */
    interface OnImageClickListener {
        fun onImageClick(imageUri: Uri)
    }
}
