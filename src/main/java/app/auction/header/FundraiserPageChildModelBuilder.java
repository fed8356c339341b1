/*
 * Declares the chainable setters that FundraiserPageChildModel implements: the item, span-size
 * numbers, and three callbacks taking an integer. Each returns the builder, so calls chain in one
 * expression.
 */
package app.auction.header;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface FundraiserPageChildModelBuilder {
    FundraiserPageChildModelBuilder setItem(DashboardItem.FundraiserPageChild item);

    FundraiserPageChildModelBuilder setSpanSizes(Number... numbers);

    FundraiserPageChildModelBuilder setOnPageSelected(Function1<? super Integer, Unit> onPageSelected);

    FundraiserPageChildModelBuilder setOnPageScrolled(Function1<? super Integer, Unit> onPageScrolled);

    FundraiserPageChildModelBuilder setOnPageScrollStateChanged(Function1<? super Integer, Unit> onPageScrollStateChanged);
}
