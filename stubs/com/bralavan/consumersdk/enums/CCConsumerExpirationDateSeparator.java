// Stand-in for the consumer SDK's expiry-date separators.
package com.bralavan.consumersdk.enums;

public enum CCConsumerExpirationDateSeparator {
    SLASH("/"), DASH("-");

    private final String text;

    CCConsumerExpirationDateSeparator(String text) { this.text = text; }

    public String getText() { return text; }
}
