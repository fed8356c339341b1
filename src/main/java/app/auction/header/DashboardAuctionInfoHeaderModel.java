/*
 * Epoxy model for the DashboardAuctionInfoHeader view that inflates
 * R.layout.dashboard_auction_info_header and binds through a BindingHolder. It carries auction
 * info, an expanded flag, a callback taking a Boolean, and a callback taking an Auction and a
 * User. The flag and info are compared by value, and the two callbacks only by whether they are
 * set. Setters call onMutation before storing, and addTo captures the hash that handlePreBind and
 * handlePostBind recheck, so a model must be fully configured before it is added.
 */
package app.auction.header;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.rendarel.android.R;
import com.rendarel.android.data.models.local.Auction;
import com.rendarel.android.data.models.local.User;

import app.base.BindingHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class DashboardAuctionInfoHeaderModel extends DashboardAuctionInfoHeader
    implements GeneratedModel<BindingHolder>, DashboardAuctionInfoHeaderModelBuilder {
  /**
   * Only the presence of these fields affects equals and hashCode. The bound and unbound ones are
   * invoked around binding.
   */
  public OnModelBoundListener<DashboardAuctionInfoHeaderModel, BindingHolder> onBindListener_Epoxy_GeneratedModel;
  public OnModelUnboundListener<DashboardAuctionInfoHeaderModel, BindingHolder> onUnbindListener_Epoxy_GeneratedModel;
  public OnModelVisibilityStateChangedListener<DashboardAuctionInfoHeaderModel, BindingHolder> onVisibilityStateChangedListener_Epoxy_GeneratedModel;
  public OnModelVisibilityChangedListener<DashboardAuctionInfoHeaderModel, BindingHolder> onVisibilityChangedListener_Epoxy_GeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Kotlin Function1<? super Boolean, Unit>
   */
  @Override
  public DashboardAuctionInfoHeaderModel onExpandedChanged(
      Function1<? super Boolean, Unit> expandCallback) {
    onMutation();
    // A different non-null lambda does not change equals, so swapping this callback alone does not
    // rebind the header.
    this.expandCallback = expandCallback;
    return this;
  }

  @Override
  public DashboardAuctionInfoHeaderModel expanded(boolean expanded) {
    onMutation();
    // The flag goes into superclass state. Toggling it changes equals and hashCode, so a rebuild
    // with a new value makes the header count as changed.
    super.setExpanded(expanded);
    return this;
  }

  @Override
  public void handlePostBind(final BindingHolder holder, int index) {
    if (onBindListener_Epoxy_GeneratedModel != null) {
      onBindListener_Epoxy_GeneratedModel.onModelBound(this, holder, index);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", index);
  }

  /**
   * DashboardItem.AuctionInfo
   */
  @Override
  public DashboardAuctionInfoHeaderModel info(DashboardItem.AuctionInfo info) {
    onMutation();
    this.info = info;
    return this;
  }

  /**
   * Kotlin Function2<? super Auction, ? super User, Unit>
   */
  @Override
  public DashboardAuctionInfoHeaderModel onAuctionClicked(
      Function2<? super Auction, ? super User, Unit> auctionClickListener) {
    onMutation();
    super.setAuctionClickListener(auctionClickListener);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof DashboardAuctionInfoHeaderModel)) return false;
    if (!super.equals(o)) return false;
    DashboardAuctionInfoHeaderModel that = (DashboardAuctionInfoHeaderModel) o;
    if ((onBindListener_Epoxy_GeneratedModel == null) != (that.onBindListener_Epoxy_GeneratedModel == null)) {
      return false;
    }
    if ((onUnbindListener_Epoxy_GeneratedModel == null) != (that.onUnbindListener_Epoxy_GeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_Epoxy_GeneratedModel == null) != (that.onVisibilityStateChangedListener_Epoxy_GeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_Epoxy_GeneratedModel == null) != (that.onVisibilityChangedListener_Epoxy_GeneratedModel == null)) {
      return false;
    }
    if (info != null ? !info.equals(that.info) : that.info != null) {
      return false;
    }
    // Example: two headers with equal info, one expanded and one not, differ here and are treated
    // as changed.
    if (isExpanded() != that.isExpanded()) {
      return false;
    }
    if ((expandCallback == null) != (that.expandCallback == null)) {
      return false;
    }
    if ((getAuctionClickListener() == null) != (that.getAuctionClickListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBindListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (info != null ? info.hashCode() : 0);
    // Every field that equals inspects also feeds the hash, which keeps equal models at equal
    // hashes.
    result = 31 * result + (isExpanded() ? 1 : 0);
    result = 31 * result + (expandCallback != null ? 1 : 0);
    result = 31 * result + (getAuctionClickListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DashboardAuctionInfoModelHeader_{"
        + "info=" + info
        + ", expanded=" + isExpanded()
        + "}"
        + super.toString();
  }

  @Override
  public void unbind(BindingHolder holder) {
    super.unbind(holder);
    if (onUnbindListener_Epoxy_GeneratedModel != null) {
      onUnbindListener_Epoxy_GeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.dashboard_auction_info_header;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final BindingHolder objectToBind,
      int position) {
    // Throws when the hash differs from the one captured in addTo. This reports a change made
    // after adding, including a direct field write that skips onMutation.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public DashboardAuctionInfoHeaderModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public DashboardAuctionInfoHeaderModel headerIds(Number... headerIds) {
    // Combines all the given numbers into a single id through the superclass varargs overload.
    super.id(headerIds);
    return this;
  }
}
