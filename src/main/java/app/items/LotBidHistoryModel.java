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
 * Bid history row for a lot. It is equal to another only when base state, listener presence and
 * item all match.
 */
public class LotBidHistoryModel extends BidHistoryItemModel
    implements x_2<BindingHolder>, LotBidHistoryModelBuilder {
  public j0_2<LotBidHistoryModel, BindingHolder> bindListener;
  public l0_2<LotBidHistoryModel, BindingHolder> unbindListener;
  public n0_2<LotBidHistoryModel, BindingHolder> visibilityChangedListener;
  public m0_2<LotBidHistoryModel, BindingHolder> visibilityStateChangedListener;

  @Override public void z(BindingHolder holder, int position) {
    // A single read of the field means the null check and the call use the same listener.
    j0_2<LotBidHistoryModel, BindingHolder> listener = bindListener;
    if (listener != null) listener.a(this, holder, position);
    // This is only reached after the bind listener returns, so the listener's changes happen
    // before it.
    i2("The model was changed during the bind call.", position);
  }

  @Override public void F1(n_2 controller) {
    super.F1(controller);
    G1(controller);
  }

  @Override public LotBidHistoryModel setItem(ListItem.LotHistoryItem item) {
    // Runs before the assignment, while the previous item is still in place.
    b2();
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
    // Null-safe comparison: two null items match, and null never matches non-null.
    if (item != null ? !item.equals(that.item) : that.item != null) return false;
    return true;
  }

  @Override public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (bindListener != null ? 1 : 0);
    result = 31 * result + (unbindListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    // Null items hash to 0, consistent with equals treating two nulls as equal.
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

  @Override public void h2(BindingHolder holder) {
    // Base unbind happens before the unbind listener is told.
    super.h2(holder);
    l0_2<LotBidHistoryModel, BindingHolder> listener = unbindListener;
    if (listener != null) listener.a(this, holder);
  }

  @Override public void p1(w_2 viewHolder, BindingHolder holder, int position) {
    i2("The model was changed between being added to the controller and being bound.", position);
  }

  @Override public LotBidHistoryModel S1(long id) {
    super.S1(id);
    return this;
  }

  /**
   * The format string and args go to W1 as given. Returns this for chaining.
   */
  @Override public LotBidHistoryModel setFormattedText(CharSequence formatString, CharSequence... args) {
    super.W1(formatString, args);
    return this;
  }

  @Override public int L1() {
    return R.layout.lot_bid_history_item;
  }
}
