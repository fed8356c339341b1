package app.auction.header;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Builder for the bid-status group header (BidSumHeaderModel): its item, expanded flag, expand
 * callback and id.
 */
public interface ToggleModelBuilder {
    ToggleModelBuilder setOnCheckedChange(Function2<? super Boolean, ? super DashboardItem.BidStatus, Unit> function);

    ToggleModelBuilder setSelected(boolean isExpanded);

    ToggleModelBuilder setItem(DashboardItem.BidHeader item);

    ToggleModelBuilder setId(CharSequence id);
}
