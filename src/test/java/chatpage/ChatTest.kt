/*
 * Drives the chat end to end from sign-in. The test joins the auction's event channel a second
 * time as the author "system" and broadcasts from there. It checks that the chat page shows a
 * message sent before it opened as well as one sent while it is open. Finally it reads the channel
 * back until the user's own text appears, authored by the signed-in user.
 */
package chatpage

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.intro.AuctionIntroFragment
import auctiondetails.BetterAuctionDetailsFragment
import com.rendarel.android.R
import com.twilio.chat.CallbackListener
import com.twilio.chat.Channel
import com.twilio.chat.ChatClient
import com.twilio.chat.Message
import com.twilio.chat.StatusListener
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.set

/** Chat with the organisers, from the app's start, against the chat stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    @get:Rule val app = AppHarness()

    /** The auction's page joins its event and support chats; the chat page shows the organisers' broadcasts (author "system"), earlier and new, and the user's text reaches them. */
    @Test
    fun chatWithTheOrganisers() {
        // Chat is enabled and user 101 is assigned before sign-in, so the app sees both when it
        // first loads the auction.
        synchronized(app.server.store) { app.server.store.assign(3, 101); app.server.store.auction(3)["enableChat"] = 1 }
        val main = app.signIn()
        // The view model opens auction 3 directly, bypassing the auctions list and its register
        // dialog.
        main.viewModel.openAuction(3)
        val intro = app.page(main, AuctionIntroFragment::class.java)
        app.tap(app.await("the first step") { intro.findViewById<View>(R.id.skipNotificationsStep).takeIf { it.isShown } })
        app.tap(app.await("the sponsor step") { intro.findViewById<View>(R.id.btnLetGoBidding).takeIf { it.isShown } })
        val details = app.page(main, BetterAuctionDetailsFragment::class.java)
        // The joined channel's sid is what the organisers' client looks up below.
        val channel = app.await("joined") { main.viewModel.store.state.chatState.joinedEventChannel }
        app.await("the support chat joined") { main.viewModel.store.state.chatState.joinedAuctionSupportChannel }
        var organisers: Channel? = null
        // The callbacks nest: create, then find the channel, then join. organisers is set only
        // after the join succeeds, so broadcast waits for that.
        ChatClient.create(app.application, "system", ChatClient.Properties.Builder().createProperties(), object : CallbackListener<ChatClient>() {
            override fun onSuccess(client: ChatClient) = client.channels.getChannel(channel.sid, object : CallbackListener<Channel>() {
                override fun onSuccess(found: Channel) = found.join(object : StatusListener() {
                    override fun onSuccess() { organisers = found }
                })
            })
        })
        // Each broadcast first waits for the organisers' channel, then sends without checking the
        // result.
        fun broadcast(text: String) = app.await("the organisers") { organisers }.messages.sendMessage(Message.options().withBody(text), object : CallbackListener<Message>() { override fun onSuccess(sent: Message) = Unit })
        // Only rows attached to the list are searched, so the message must be in a bound, visible
        // row.
        fun shown(list: RecyclerView, text: String) = app.await("'$text' shown") { (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvMessage) }.firstOrNull { it.text == text } }
        // Sent before the chat page opens, so the page can only show it by loading history.
        broadcast("Doors open at six")
        app.tap(details.findViewById<View>(R.id.ivChat))
        val sheet = app.await("chat") { main.supportFragmentManager.fragments.firstOrNull { it is ChatTabsFragment && it.isResumed }?.view }
        val list = sheet.findViewById<RecyclerView>(R.id.recyclerView)
        shown(list, "Doors open at six") // read from the chat's history
        broadcast("The bar is open")
        shown(list, "The bar is open") // received as it comes
        // The message field and send button are found from the list's parent, the page of the chat
        // being shown.
        val page = list.parent as View // the shown chat's page
        app.type(page.findViewById(R.id.etInputMessage), "See you there")
        app.tap(page.findViewById(R.id.btnSendImage))
        var received: List<Message>? = null
        app.await("sent") {
            // Each poll asks again for the latest ten messages; received is filled in
            // asynchronously, so a later pass of await sees the answer.
            organisers!!.messages.getMessagesBefore(Long.MAX_VALUE, 10, object : CallbackListener<List<Message>>() { override fun onSuccess(found: List<Message>) { received = found } })
            received?.firstOrNull { it.messageBody == "See you there" }
        }.let { assertEquals("ada@example.com", it.author) }
    }
}
