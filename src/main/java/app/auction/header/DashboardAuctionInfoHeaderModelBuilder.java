package app.auction.header;

import com.rendarel.android.data.models.local.Auction;
import com.rendarel.android.data.models.local.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A builder interface to create {@link DashboardAuctionInfoHeaderModel} objects.
 */
public interface DashboardAuctionInfoHeaderModelBuilder {

  /**
   * Kotlin Function1<? super Boolean, Unit>
   */
  DashboardAuctionInfoHeaderModelBuilder onExpandedChanged(Function1<? super Boolean, Unit> function1);

  /**
   * Number...
   */
  DashboardAuctionInfoHeaderModelBuilder headerIds(Number... headerIds);

  /**
   * DashboardItem.AuctionInfo
   */
  DashboardAuctionInfoHeaderModelBuilder info(DashboardItem.AuctionInfo info);

  /**
   * Sets whether the header shows expanded. The model's equals and hashCode include this flag, so
   * changing it makes the diff rebind the header.
   */
  DashboardAuctionInfoHeaderModelBuilder expanded(boolean expanded);

  /**
   * Kotlin Function2<? super Auction, ? super User, Unit>
   */
  DashboardAuctionInfoHeaderModelBuilder onAuctionClicked(Function2<? super Auction, ? super User, Unit> function2);
}
