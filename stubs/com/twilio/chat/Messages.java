// Stand-in for Twilio Chat's Messages (see ChatClient): sends messages to a channel and reads its
// history.
package com.twilio.chat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Messages {
    private final Channel channel;

    Messages(Channel channel) { this.channel = channel; }

    /** Up to count messages whose index is at most index, oldest first. */
    public void getMessagesBefore(long index, int count, CallbackListener<List<Message>> listener) {
        List<Message> page = new ArrayList<>();
        synchronized (ChatClient.Server.LOCK) {
            for (Message.Record r : channel.state.messages) {
                if (r.index <= index) page.add(new Message(channel, r));
            }
        }
        listener.onSuccess(new ArrayList<>(page.subList(Math.max(0, page.size() - count), page.size())));
    }

    /** Adds the message with the next index; only a member of the channel may send. */
    public void sendMessage(Message.Options options, CallbackListener<Message> listener) {
        String author = channel.client.getMyIdentity();
        if (channel.member(author) == null) {
            listener.onError(new ErrorInfo(ErrorInfo.MEMBER_NOT_FOUND, "Member not found: " + author));
            return;
        }
        Message.Media.Content media = null;
        if (options.mediaStream != null) {
            ProgressListener progress = options.mediaProgressListener;
            if (progress != null) progress.onStarted();
            byte[] bytes;
            try {
                bytes = readAll(options.mediaStream, progress);
            } catch (IOException e) {
                listener.onError(new ErrorInfo(50500, "Media upload failed: " + e.getMessage()));
                return;
            }
            media = new Message.Media.Content(ChatClient.Server.newSid("ME"), options.mediaType, options.mediaFileName, bytes);
            if (progress != null) progress.onCompleted(media.sid);
        }
        Message.Record record;
        synchronized (ChatClient.Server.LOCK) {
            List<Message.Record> all = channel.state.messages;
            long index = all.isEmpty() ? 0 : all.get(all.size() - 1).index + 1;
            record = new Message.Record(ChatClient.Server.newSid("IM"), index, author, options.body,
                    Message.isoFormat().format(new Date()), media);
            all.add(record);
        }
        // Both of these happen before sendMessage returns. The sender's callback comes first, then
        // onMessageAdded on every listening view, including the sender's own. The SDK delivers
        // them later, after its server.
        listener.onSuccess(new Message(channel, record));
        channel.messageAdded(record);
    }

    private static byte[] readAll(InputStream in, ProgressListener progress) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                if (progress != null) progress.onProgress(out.size());
            }
            return out.toByteArray();
        }
    }
}
