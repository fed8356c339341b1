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
 * Puzzle thank-message row. Two instances are equal only when base state, listener presence and
 * item all match.
 */
public class PuzzleThankMessageModel extends ThankMessageModel
    implements x_2<BindingHolder>, PuzzleThankMessageModelBuilder {
  public j0_2<PuzzleThankMessageModel, BindingHolder> bindListener;
  public l0_2<PuzzleThankMessageModel, BindingHolder> unbindListener;
  public n0_2<PuzzleThankMessageModel, BindingHolder> visibilityChangedListener;
  public m0_2<PuzzleThankMessageModel, BindingHolder> visibilityStateChangedListener;

  @Override public void z(BindingHolder holder, int position) {
    // The field is read once, so the null check and the call see the same listener.
    j0_2<PuzzleThankMessageModel, BindingHolder> listener = bindListener;
    if (listener != null) listener.a(this, holder, position);
    // This runs after the bind listener returns, so any change the listener makes comes first.
    i2("The model was changed during the bind call.", position);
  }

  @Override public void F1(n_2 controller) {
    super.F1(controller);
    G1(controller);
  }

  @Override public PuzzleThankMessageModel setItem(ListItem.PuzzleThankMessageItem item) {
    // This is called before item is replaced, so it runs while the old item is still set.
    b2();
    this.item = item;
    return this;
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PuzzleThankMessageModel)) return false;
    if (!super.equals(o)) return false;
    PuzzleThankMessageModel that = (PuzzleThankMessageModel) o;
    if ((bindListener == null) != (that.bindListener == null)) return false;
    if ((unbindListener == null) != (that.unbindListener == null)) return false;
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    // Two null items are equal. A null item and a non-null item never are.
    if (item != null ? !item.equals(that.item) : that.item != null) return false;
    return true;
  }

  @Override public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (bindListener != null ? 1 : 0);
    result = 31 * result + (unbindListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    // A null item adds 0, which keeps the hash in line with the null-safe item check in equals.
    result = 31 * result + (item != null ? item.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return "PuzzleThankMessageModel_{"
        + "item="
        + item
        + "}"
        + super.toString();
  }

  @Override public void h2(BindingHolder holder) {
    // Base unbind runs first, then the listener.
    super.h2(holder);
    l0_2<PuzzleThankMessageModel, BindingHolder> listener = unbindListener;
    if (listener != null) listener.a(this, holder);
  }

  @Override public void p1(w_2 viewHolder, BindingHolder holder, int position) {
    i2("The model was changed between being added to the controller and being bound.", position);
  }

  @Override public PuzzleThankMessageModel S1(long id) {
    super.S1(id);
    return this;
  }

  /**
   * The label goes to U1. Returns this so chaining keeps this type.
   */
  @Override public PuzzleThankMessageModel setLabel(CharSequence label) {
    super.U1(label);
    return this;
  }

  @Override public int L1() {
    return R.layout.puzzle_item_thank_message;
  }
}
