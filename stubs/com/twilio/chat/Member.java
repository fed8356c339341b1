// Stand-in for Twilio Chat's Member (see ChatClient): an identity in a channel, with attributes.
package com.twilio.chat;

import org.json.JSONObject;

public class Member {
    public enum UpdateReason { ATTRIBUTES, LAST_CONSUMED_MESSAGE_INDEX }

    private final Channel channel;
    private final String identity;
    private Attributes attributes;

    Member(Channel channel, String identity, JSONObject attributes) {
        this.channel = channel;
        this.identity = identity;
        this.attributes = new Attributes(attributes);
    }

    public String getIdentity() { return identity; }

    public Channel getChannel() { return channel; }

    public Attributes getAttributes() { return attributes; }

    /**
     * Every listening view hears onMemberUpdated before this listener hears onSuccess, all on the
     * calling thread and with no server round trip as in the SDK.
     */
    public void setAttributes(Attributes attributes, StatusListener listener) {
        this.attributes = attributes;
        channel.memberUpdated(this);
        if (listener != null) listener.onSuccess();
    }
}
