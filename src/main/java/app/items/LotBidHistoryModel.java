/*
 * Describes one bid-history entry as an Epoxy model over a BindingHolder, shown with
 * lot_bid_history_item and fed by a ListItem.LotHistoryItem held in the inherited item field. The
 * controller sets the item through setItem, then calls addTo. handlePreBind and handlePostBind
 * check that the model has not changed since it was added, and unbind lets the superclass release
 * the holder before the unbind listener runs. Equality and hashing cover the superclass result,
 * which listeners are set, and the item, so a different item marks the row as changed.
 */
package app.items;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import app.base.BindingHolder;
import app.ui.list.ListItem;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.rendarel.android.R;

public class LotBidHistoryModel extends BidHistoryItemModel
    implements GeneratedModel<BindingHolder>, LotBidHistoryModelBuilder {
  public OnModelBoundListener<LotBidHistoryModel, BindingHolder> bindListener;
  public OnModelUnboundListener<LotBidHistoryModel, BindingHolder> unbindListener;
  public OnModelVisibilityChangedListener<LotBidHistoryModel, BindingHolder> visibilityChangedListener;
  public OnModelVisibilityStateChangedListener<LotBidHistoryModel, BindingHolder> visibilityStateChangedListener;

  /**
   * Firing the bind listener before validating means any change it makes to the model is caught by
   * the check.
   */
  @Override public void handlePostBind(BindingHolder holder, int position) {
    OnModelBoundListener<LotBidHistoryModel, BindingHolder> listener = bindListener;
    if (listener != null) listener.onModelBound(this, holder, position);
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * onMutation runs before the assignment so Epoxy can refuse a change to a model already added; a
   * null item is accepted.
   */
  @Override public LotBidHistoryModel setItem(ListItem.LotHistoryItem item) {
    onMutation();
    this.item = item;
    return this;
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof LotBidHistoryModel)) return false;
    if (!super.equals(o)) return false;
    LotBidHistoryModel that = (LotBidHistoryModel) o;
    if ((bindListener == null) != (that.bindListener == null)) return false;
    if ((unbindListener == null) != (that.unbindListener == null)) return false;
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    // Null-safe comparison: two null items match, and otherwise the item's own equals decides.
    if (item != null ? !item.equals(that.item) : that.item != null) return false;
    return true;
  }

  @Override public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (bindListener != null ? 1 : 0);
    result = 31 * result + (unbindListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    // A null item adds 0, so it hashes like an item whose hashCode is 0, but equals still tells
    // them apart.
    result = 31 * result + (item != null ? item.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return "LotBidHistoryModel_{"
        + "item="
        + item
        + "}"
        + super.toString();
  }

  @Override public void unbind(BindingHolder holder) {
    super.unbind(holder);
    OnModelUnboundListener<LotBidHistoryModel, BindingHolder> listener = unbindListener;
    if (listener != null) listener.onModelUnbound(this, holder);
  }

  @Override public void handlePreBind(EpoxyViewHolder viewHolder, BindingHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override public LotBidHistoryModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * The format string and its arguments go to the superclass id(CharSequence, CharSequence...), so
   * together they form the model's id.
   */
  @Override public LotBidHistoryModel setFormattedText(CharSequence formatString, CharSequence... args) {
    super.id(formatString, args);
    return this;
  }

  @Override public int getDefaultLayout() {
    return R.layout.lot_bid_history_item;
  }
}
