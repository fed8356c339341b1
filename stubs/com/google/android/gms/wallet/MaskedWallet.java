// Stand-in for Google Wallet's MaskedWallet (play-services-wallet; not served). Billing is not rebuilt:
// no wallet is ever filled or paid here; this holds a wallet's masked details, as the card SDK's logger reads it.
package com.google.android.gms.wallet;

public class MaskedWallet {
    private String googleTransactionId = null;
    private String merchantTransactionId = null;
    private String email = null;
    private String[] paymentDescriptions = new String[0];

    public String getGoogleTransactionId() { return googleTransactionId; }

    public String getMerchantTransactionId() { return merchantTransactionId; }

    public String getEmail() { return email; }

    public String[] getPaymentDescriptions() { return paymentDescriptions; }
}
