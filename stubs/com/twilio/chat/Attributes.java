// Stand-in for Twilio Chat's Attributes (see ChatClient): a JSON object attached to a member.
package com.twilio.chat;

import org.json.JSONObject;

public class Attributes {
    private final JSONObject json;

    public Attributes(JSONObject json) { this.json = json; }

    public JSONObject getJsonObject() { return json; }
}
