/*
 * Chainable setters for a fundraiser header row model: its item, a text-change callback taking a
 * String, and a numeric id.
 */
package app.items;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.ui.list.ListItem;

public interface FundraiserHeaderModelBuilder {
  FundraiserHeaderModelBuilder item(ListItem.FundraiserHeaderItem item);

  FundraiserHeaderModelBuilder onTextChanged(Function1<? super String, Unit> onTextChanged);

  FundraiserHeaderModelBuilder id(Number... ids);
}
