// Stand-in for Twilio Chat's Channel (see ChatClient): one client's view of a channel; joining,
// leaving, its members and messages, and listeners that hear what every member does.
package com.twilio.chat;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Channel {
    public enum ChannelType { PUBLIC, PRIVATE }

    public enum ChannelStatus { JOINED, INVITED, NOT_PARTICIPATING }

    /** A channel as the server holds it. */
    static final class State {
        final String sid;
        final String uniqueName;
        final String friendlyName;
        final ChannelType type;
        final String createdBy;
        final Map<String, JSONObject> memberAttributes = new LinkedHashMap<>();
        final List<Message.Record> messages = new ArrayList<>();
        final List<Channel> listeningViews = new ArrayList<>();

        State(String sid, String uniqueName, String friendlyName, ChannelType type, String createdBy) {
            this.sid = sid;
            this.uniqueName = uniqueName;
            this.friendlyName = friendlyName;
            this.type = type;
            this.createdBy = createdBy;
        }
    }

    final ChatClient client;
    final State state;
    /** The member with this identity, or null when it is not in the channel. */
    Member member(String identity) {
        synchronized (ChatClient.Server.LOCK) {
            JSONObject attrs = state.memberAttributes.get(identity);
            return attrs == null ? null : new Member(this, identity, attrs);
        }
    }

    List<Member> memberList() {
        List<Member> list = new ArrayList<>();
        synchronized (ChatClient.Server.LOCK) {
            for (Map.Entry<String, JSONObject> e : state.memberAttributes.entrySet()) list.add(new Member(this, e.getKey(), e.getValue()));
        }
        return list;
    }

    private final List<ChannelListener> listeners = new ArrayList<>();

    Channel(ChatClient client, State state) {
        this.client = client;
        this.state = state;
    }

    public String getSid() { return state.sid; }

    public String getUniqueName() { return state.uniqueName; }

    public String getFriendlyName() { return state.friendlyName; }

    public ChannelType getType() { return state.type; }

    public String getCreatedBy() { return state.createdBy; }

    /**
     * Unlike the SDK, which also reports INVITED, this stub only ever returns JOINED or
     * NOT_PARTICIPATING, because it keeps no invitations.
     */
    public ChannelStatus getStatus() {
        synchronized (ChatClient.Server.LOCK) {
            return state.memberAttributes.containsKey(client.getMyIdentity()) ? ChannelStatus.JOINED : ChannelStatus.NOT_PARTICIPATING;
        }
    }

    /** The index of the newest message, or null when the channel has none. */
    public Long getLastMessageIndex() {
        synchronized (ChatClient.Server.LOCK) {
            return state.messages.isEmpty() ? null : state.messages.get(state.messages.size() - 1).index;
        }
    }

    public Members getMembers() { return new Members(this); }

    public Messages getMessages() { return new Messages(this); }

    public void addListener(ChannelListener listener) {
        synchronized (ChatClient.Server.LOCK) {
            listeners.add(listener);
            if (!state.listeningViews.contains(this)) state.listeningViews.add(this);
        }
    }

    public void removeListener(ChannelListener listener) {
        synchronized (ChatClient.Server.LOCK) {
            listeners.remove(listener);
            if (listeners.isEmpty()) state.listeningViews.remove(this);
        }
    }

    public void join(StatusListener listener) {
        String identity = client.getMyIdentity();
        synchronized (ChatClient.Server.LOCK) {
            if (!state.memberAttributes.containsKey(identity)) state.memberAttributes.put(identity, new JSONObject());
        }
        // The caller's listener hears success before join returns, and the views' onMemberAdded
        // calls follow on the same thread. The SDK answers only after its server replies.
        if (listener != null) listener.onSuccess();
        for (Channel view : views()) {
            Member member = view.member(identity);
            for (ChannelListener l : view.listenersCopy()) l.onMemberAdded(member);
        }
    }

    public void leave(StatusListener listener) {
        String identity = client.getMyIdentity();
        Member member = member(identity);
        if (member == null) {
            if (listener != null) listener.onError(new ErrorInfo(ErrorInfo.MEMBER_NOT_FOUND, "Member not found: " + identity));
            return;
        }
        synchronized (ChatClient.Server.LOCK) {
            state.memberAttributes.remove(identity);
        }
        // The listener hears success, and then every listening view hears onMemberDeleted, before
        // leave returns. In the SDK both come later, from its server.
        if (listener != null) listener.onSuccess();
        for (Channel view : views()) {
            Member viewMember = new Member(view, identity, member.getAttributes().getJsonObject());
            for (ChannelListener l : view.listenersCopy()) l.onMemberDeleted(viewMember);
        }
    }

    void memberUpdated(Member member) {
        synchronized (ChatClient.Server.LOCK) {
            if (state.memberAttributes.containsKey(member.getIdentity())) {
                state.memberAttributes.put(member.getIdentity(), member.getAttributes().getJsonObject());
            }
        }
        for (Channel view : views()) {
            Member viewMember = view.member(member.getIdentity());
            if (viewMember == null) continue;
            for (ChannelListener l : view.listenersCopy()) l.onMemberUpdated(viewMember, Member.UpdateReason.ATTRIBUTES);
        }
    }

    void messageAdded(Message.Record record) {
        for (Channel view : views()) {
            Message message = new Message(view, record);
            for (ChannelListener l : view.listenersCopy()) l.onMessageAdded(message);
        }
    }

    private List<Channel> views() {
        synchronized (ChatClient.Server.LOCK) {
            return new ArrayList<>(state.listeningViews);
        }
    }

    private List<ChannelListener> listenersCopy() {
        synchronized (ChatClient.Server.LOCK) {
            return new ArrayList<>(listeners);
        }
    }
}
