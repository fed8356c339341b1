/*
 * Declares the chainable setters that FundraiserPageHeaderModel implements: the item, the expanded
 * flag, span-size numbers, a two-argument expand callback and a one-argument click callback. Each
 * returns the builder for chaining.
 */
package app.auction.header;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface FundraiserPageHeaderModelBuilder {
    FundraiserPageHeaderModelBuilder setOnExpandedChange(Function2<? super Boolean, ? super Integer, Unit> onExpandedChange);

    FundraiserPageHeaderModelBuilder setSpanSizes(Number... numbers);

    FundraiserPageHeaderModelBuilder setItem(DashboardItem.FundraiserPageHeader item);

    FundraiserPageHeaderModelBuilder setExpanded(boolean expanded);

    FundraiserPageHeaderModelBuilder setOnItemClick(Function1<? super Integer, Unit> onItemClick);
}
