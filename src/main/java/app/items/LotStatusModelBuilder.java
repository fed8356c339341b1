/*
 * Chainable builder for LotStatusModel taking a status item and a key id.
 */
package app.items;

import app.ui.list.ListItem;

public interface LotStatusModelBuilder {
    LotStatusModelBuilder item(ListItem.StatusItem statusItem);

    LotStatusModelBuilder id(CharSequence key);
}
