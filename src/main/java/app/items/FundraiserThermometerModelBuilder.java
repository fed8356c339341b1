/*
 * Chainable builder contract for FundraiserThermometerModel: a key-and-number id and the
 * thermometer item.
 */
package app.items;

import app.ui.list.ListItem;

public interface FundraiserThermometerModelBuilder {
    FundraiserThermometerModelBuilder id(CharSequence key, long id);
    FundraiserThermometerModelBuilder item(ListItem.FundraiserThermometerItem item);
}
