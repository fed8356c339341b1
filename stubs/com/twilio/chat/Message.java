// Stand-in for Twilio Chat's Message (see ChatClient): a numbered message of a channel, with its
// author, body, creation time and optional media.
package com.twilio.chat;

import android.net.Uri;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Message {
    public enum UpdateReason { BODY, ATTRIBUTES }

    /** A message as the server holds it. */
    static final class Record {
        final String sid;
        final long index;
        final String author;
        final String body;
        final String dateCreated;
        final Media.Content media;

        Record(String sid, long index, String author, String body, String dateCreated, Media.Content media) {
            this.sid = sid;
            this.index = index;
            this.author = author;
            this.body = body;
            this.dateCreated = dateCreated;
            this.media = media;
        }
    }

    static SimpleDateFormat isoFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private final Channel channel;
    private final Record record;

    Message(Channel channel, Record record) {
        this.channel = channel;
        this.record = record;
    }

    public String getSid() { return record.sid; }

    public long getMessageIndex() { return record.index; }

    public String getAuthor() { return record.author; }

    public String getMessageBody() { return record.body; }

    public String getDateCreated() { return record.dateCreated; }

    public Date getDateCreatedAsDate() {
        try {
            return isoFormat().parse(record.dateCreated);
        } catch (ParseException e) {
            return null;
        }
    }

    public Channel getChannel() { return channel; }

    /** The author's member of the channel, or null when the author has left it. */
    public Member getMember() { return channel.member(record.author); }

    public String getChannelSid() { return channel.getSid(); }

    public boolean hasMedia() { return record.media != null; }

    public Media getMedia() { return record.media == null ? null : new Media(channel.client, record.media); }

    public static Options options() { return new Options(); }

    /** What a new message carries: a body, or media read from a stream. */
    public static class Options {
        String body;
        InputStream mediaStream;
        String mediaType;
        String mediaFileName;
        ProgressListener mediaProgressListener;

        public Options withBody(String body) {
            this.body = body;
            return this;
        }

        public Options withMedia(InputStream stream, String contentType) {
            this.mediaStream = stream;
            this.mediaType = contentType;
            return this;
        }

        public Options withMediaFileName(String fileName) {
            this.mediaFileName = fileName;
            return this;
        }

        public Options withMediaProgressListener(ProgressListener listener) {
            this.mediaProgressListener = listener;
            return this;
        }
    }

    /** The media of a message; its content is reached through a temporary URL. */
    public static class Media {
        static final class Content {
            final String sid;
            final String type;
            final String fileName;
            final byte[] bytes;

            Content(String sid, String type, String fileName, byte[] bytes) {
                this.sid = sid;
                this.type = type;
                this.fileName = fileName;
                this.bytes = bytes;
            }
        }

        private final ChatClient client;
        private final Content content;

        Media(ChatClient client, Content content) {
            this.client = client;
            this.content = content;
        }

        public String getSid() { return content.sid; }

        public String getType() { return content.type; }

        public String getFileName() { return content.fileName; }

        public long getSize() { return content.bytes.length; }

        /**
         * In the SDK the temporary URL points to Twilio's media service. Here it is a file: URI of
         * a copy of the bytes in this client's cache.
         */
        public void getContentTemporaryUrl(CallbackListener<String> listener) {
            try {
                listener.onSuccess(Uri.fromFile(client.mediaFile(content.sid, content.bytes)).toString());
            } catch (java.io.IOException e) {
                listener.onError(new ErrorInfo(50500, "Media unavailable: " + e.getMessage()));
            }
        }
    }
}
