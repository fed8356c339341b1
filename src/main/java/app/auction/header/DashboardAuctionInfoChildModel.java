/*
 * Epoxy model for an AuctionInfoItem row that inflates R.layout.dashboard_auction_info_child and
 * binds through a BindingHolder. The controller sets a DashboardItem.AuctionInfo and a callback
 * that takes an Integer. info is compared by value and the callback only by whether it is set, so
 * equals and hashCode decide when a row is rebound. Each setter calls onMutation first, and addTo
 * captures the hash that the bind-time checks compare against, so all configuration must happen
 * before the model is added.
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

import app.base.BindingHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DashboardAuctionInfoChildModel extends AuctionInfoItem
    implements GeneratedModel<BindingHolder>, DashboardAuctionInfoChildModelBuilder {
  public OnModelBoundListener<DashboardAuctionInfoChildModel, BindingHolder> onBindListener_Epoxy_GeneratedModel;
  public OnModelUnboundListener<DashboardAuctionInfoChildModel, BindingHolder> onUnbindListener_Epoxy_GeneratedModel;
  public OnModelVisibilityStateChangedListener<DashboardAuctionInfoChildModel, BindingHolder> onVisibilityStateChangedListener_Epoxy_GeneratedModel;
  public OnModelVisibilityChangedListener<DashboardAuctionInfoChildModel, BindingHolder> onVisibilityChangedListener_Epoxy_GeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * DashboardItem.AuctionInfo
   */
  @Override
  public DashboardAuctionInfoChildModel info(DashboardItem.AuctionInfo info) {
    // Must come before the assignment, because with debug validation on it rejects changes made
    // after the model was added to a controller.
    onMutation();
    this.info = info;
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
   * Kotlin Function1<? super Integer, Unit>
   */
  @Override
  public DashboardAuctionInfoChildModel onPositionChanged(
      Function1<? super Integer, Unit> clickListener) {
    onMutation();
    // Stored through the superclass, so equals and hashCode read it back through getClickListener
    // rather than from a field here.
    super.setClickListener(clickListener);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof DashboardAuctionInfoChildModel)) return false;
    if (!super.equals(o)) return false;
    DashboardAuctionInfoChildModel that = (DashboardAuctionInfoChildModel) o;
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
    // info is the only value compared by content. A null info equals only another null info.
    if (info != null ? !info.equals(that.info) : that.info != null) {
      return false;
    }
    if ((getClickListener() == null) != (that.getClickListener() == null)) {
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
    // A null info adds 0. A model with null info and one whose info hashes to 0 therefore share a
    // hash, but equals still tells them apart.
    result = 31 * result + (info != null ? info.hashCode() : 0);
    result = 31 * result + (getClickListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DashboardInfoModelChild_{"
        + "info=" + info
        + "}"
        + super.toString();
  }

  @Override
  public void unbind(BindingHolder holder) {
    super.unbind(holder);
    // The listener runs after the superclass unbind has finished with the holder.
    if (onUnbindListener_Epoxy_GeneratedModel != null) {
      onUnbindListener_Epoxy_GeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final BindingHolder objectToBind,
      int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public DashboardAuctionInfoChildModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public DashboardAuctionInfoChildModel childIds(Number... childIds) {
    // Passes all the numbers to the superclass varargs id, which folds them into one id. Calling
    // it again with the same numbers gives the same id.
    super.id(childIds);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.dashboard_auction_info_child;
  }
}
