/*
 * Epoxy model for one paid-invoice row, extending PaidInvoiceItem with chainable setters for the
 * invoice, the currency formatter and the click callback, plus optional lifecycle listeners.
 * Setters guard their writes with onMutation, addTo records the model's hash, and the pre-bind and
 * post-bind hooks check that hash again. Every setter therefore has to run before the model is
 * added. Equality decides whether Epoxy rebinds a row, and only the invoice takes part in it by
 * value.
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
import com.rendarel.android.data.models.local.Invoice;

import java.text.NumberFormat;

import app.base.BindingHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PaidInvoiceModel extends PaidInvoiceItem
    implements GeneratedModel<BindingHolder>, PaidInvoiceModelBuilder {
  public OnModelBoundListener<PaidInvoiceModel, BindingHolder> boundListener;
  public OnModelUnboundListener<PaidInvoiceModel, BindingHolder> unboundListener;
  public OnModelVisibilityStateChangedListener<PaidInvoiceModel, BindingHolder> visibilityStateChangedListener;
  public OnModelVisibilityChangedListener<PaidInvoiceModel, BindingHolder> visibilityChangedListener;

  @Override
  public void handlePostBind(BindingHolder holder, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    // This runs after the listener, so changes a listener makes during binding are reported too.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public PaidInvoiceModel invoice(Invoice invoice) {
    // onMutation() is called before the field is written.
    onMutation();
    this.invoice = invoice;
    return this;
  }

  @Override
  public PaidInvoiceModel amounts(Number... amounts) {
    super.id(amounts);
    return this;
  }

  @Override
  public PaidInvoiceModel currencyFormatter(NumberFormat currencyFormatter) {
    // If Epoxy rejects a change made after addTo, it throws here and the formatter keeps its old
    // value.
    onMutation();
    this.currencyFormatter = currencyFormatter;
    return this;
  }

  @Override
  public PaidInvoiceModel clickListener(Function1<? super Invoice, Unit> clickListener) {
    onMutation();
    // The callback is stored through the base class setter, and equals reads it back through
    // getOnInvoiceClick.
    super.setOnInvoiceClick(clickListener);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PaidInvoiceModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PaidInvoiceModel that = (PaidInvoiceModel) o;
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
    // Only the invoice is compared by value. The click callback and the formatter below count only
    // by presence, so swapping in a different formatter alone leaves two models equal and Epoxy
    // will not rebind the row for it.
    if (invoice != null ? !invoice.equals(that.invoice) : that.invoice != null) {
      return false;
    }
    if ((getOnInvoiceClick() == null) != (that.getOnInvoiceClick() == null)) {
      return false;
    }
    if ((currencyFormatter == null) != (that.currencyFormatter == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (invoice != null ? invoice.hashCode() : 0);
    result = 31 * result + (getOnInvoiceClick() != null ? 1 : 0);
    // This is the same 0 or 1 presence flag as the listeners use, written with the test inverted.
    result = 31 * result + (currencyFormatter == null ? 0 : 1);
    return result;
  }

  @Override
  public String toString() {
    return "PaidInvoiceModel_{"
        + "invoice=" + invoice
        + ", currencyFormatter=" + currencyFormatter
        + "}"
        + super.toString();
  }

  @Override
  public void unbind(BindingHolder holder) {
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void handlePreBind(EpoxyViewHolder previous, BindingHolder dataBindingHolder,
      int position) {
    // Fails with this message if the model's hash differs from the one recorded in addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public PaidInvoiceModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PaidInvoiceModel id(Number... ids) {
    // The numbers are passed to the base id, which combines them into the row's single id. The
    // override only narrows the return type for chaining.
    super.id(ids);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    // The unpaid model inflates this same layout.
    return R.layout.invoice_item_layout;
  }
}
