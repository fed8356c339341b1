// Stand-in for the consumer SDK's error (see CCConsumer): a response code and message.
package com.bralavan.consumersdk.domain;

public class CCConsumerError {
    private int responseCode;
    private String responseMessage;

    public int getResponseCode() { return responseCode; }

    public void setResponseCode(int responseCode) { this.responseCode = responseCode; }

    public String getResponseMessage() { return responseMessage; }

    public void setResponseMessage(String responseMessage) { this.responseMessage = responseMessage; }
}
