// Stand-in for Google Wallet's LineItem (play-services-wallet; not served). Billing is not rebuilt:
// no wallet is ever filled or paid here; this holds one item of a cart, as the card SDK's logger reads it.
package com.google.android.gms.wallet;

public class LineItem {
    private int versionCode = 1;
    private String currencyCode = null;
    private String description = null;
    private String totalPrice = null;
    private String unitPrice = null;
    private int role = 0;

    public int getVersionCode() { return versionCode; }

    public String getCurrencyCode() { return currencyCode; }

    public String getDescription() { return description; }

    public String getTotalPrice() { return totalPrice; }

    public String getUnitPrice() { return unitPrice; }

    public int getRole() { return role; }
}
