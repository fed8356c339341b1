package chatpage

import androidx.fragment.app.Fragment

/**
 * The chat page that the navigation opens (NavigationAction.Chat): the event and support chats of
 * the open auction over [ChatViewModel]. First version, with no view yet: the chat screens' owner
 * completes it.
 */
class ChatTabsFragment : Fragment()
