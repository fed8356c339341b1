/*
 * Describes the bid-information row as an Epoxy model over a BindingHolder, using lot_bid_info and
 * a ListItem.BidInfoItem held in the inherited item field. Controllers configure it with
 * id(CharSequence) and item, which forward to setLabel and setItem, then add it with addTo.
 * handlePreBind and handlePostBind check that nothing changed between adding and the end of
 * binding, with the bind listener firing between them, and unbind releases through the superclass
 * before the unbind listener. Equality and hashing combine the superclass result, which listeners
 * are set, and the item.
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

public class LotBidInfoModel extends BidInfoModel
    implements GeneratedModel<BindingHolder>, LotBidInfoModelBuilder {
  public OnModelBoundListener<LotBidInfoModel, BindingHolder> bindListener;
  public OnModelUnboundListener<LotBidInfoModel, BindingHolder> unbindListener;
  public OnModelVisibilityChangedListener<LotBidInfoModel, BindingHolder> visibilityChangedListener;
  public OnModelVisibilityStateChangedListener<LotBidInfoModel, BindingHolder> visibilityStateChangedListener;

  /**
   * The bind listener runs before validation, so a listener that edits the model during bind trips
   * the check.
   */
  @Override public void handlePostBind(BindingHolder holder, int position) {
    OnModelBoundListener<LotBidInfoModel, BindingHolder> listener = bindListener;
    if (listener != null) listener.onModelBound(this, holder, position);
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * onMutation comes first so a change after adding can be refused; returning this allows
   * chaining.
   */
  @Override public LotBidInfoModel setItem(ListItem.BidInfoItem item) {
    onMutation();
    this.item = item;
    return this;
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof LotBidInfoModel)) return false;
    if (!super.equals(o)) return false;
    LotBidInfoModel that = (LotBidInfoModel) o;
    if ((bindListener == null) != (that.bindListener == null)) return false;
    if ((unbindListener == null) != (that.unbindListener == null)) return false;
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    // Two null items count as equal; otherwise the item's equals decides.
    if (item != null ? !item.equals(that.item) : that.item != null) return false;
    return true;
  }

  @Override public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (bindListener != null ? 1 : 0);
    result = 31 * result + (unbindListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    // With superclass hash h, no listeners set and item hash k, the result is 28629151h + k,
    // wrapping on int overflow.
    result = 31 * result + (item != null ? item.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return "LotBidInfoModel_{"
        + "item="
        + item
        + "}"
        + super.toString();
  }

  @Override public void unbind(BindingHolder holder) {
    super.unbind(holder);
    OnModelUnboundListener<LotBidInfoModel, BindingHolder> listener = unbindListener;
    if (listener != null) listener.onModelUnbound(this, holder);
  }

  @Override public void handlePreBind(EpoxyViewHolder viewHolder, BindingHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override public LotBidInfoModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * The label is handed to the superclass id(CharSequence), so it becomes the model's id.
   */
  @Override public LotBidInfoModel setLabel(CharSequence label) {
    super.id(label);
    return this;
  }

  @Override public int getDefaultLayout() {
    return R.layout.lot_bid_info;
  }

  // The builder forms the controllers call.
  @Override public LotBidInfoModel id(CharSequence key) {
    // Routing through setLabel gives the key the same path to the model's id as the builder
    // interface.
    return setLabel(key);
  }

  public LotBidInfoModel item(ListItem.BidInfoItem item) {
    // Delegating to setItem keeps the mutation check for this shorter form.
    return setItem(item);
  }
}
