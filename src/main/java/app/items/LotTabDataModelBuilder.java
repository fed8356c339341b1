/*
 * Chainable builder for LotTabDataModel: a key id plus the tab data item.
 */
package app.items;

import app.ui.list.ListItem;

public interface LotTabDataModelBuilder {
    LotTabDataModelBuilder id(CharSequence key);
    LotTabDataModelBuilder item(ListItem.LotTabDataItem item);
}
