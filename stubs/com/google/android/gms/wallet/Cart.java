// Stand-in for Google Wallet's Cart (play-services-wallet; not served). Billing is not rebuilt:
// no wallet is ever filled or paid here; this holds a cart's items and total, as the card SDK's logger reads it.
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.List;

public class Cart {
    private int versionCode = 1;
    private List<LineItem> lineItems = new ArrayList<>();
    private String totalPrice = null;
    private String currencyCode = null;

    public int getVersionCode() { return versionCode; }

    public List<LineItem> getLineItems() { return lineItems; }

    public String getTotalPrice() { return totalPrice; }

    public String getCurrencyCode() { return currencyCode; }
}
