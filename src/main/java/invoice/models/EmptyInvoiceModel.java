package invoice.models;

import com.airbnb.epoxy.j0_2;
import com.airbnb.epoxy.l0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.n0_2;
import com.airbnb.epoxy.n_2;
import com.airbnb.epoxy.w_2;
import com.airbnb.epoxy.x_2;
import com.rendarel.android.R;

import app.base.BindingHolder;

/**
 * Model for the row inflated from R.layout.empty_invoices_item; its listeners and message decide
 * equality.
 */
public class EmptyInvoiceModel extends EmptyStateItem
    implements x_2<BindingHolder>, EmptyInvoiceModelBuilder {
  public j0_2<EmptyInvoiceModel, BindingHolder> boundListener;
  public l0_2<EmptyInvoiceModel, BindingHolder> unboundListener;
  public m0_2<EmptyInvoiceModel, BindingHolder> visibilityStateChangedListener;
  public n0_2<EmptyInvoiceModel, BindingHolder> visibilityChangedListener;

  @Override
  public void z(BindingHolder holder, int position) {
    if (boundListener != null) {
      boundListener.a(this, holder, position);
    }
    // Order matters: the bound listener runs before i2, so i2 sees any change the listener made.
    i2("The model was changed during the bind call.", position);
  }

  @Override
  public EmptyInvoiceModel message(String message) {
    // b2() is called before the field is written; every setter in these models keeps that order.
    b2();
    this.message = message;
    return this;
  }

  @Override
  public void F1(n_2 controller) {
    // The superclass call comes first, then G1 with the same controller.
    super.F1(controller);
    G1(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof EmptyInvoiceModel)) {
      return false;
    }
    // Superclass state is checked before the fields declared here.
    if (!super.equals(o)) {
      return false;
    }
    EmptyInvoiceModel that = (EmptyInvoiceModel) o;
    // Listeners count by presence only: two different non-null listeners still compare equal.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    // message is the only field here compared by value; two null messages are equal.
    if (message != null ? !message.equals(that.message) : that.message != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds only 1 or 0, matching equals. Example: super hash 0, only boundListener
    // set, message null gives 1, 31, 961, 29791, then 923521.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (message != null ? message.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only message is listed; listeners are left out.
    return "EmptyInvoiceModel_{"
        + "message=" + message
        + "}"
        + super.toString();
  }

  @Override
  public void h2(BindingHolder holder) {
    // The superclass runs first; the unbound listener is called last.
    super.h2(holder);
    if (unboundListener != null) {
      unboundListener.a(this, holder);
    }
  }

  @Override
  public void p1(w_2 previous, BindingHolder dataBindingHolder, int position) {
    i2("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public EmptyInvoiceModel S1(long id) {
    super.S1(id);
    return this;
  }

  @Override
  public EmptyInvoiceModel id(CharSequence key) {
    super.U1(key);
    return this;
  }

  @Override
  public int L1() {
    return R.layout.empty_invoices_item;
  }
}
