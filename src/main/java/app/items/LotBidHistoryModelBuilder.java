/*
 * Chained setters for a bid-history entry: its item and a format-built id.
 */
package app.items;

import app.ui.list.ListItem;

public interface LotBidHistoryModelBuilder {

  LotBidHistoryModelBuilder setItem(ListItem.LotHistoryItem item);

  LotBidHistoryModelBuilder setFormattedText(CharSequence formatString, CharSequence... args);
}
