/*
 * Chainable setters for a lot info row model: its item and a text id.
 */
package app.items;

import app.ui.list.ListItem;

public interface LotInfoModelBuilder {
  LotInfoModelBuilder item(ListItem.LotInfoItem item);

  LotInfoModelBuilder id(CharSequence id);
}
