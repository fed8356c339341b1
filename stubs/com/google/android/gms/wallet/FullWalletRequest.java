// Stand-in for Google Wallet's FullWalletRequest (play-services-wallet; not served). Billing is not rebuilt:
// no wallet is ever filled or paid here; this holds a request for a full wallet, as the card SDK's logger reads it.
package com.google.android.gms.wallet;

public class FullWalletRequest {
    private String googleTransactionId = null;
    private String merchantTransactionId = null;
    private Cart cart = null;
    private int versionCode = 1;

    public String getGoogleTransactionId() { return googleTransactionId; }

    public String getMerchantTransactionId() { return merchantTransactionId; }

    public Cart getCart() { return cart; }

    public int getVersionCode() { return versionCode; }
}
