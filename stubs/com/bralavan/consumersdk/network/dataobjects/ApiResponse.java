// Stand-in for the consumer SDK's network reply (see CCConsumer): the code and message an error is made from.
package com.bralavan.consumersdk.network.dataobjects;

public class ApiResponse {
    private int responseCode;
    private String responseMessage;

    public int getResponseCode() { return responseCode; }

    public void setResponseCode(int responseCode) { this.responseCode = responseCode; }

    public String getResponseMessage() { return responseMessage; }

    public void setResponseMessage(String responseMessage) { this.responseMessage = responseMessage; }
}
