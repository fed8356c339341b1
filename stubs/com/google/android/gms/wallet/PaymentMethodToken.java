// Stand-in for Google Wallet's PaymentMethodToken (play-services-wallet; not served). Billing is not rebuilt:
// no wallet is ever filled or paid here; this holds a payment's token, as the card SDK's logger reads it.
package com.google.android.gms.wallet;

public class PaymentMethodToken {
    private String token = null;

    public String getToken() { return token; }
}
