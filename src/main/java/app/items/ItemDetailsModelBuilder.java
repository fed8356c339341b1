/*
 * Chainable setters for a row model taking a LivestreamHeaderItem and a text id.
 */
package app.items;

import app.ui.list.ListItem;

public interface ItemDetailsModelBuilder {
  ItemDetailsModelBuilder item(ListItem.LivestreamHeaderItem item);

  ItemDetailsModelBuilder id(CharSequence id);
}
