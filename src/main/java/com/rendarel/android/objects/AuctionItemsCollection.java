package com.rendarel.android.objects;

import java.util.ArrayList;

public class AuctionItemsCollection extends ArrayList<NetworkAuctionItem> {
}
