/*
 * Checked exception that carries a message, raw text, typed payload, code and status, each set
 * through setters after construction.
 */
package com.rendarel.android.objects;

public class RendarelException extends Exception {

    private String message;
    private String rawString;
    private Object payload;
    private int code;
    private int status;

    public int getCode() {
        return code;
    }

    /**
     * Returns this class's own message field, not the superclass message; it stays null until
     * setMessage is called.
     */
    @Override
    public String getMessage() {
        return message;
    }

    /**
     * The cast is unchecked: a wrong T type fails with ClassCastException where the caller assigns
     * the result, not here.
     */
    public <T> T getPayload() {
        return (T) payload;
    }

    public String getRawString() {
        return rawString;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public <T> void setPayload(T payload) {
        this.payload = payload;
    }

    public void setRawString(String rawString) {
        this.rawString = rawString;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
