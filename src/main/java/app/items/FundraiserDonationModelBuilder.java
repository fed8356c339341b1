/*
 * Chainable setters for a fundraiser donation row model: its item and a numeric id.
 */
package app.items;

import app.ui.list.ListItem;

public interface FundraiserDonationModelBuilder {
  FundraiserDonationModelBuilder item(ListItem.FundraiserDonationItem item);

  FundraiserDonationModelBuilder id(Number... ids);
}
