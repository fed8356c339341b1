/*
 * The list of chat types drives the page count, the tab titles and the pages themselves.
 * onViewCreated subscribes to each type's channel and hands it to viewModel.follow. Each page
 * observes its messages and sends typed text to viewModel.send.
 */
package chatpage

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseBottomSheetDialogFragment
import app.binding.ChatPageItemBinding
import app.chat.ChatAdapter
import app.chat2.TwilioChatMessagesController.ChatType
import app.click.onClick
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.rendarel.android.R

/**
 * The chat page that the navigation opens (NavigationAction.Chat): a tab for the event's chat and
 * one for the user's chat with the organisers, each with its messages (newest at the bottom) and a
 * field to send a text.
 */
class ChatTabsFragment : BaseBottomSheetDialogFragment<ChatViewModel>(ChatViewModel::class, false) {

    /**
     * The list order sets the positions: position 0 is the event chat and position 1 the support
     * chat. Any type other than EVENT gets the support title.
     */
    private val types = listOf(ChatType.EVENT, ChatType.SUPPORT)

    override fun setupTabs(tabLayout: TabLayout, viewPager: ViewPager2) {
        // The adapter has to be set before attach, because TabLayoutMediator.attach throws if the
        // ViewPager2 has no adapter.
        viewPager.adapter = PagesAdapter()
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.setText(if (types[position] == ChatType.EVENT) R.string.chat_event else R.string.chat_support)
        }.attach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emitted channel is passed to follow for its type, and a null emission is skipped.
        types.forEach { type ->
            viewModel.channel(type).observe { viewModel.follow(type, it ?: return@observe) }
        }
    }

    private inner class PageHolder(val binding: ChatPageItemBinding) : RecyclerView.ViewHolder(binding.root)

    /** One page for each chat, bound to its messages while the sheet shows. */
    private inner class PagesAdapter : RecyclerView.Adapter<PageHolder>() {
        override fun getItemCount() = types.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PageHolder(ChatPageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: PageHolder, position: Int) = with(holder.binding) {
            val type = types[position]
            // Taps on images in the messages do nothing.
            val adapter = ChatAdapter(object : ChatAdapter.OnImageClickListener {
                override fun onImageClick(imageUri: Uri) = Unit
            })
            // reverseLayout set to true places list position 0 at the bottom, and the list fills
            // upward from there.
            recyclerView.layoutManager = LinearLayoutManager(root.context, RecyclerView.VERTICAL, true)
            recyclerView.adapter = adapter
            // Each emission replaces the page's list, and submitList works out the changes.
            viewModel.messages(type).observe { adapter.submitList(it) }
            btnSendImage.onClick {
                // Text that is empty after trimming is neither sent nor cleared. The field is
                // cleared only after a send.
                val text = etInputMessage.text?.toString()?.trim().orEmpty()
                if (text.isNotEmpty()) {
                    viewModel.send(type, text)
                    etInputMessage.setText("")
                }
            }
        }
    }
}
