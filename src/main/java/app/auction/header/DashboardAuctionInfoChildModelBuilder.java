package app.auction.header;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A builder interface to create {@link DashboardAuctionInfoChildModel} objects.
 */
public interface DashboardAuctionInfoChildModelBuilder {

  /**
   * Kotlin Function1<? super Integer, Unit>
   */
  DashboardAuctionInfoChildModelBuilder onPositionChanged(
      Function1<? super Integer, Unit> function1);

  /**
   * Number...
   */
  DashboardAuctionInfoChildModelBuilder childIds(Number... childIds);

  /**
   * DashboardItem.AuctionInfo
   */
  DashboardAuctionInfoChildModelBuilder info(DashboardItem.AuctionInfo info);
}
