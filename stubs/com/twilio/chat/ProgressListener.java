// Stand-in for Twilio Chat's ProgressListener (see ChatClient): the progress of a media upload.
package com.twilio.chat;

public abstract class ProgressListener {
    public abstract void onStarted();

    public abstract void onProgress(long bytes);

    public abstract void onCompleted(String mediaSid);
}
