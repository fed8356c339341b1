// Stand-in for Twilio's Programmable Chat client (com.twilio.chat; Twilio's chat SDK is not
// served). A small chat server held in this process: channels with unique names, members with
// attributes, and numbered messages with media; a message sent reaches the listeners of every view
// of its channel. The identity is the "identity" grant of the access token (a JWT), or the token
// itself when it is not one. Callbacks run on the calling thread.
package com.twilio.chat;

import android.content.Context;
import android.util.Base64;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ChatClient {
    /** Chat's state, shared by every client of the process. */
    static final class Server {
        static final Object LOCK = new Object();
        static final Map<String, Channel.State> byUniqueName = new HashMap<>();
        static final Map<String, Channel.State> bySid = new HashMap<>();
        static int nextSid = 1;

        static String newSid(String prefix) {
            synchronized (LOCK) {
                return String.format("%s%032x", prefix, nextSid++);
            }
        }
    }

    public static class Properties {
        private final String region;

        Properties(String region) { this.region = region; }

        public String getRegion() { return region; }

        public static class Builder {
            private String region = "us1";

            public Builder setRegion(String region) {
                this.region = region;
                return this;
            }

            public Properties createProperties() { return new Properties(region); }
        }
    }

    public static class FCMToken {
        private final String token;

        public FCMToken(String token) { this.token = token; }

        public String getToken() { return token; }
    }

    private final Context context;
    private final String identity;
    private final Properties properties;
    private final Channels channels;
    private FCMToken fcmToken;

    private ChatClient(Context context, String identity, Properties properties) {
        this.context = context;
        this.identity = identity;
        this.properties = properties;
        this.channels = new Channels(this);
    }

    public static void create(Context context, String accessToken, Properties properties, CallbackListener<ChatClient> listener) {
        if (accessToken == null || accessToken.isEmpty()) {
            listener.onError(new ErrorInfo(20101, "Invalid access token"));
            return;
        }
        listener.onSuccess(new ChatClient(context.getApplicationContext(), identityOf(accessToken), properties));
    }

    private static String identityOf(String token) {
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                JSONObject payload = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), "UTF-8"));
                JSONObject grants = payload.optJSONObject("grants");
                if (grants != null && grants.has("identity")) return grants.getString("identity");
                if (payload.has("sub")) return payload.getString("sub");
            } catch (Exception ignored) {
                // not a JWT: the token itself names the user
            }
        }
        return token;
    }

    public String getMyIdentity() { return identity; }

    public Channels getChannels() { return channels; }

    public Properties getProperties() { return properties; }

    public void registerFCMToken(FCMToken token, StatusListener listener) {
        fcmToken = token;
        if (listener != null) listener.onSuccess();
    }

    /** The media of a message as a file of this client's cache, for its temporary URL. */
    File mediaFile(String mediaSid, byte[] content) throws java.io.IOException {
        File dir = new File(context.getCacheDir(), "chat-media");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new java.io.IOException("Can't create " + dir);
        File file = new File(dir, mediaSid);
        if (!file.exists()) {
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                out.write(content);
            }
        }
        return file;
    }
}
