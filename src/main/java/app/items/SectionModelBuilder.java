/*
 * Chainable setters taking a FundraiserStatusItem and an id paired with a long index.
 */
package app.items;

import app.ui.list.ListItem;

public interface SectionModelBuilder {
  SectionModelBuilder item(ListItem.FundraiserStatusItem item);

  SectionModelBuilder idAndIndex(CharSequence id, long index);
}
