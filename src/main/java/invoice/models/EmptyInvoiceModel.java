/*
 * Epoxy model for the empty-state row of the invoice list, extending EmptyStateItem with a
 * chainable message setter, optional lifecycle listeners and value-based equality. A controller
 * adds it through addTo. Epoxy then calls handlePreBind, binds the item, calls handlePostBind, and
 * later calls unbind. Both bind hooks compare the model's hash with the one recorded when it was
 * added, so the message must be set before addTo.
 */
package invoice.models;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.rendarel.android.R;

import app.base.BindingHolder;

public class EmptyInvoiceModel extends EmptyStateItem
    implements GeneratedModel<BindingHolder>, EmptyInvoiceModelBuilder {
  /**
   * The listeners are public fields with no setters here, and equals and hashCode only check
   * whether each one is set, not which instance it is.
   */
  public OnModelBoundListener<EmptyInvoiceModel, BindingHolder> boundListener;
  public OnModelUnboundListener<EmptyInvoiceModel, BindingHolder> unboundListener;
  public OnModelVisibilityStateChangedListener<EmptyInvoiceModel, BindingHolder> visibilityStateChangedListener;
  public OnModelVisibilityChangedListener<EmptyInvoiceModel, BindingHolder> visibilityChangedListener;

  @Override
  public void handlePostBind(BindingHolder holder, int position) {
    // The listener runs before the check below, so a listener that changes the model during
    // binding is caught as well.
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public EmptyInvoiceModel message(String message) {
    // onMutation() is called before the field is written; every setter in these models keeps that order.
    onMutation();
    this.message = message;
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // When Epoxy debug validation is on, this records the controller and the model's hash at add
    // time, and the bind hooks later compare against that hash.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof EmptyInvoiceModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    EmptyInvoiceModel that = (EmptyInvoiceModel) o;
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
    if (message != null ? !message.equals(that.message) : that.message != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds a 0 or 1 flag, which matches equals. With all four unset and message
    // null, the result is super.hashCode() multiplied by 31 to the fifth power, 28629151.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (message != null ? message.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "EmptyInvoiceModel_{"
        + "message=" + message
        + "}"
        + super.toString();
  }

  @Override
  public void unbind(BindingHolder holder) {
    // The base unbind runs first, so the listener is only told after the base class has finished
    // with the holder.
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void handlePreBind(EpoxyViewHolder previous, BindingHolder dataBindingHolder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public EmptyInvoiceModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EmptyInvoiceModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.empty_invoices_item;
  }
}
