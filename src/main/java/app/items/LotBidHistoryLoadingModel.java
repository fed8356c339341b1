package app.items;

import android.view.ViewParent;

import com.airbnb.epoxy.j0_2;
import com.airbnb.epoxy.l0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.n0_2;
import com.airbnb.epoxy.n_2;
import com.airbnb.epoxy.w_2;
import com.airbnb.epoxy.x_2;
import com.rendarel.android.R;

/**
 * Placeholder row for the lot bid history list. It holds no data of its own, so equality depends
 * only on base state and which listeners are set.
 */
public class LotBidHistoryLoadingModel extends LotDetailBaseModel
    implements x_2<LotItemHolder>, LotBidHistoryLoadingModelBuilder {
  public j0_2<LotBidHistoryLoadingModel, LotItemHolder> bindListener;
  public l0_2<LotBidHistoryLoadingModel, LotItemHolder> unbindListener;
  public n0_2<LotBidHistoryLoadingModel, LotItemHolder> visibilityChangedListener;
  public m0_2<LotBidHistoryLoadingModel, LotItemHolder> visibilityStateChangedListener;

  @Override public void F1(n_2 controller) {
    super.F1(controller);
    G1(controller);
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof LotBidHistoryLoadingModel)) return false;
    if (!super.equals(o)) return false;
    LotBidHistoryLoadingModel that = (LotBidHistoryLoadingModel) o;
    // Listeners only count by whether they are set.
    if ((bindListener == null) != (that.bindListener == null)) return false;
    if ((unbindListener == null) != (that.unbindListener == null)) return false;
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    return (visibilityStateChangedListener == null) == (that.visibilityStateChangedListener == null);
  }

  @Override public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 or 0, matching equals. With only bindListener set and super hash h, the
    // result is h*923521 + 29791 (that is, h*31^4 + 31^3). Int overflow just wraps.
    result = 31 * result + (bindListener != null ? 1 : 0);
    result = 31 * result + (unbindListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    return result;
  }

  /**
   * parent is ignored, and every call returns a new holder.
   */
  @Override public LotItemHolder m2(ViewParent parent) {
    return new LotItemHolder();
  }

  @Override public void z(LotItemHolder holder, int position) {
    // The field is read once, so the null check and the call use the same listener.
    j0_2<LotBidHistoryLoadingModel, LotItemHolder> listener = bindListener;
    if (listener != null) listener.a(this, holder, position);
    // This runs only after the bind listener returns, so anything the listener changes comes
    // before this check.
    i2("The model was changed during the bind call.", position);
  }

  @Override public String toString() {
    return "LotBidHistoryLoadingModel_{}" + super.toString();
  }

  @Override public void h2(LotItemHolder holder) {
    // Base unbind work runs before the unbind listener gets the holder.
    super.h2(holder);
    l0_2<LotBidHistoryLoadingModel, LotItemHolder> listener = unbindListener;
    if (listener != null) listener.a(this, holder);
  }

  @Override public int L1() {
    return R.layout.lot_tab_bids_history_loader;
  }

  @Override public void p1(w_2 viewHolder, LotItemHolder holder, int position) {
    i2("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Returns this as the subclass type, so chained calls keep the concrete type.
   */
  @Override public LotBidHistoryLoadingModel S1(long id) {
    super.S1(id);
    return this;
  }

  @Override public LotBidHistoryLoadingModel setLabel(CharSequence label) {
    super.U1(label);
    return this;
  }
}
