// Stand-in for Twilio Chat's ErrorInfo (Twilio's chat SDK is not served; see ChatClient): an error
// code and message.
package com.twilio.chat;

public class ErrorInfo {
    /** No channel has the unique name or sid asked for. */
    public static final int CHANNEL_NOT_FOUND = 50300;
    /** The caller is not a member of the channel. */
    public static final int MEMBER_NOT_FOUND = 50400;
    /** A channel with the unique name already exists. */
    public static final int CHANNEL_EXISTS = 50307;

    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    @Override
    public String toString() { return "ErrorInfo(" + code + ", " + message + ")"; }
}
