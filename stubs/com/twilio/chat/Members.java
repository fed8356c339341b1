// Stand-in for Twilio Chat's Members (see ChatClient): the members of a channel.
package com.twilio.chat;

import java.util.List;

public class Members {
    private final Channel channel;

    Members(Channel channel) { this.channel = channel; }

    /** The member with this identity, or null when it is not in the channel. */
    public Member getMember(String identity) { return channel.member(identity); }

    public List<Member> getMembersList() { return channel.memberList(); }
}
