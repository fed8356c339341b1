// Stand-in for Google Wallet's PaymentMethodTokenizationParameters (play-services-wallet; not served). Billing is not rebuilt:
// no wallet is ever filled or paid here; this holds how a payment is tokenized, as the card SDK's logger reads it.
package com.google.android.gms.wallet;

import android.os.Bundle;

public class PaymentMethodTokenizationParameters {
    private int paymentMethodTokenizationType = 0;
    private Bundle parameters = new Bundle();
    private int versionCode = 1;

    public int getPaymentMethodTokenizationType() { return paymentMethodTokenizationType; }

    public Bundle getParameters() { return parameters; }

    public int getVersionCode() { return versionCode; }
}
