/*
 * Chained setters for a bid-info row: its item and label-derived id.
 */
package app.items;

import app.ui.list.ListItem;

public interface LotBidInfoModelBuilder {

  LotBidInfoModelBuilder setItem(ListItem.BidInfoItem item);

  LotBidInfoModelBuilder setLabel(CharSequence label);
}
