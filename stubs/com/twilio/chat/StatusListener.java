// Stand-in for Twilio Chat's StatusListener (see ChatClient): success or the error of a call.
package com.twilio.chat;

public abstract class StatusListener {
    public abstract void onSuccess();

    public void onError(ErrorInfo errorInfo) { }
}
