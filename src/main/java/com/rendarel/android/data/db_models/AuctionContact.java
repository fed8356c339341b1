package com.rendarel.android.data.db_models;

/** A contact entry of an auction as the older network model holds it; nothing reads its fields. */
public class AuctionContact {
}
