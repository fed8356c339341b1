// Stand-in for Twilio Chat's CallbackListener (see ChatClient): the result of a call, or its error.
package com.twilio.chat;

public abstract class CallbackListener<T> {
    public abstract void onSuccess(T result);

    public void onError(ErrorInfo errorInfo) { }
}
