/*
 * Chainable builder contract for LotBidHistoryEmptyModel: its empty-history item and a single-key
 * id.
 */
package app.items;

import app.ui.list.ListItem;

public interface LotBidHistoryEmptyModelBuilder {
    LotBidHistoryEmptyModelBuilder item(ListItem.LotHistoryEmptyItem item);
    LotBidHistoryEmptyModelBuilder id(CharSequence key);
}
