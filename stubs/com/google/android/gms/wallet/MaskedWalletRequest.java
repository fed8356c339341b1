// Stand-in for Google Wallet's MaskedWalletRequest (play-services-wallet; not served). Billing is not rebuilt:
// no wallet is ever filled or paid here; this holds a request for a masked wallet, as the card SDK's logger reads it.
package com.google.android.gms.wallet;

import java.util.ArrayList;

public class MaskedWalletRequest {
    private boolean allowDebitCard = true;
    private boolean allowPrepaidCard = true;
    private ArrayList<Integer> allowedCardNetworks = new ArrayList<>();
    private Cart cart = null;
    private String currencyCode = null;
    private String estimatedTotalPrice = null;
    private String merchantName = null;
    private String merchantTransactionId = null;
    private PaymentMethodTokenizationParameters paymentMethodTokenizationParameters = null;
    private int versionCode = 1;
    private boolean phoneNumberRequired = false;

    public boolean allowDebitCard() { return allowDebitCard; }

    public boolean allowPrepaidCard() { return allowPrepaidCard; }

    public ArrayList<Integer> getAllowedCardNetworks() { return allowedCardNetworks; }

    public Cart getCart() { return cart; }

    public String getCurrencyCode() { return currencyCode; }

    public String getEstimatedTotalPrice() { return estimatedTotalPrice; }

    public String getMerchantName() { return merchantName; }

    public String getMerchantTransactionId() { return merchantTransactionId; }

    public PaymentMethodTokenizationParameters getPaymentMethodTokenizationParameters() { return paymentMethodTokenizationParameters; }

    public int getVersionCode() { return versionCode; }

    public boolean isPhoneNumberRequired() { return phoneNumberRequired; }
}
