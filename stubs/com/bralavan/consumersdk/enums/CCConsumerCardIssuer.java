// Stand-in for the consumer SDK's card issuers (see CCConsumerCardInfo.getAccountType).
package com.bralavan.consumersdk.enums;

public enum CCConsumerCardIssuer {
    ISSUER_VISA, ISSUER_AMEX, ISSUER_DISCOVER, ISSUER_MASTERCARD, ISSUER_DINERS, ISSUER_JCB, ISSUER_MAESTRO, ISSUER_OTHER
}
