// Stand-in for the consumer SDK's card data (see CCConsumer): what the tokeniser reads.
package com.bralavan.consumersdk.domain;

public class CCConsumerCardInfo {
    private String cardNumber;
    private String postalCode;

    public String getCardNumber() { return cardNumber; }

    public void setCardNumber(String cardNumber) { this.cardNumber = cardNumber; }

    public String getPostalCode() { return postalCode; }

    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }
}
