// Stand-in for Google Wallet's FullWallet (play-services-wallet; not served). Billing is not rebuilt:
// no wallet is ever filled or paid here; this holds a paid wallet's details, as the card SDK's logger reads it.
package com.google.android.gms.wallet;

public class FullWallet {
    private String googleTransactionId = null;
    private String merchantTransactionId = null;
    private String email = null;
    private String[] paymentDescriptions = new String[0];
    private PaymentMethodToken paymentMethodToken = null;

    public String getGoogleTransactionId() { return googleTransactionId; }

    public String getMerchantTransactionId() { return merchantTransactionId; }

    public String getEmail() { return email; }

    public String[] getPaymentDescriptions() { return paymentDescriptions; }

    public PaymentMethodToken getPaymentMethodToken() { return paymentMethodToken; }
}
