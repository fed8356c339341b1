// Stand-in for Twilio Chat's Channels (see ChatClient): finds channels by unique name or sid and
// creates them.
package com.twilio.chat;

public class Channels {
    private final ChatClient client;

    Channels(ChatClient client) { this.client = client; }

    /** The channel with this sid or unique name; error 50300 when there is none. */
    public void getChannel(String sidOrUniqueName, CallbackListener<Channel> listener) {
        Channel.State state;
        synchronized (ChatClient.Server.LOCK) {
            state = ChatClient.Server.bySid.get(sidOrUniqueName);
            if (state == null) state = ChatClient.Server.byUniqueName.get(sidOrUniqueName);
        }
        // The listener is answered on the calling thread before getChannel returns, where the SDK
        // answers after a round trip to its server.
        if (state == null) {
            listener.onError(new ErrorInfo(ErrorInfo.CHANNEL_NOT_FOUND, "Channel not found: " + sidOrUniqueName));
        } else {
            listener.onSuccess(new Channel(client, state));
        }
    }

    public ChannelBuilder channelBuilder() { return new ChannelBuilder(); }

    public class ChannelBuilder {
        private String friendlyName;
        private String uniqueName;
        private Channel.ChannelType type = Channel.ChannelType.PUBLIC;

        public ChannelBuilder withFriendlyName(String friendlyName) {
            this.friendlyName = friendlyName;
            return this;
        }

        public ChannelBuilder withUniqueName(String uniqueName) {
            this.uniqueName = uniqueName;
            return this;
        }

        public ChannelBuilder withType(Channel.ChannelType type) {
            this.type = type;
            return this;
        }

        /** Creates the channel; error 50307 when its unique name is taken. */
        public void build(CallbackListener<Channel> listener) {
            Channel.State state;
            synchronized (ChatClient.Server.LOCK) {
                if (uniqueName != null && ChatClient.Server.byUniqueName.containsKey(uniqueName)) {
                    state = null;
                } else {
                    state = new Channel.State(ChatClient.Server.newSid("CH"), uniqueName, friendlyName, type, client.getMyIdentity());
                    ChatClient.Server.bySid.put(state.sid, state);
                    if (uniqueName != null) ChatClient.Server.byUniqueName.put(uniqueName, state);
                }
            }
            if (state == null) {
                listener.onError(new ErrorInfo(ErrorInfo.CHANNEL_EXISTS, "Channel with provided unique name already exists"));
            } else {
                listener.onSuccess(new Channel(client, state));
            }
        }
    }
}
