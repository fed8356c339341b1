/*
 * Epoxy model for one unpaid-invoice row, built on UnpaidInvoiceItem with the same setters,
 * listeners and checks as the paid model. A controller sets the invoice, formatter and click
 * callback, then calls addTo, which records the model's hash. The pre-bind and post-bind hooks
 * verify that hash, so any setter called after addTo shows up as a changed model. equals and
 * hashCode define when Epoxy treats two unpaid rows as the same content.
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

public class UnpaidInvoiceModel extends UnpaidInvoiceItem
    implements GeneratedModel<BindingHolder>, UnpaidInvoiceModelBuilder {
  public OnModelBoundListener<UnpaidInvoiceModel, BindingHolder> boundListener;
  public OnModelUnboundListener<UnpaidInvoiceModel, BindingHolder> unboundListener;
  public OnModelVisibilityStateChangedListener<UnpaidInvoiceModel, BindingHolder> visibilityStateChangedListener;
  public OnModelVisibilityChangedListener<UnpaidInvoiceModel, BindingHolder> visibilityChangedListener;

  @Override
  public void handlePostBind(BindingHolder holder, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    // The bound listener fires first, so any change it makes to the model is still caught by this
    // check.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The base addTo puts the model in the controller, and this call then stores the add-time hash
    // that the bind hooks validate against.
    addWithDebugValidation(controller);
  }

  @Override
  public UnpaidInvoiceModel invoice(Invoice invoice) {
    // onMutation() precedes the field write, as in the other setters that call it.
    onMutation();
    this.invoice = invoice;
    return this;
  }

  @Override
  public UnpaidInvoiceModel amounts(Number... amounts) {
    super.id(amounts);
    return this;
  }

  @Override
  public UnpaidInvoiceModel currencyFormatter(NumberFormat currencyFormatter) {
    // onMutation guards the write, so a change rejected after addTo throws before the formatter is
    // replaced.
    onMutation();
    this.currencyFormatter = currencyFormatter;
    return this;
  }

  @Override
  public UnpaidInvoiceModel clickListener(Function1<? super Invoice, Unit> clickListener) {
    onMutation();
    // The callback lives in the base class, and getOnInvoiceClick is the accessor equals and
    // hashCode use.
    super.setOnInvoiceClick(clickListener);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof UnpaidInvoiceModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    UnpaidInvoiceModel that = (UnpaidInvoiceModel) o;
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
    // The invoice is the only field compared by value. The callback and the formatter only need to
    // be both set or both unset.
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
    // Listener flags are 0 or 1. For example, with only the bound listener set, this step adds 1
    // to 31 times the base hash.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (invoice != null ? invoice.hashCode() : 0);
    result = 31 * result + (getOnInvoiceClick() != null ? 1 : 0);
    result = 31 * result + (currencyFormatter == null ? 0 : 1);
    return result;
  }

  @Override
  public String toString() {
    return "UnPaidInvoiceModel_{"
        + "invoice=" + invoice
        + ", currencyFormatter=" + currencyFormatter
        + "}"
        + super.toString();
  }

  @Override
  public void unbind(BindingHolder holder) {
    super.unbind(holder);
    // The listener is notified only after the base unbind has completed.
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void handlePreBind(EpoxyViewHolder previous, BindingHolder dataBindingHolder,
      int position) {
    // This runs before the item is bound and fails with the message if the hash no longer matches
    // the add-time value.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public UnpaidInvoiceModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public UnpaidInvoiceModel id(Number... ids) {
    // The base class folds the numbers into one id, and the override returns this type for
    // chaining.
    super.id(ids);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    // This layout resource is inflated for each unpaid row.
    return R.layout.invoice_item_layout;
  }
}
