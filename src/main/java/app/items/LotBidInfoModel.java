package app.items;

import app.base.BindingHolder;
import app.ui.list.ListItem;

import com.airbnb.epoxy.j0_2;
import com.airbnb.epoxy.l0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.n0_2;
import com.airbnb.epoxy.n_2;
import com.airbnb.epoxy.w_2;
import com.airbnb.epoxy.x_2;
import com.rendarel.android.R;

/**
 * Bid info row for a lot. Equal to another only when base state, listener presence and item all
 * agree.
 */
public class LotBidInfoModel extends BidInfoModel
    implements x_2<BindingHolder>, LotBidInfoModelBuilder {
  public j0_2<LotBidInfoModel, BindingHolder> bindListener;
  public l0_2<LotBidInfoModel, BindingHolder> unbindListener;
  public n0_2<LotBidInfoModel, BindingHolder> visibilityChangedListener;
  public m0_2<LotBidInfoModel, BindingHolder> visibilityStateChangedListener;

  @Override public void z(BindingHolder holder, int position) {
    // The field is read once, so the checked listener is the one that gets called.
    j0_2<LotBidInfoModel, BindingHolder> listener = bindListener;
    if (listener != null) listener.a(this, holder, position);
    // Runs after the bind listener has returned, so any change it makes comes before this.
    i2("The model was changed during the bind call.", position);
  }

  @Override public void F1(n_2 controller) {
    super.F1(controller);
    G1(controller);
  }

  @Override public LotBidInfoModel setItem(ListItem.BidInfoItem item) {
    // Called before item changes, so it runs with the old item still set.
    b2();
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
    // Two null items count as equal, and a null item never equals a non-null one.
    if (item != null ? !item.equals(that.item) : that.item != null) return false;
    return true;
  }

  @Override public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (bindListener != null ? 1 : 0);
    result = 31 * result + (unbindListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    // A null item contributes 0, keeping the hash consistent with equals.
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

  @Override public void h2(BindingHolder holder) {
    // Base unbind completes before the listener is invoked.
    super.h2(holder);
    l0_2<LotBidInfoModel, BindingHolder> listener = unbindListener;
    if (listener != null) listener.a(this, holder);
  }

  @Override public void p1(w_2 viewHolder, BindingHolder holder, int position) {
    i2("The model was changed between being added to the controller and being bound.", position);
  }

  @Override public LotBidInfoModel S1(long id) {
    super.S1(id);
    return this;
  }

  @Override public LotBidInfoModel setLabel(CharSequence label) {
    super.U1(label);
    return this;
  }

  @Override public int L1() {
    return R.layout.lot_bid_info;
  }
}
