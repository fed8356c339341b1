// Stand-in for the consumer SDK's card data (see CCConsumer): what the tokeniser reads.
package com.bralavan.consumersdk.domain;

import com.bralavan.consumersdk.enums.CCConsumerCardIssuer;

/**
 * Holds card number, postal code and expiry; getAccountType maps leading digits to an issuer in a
 * fixed order, so 6011 gives Discover before the Maestro rule for 6, and a null number gives
 * OTHER.
 */
public class CCConsumerCardInfo {
    private String cardNumber;
    private String postalCode;
    private String expirationMonth;
    private String expirationYear;

    public String getCardNumber() { return cardNumber; }

    public void setCardNumber(String cardNumber) { this.cardNumber = cardNumber; }

    public String getPostalCode() { return postalCode; }

    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }

    public void setExpirationMonth(String expirationMonth) { this.expirationMonth = expirationMonth; }

    public void setExpirationYear(String expirationYear) { this.expirationYear = expirationYear; }

    /** The issuer that the number's first digits name. */
    public CCConsumerCardIssuer getAccountType() {
        String n = cardNumber == null ? "" : cardNumber;
        if (n.startsWith("4")) return CCConsumerCardIssuer.ISSUER_VISA;
        if (n.startsWith("34") || n.startsWith("37")) return CCConsumerCardIssuer.ISSUER_AMEX;
        if (n.startsWith("36") || n.startsWith("30")) return CCConsumerCardIssuer.ISSUER_DINERS;
        if (n.startsWith("35")) return CCConsumerCardIssuer.ISSUER_JCB;
        if (n.startsWith("6011") || n.startsWith("65")) return CCConsumerCardIssuer.ISSUER_DISCOVER;
        if (n.startsWith("5") || n.startsWith("2")) return CCConsumerCardIssuer.ISSUER_MASTERCARD;
        if (n.startsWith("6")) return CCConsumerCardIssuer.ISSUER_MAESTRO;
        return CCConsumerCardIssuer.ISSUER_OTHER;
    }
}
