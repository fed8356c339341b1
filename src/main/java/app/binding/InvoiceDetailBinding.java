/*
 * Binds the activity_invoice_detail layout: a FrameLayout root holding four included sub-layouts,
 * each exposed through its own binding, plus a RecyclerView for invoice items. The one-argument
 * inflate forwards with no parent and no attachment, returning a tree not yet placed in any
 * parent. The three-argument form inflates and hands the root to bind. bind looks up each child in
 * order, binds included layouts as soon as their roots are found, and throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class InvoiceDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PaymentBinding invoiceControls;

  @NonNull
  public final InvoiceReceiptBinding invoiceHeader;

  @NonNull
  public final InvoiceSummaryBinding invoiceTotal;

  @NonNull
  public final ColorSeparatorBinding itemsHeader;

  @NonNull
  public final RecyclerView rvInvoiceItems;

  public InvoiceDetailBinding(@NonNull FrameLayout rootView,
      @NonNull PaymentBinding invoiceControls, @NonNull InvoiceReceiptBinding invoiceHeader,
      @NonNull InvoiceSummaryBinding invoiceTotal, @NonNull ColorSeparatorBinding itemsHeader,
      @NonNull RecyclerView rvInvoiceItems) {
    this.rootView = rootView;
    this.invoiceControls = invoiceControls;
    this.invoiceHeader = invoiceHeader;
    this.invoiceTotal = invoiceTotal;
    this.itemsHeader = itemsHeader;
    this.rvInvoiceItems = rvInvoiceItems;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout attributes are not turned into layout parameters at
   * inflate time.
   */
  @NonNull
  public static InvoiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; it is added to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_invoice_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoiceDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Included layouts are bound right after their roots are found, so whatever PaymentBinding,
    // InvoiceReceiptBinding, InvoiceSummaryBinding and ColorSeparatorBinding do in bind runs
    // interleaved with the lookups here, in that order.
    missingId: {
      id = R.id.invoiceControls;
      View invoiceControls = ViewBindings.findChildViewById(rootView, id);
      if (invoiceControls == null) {
        break missingId;
      }
      PaymentBinding binding_invoiceControls = PaymentBinding.bind(invoiceControls);

      id = R.id.invoiceHeader;
      View invoiceHeader = ViewBindings.findChildViewById(rootView, id);
      if (invoiceHeader == null) {
        break missingId;
      }
      InvoiceReceiptBinding binding_invoiceHeader = InvoiceReceiptBinding.bind(invoiceHeader);

      id = R.id.invoiceTotal;
      View invoiceTotal = ViewBindings.findChildViewById(rootView, id);
      if (invoiceTotal == null) {
        break missingId;
      }
      InvoiceSummaryBinding binding_invoiceTotal = InvoiceSummaryBinding.bind(invoiceTotal);

      id = R.id.itemsHeader;
      View itemsHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemsHeader == null) {
        break missingId;
      }
      ColorSeparatorBinding binding_itemsHeader = ColorSeparatorBinding.bind(itemsHeader);

      // Checked last, so an absent RecyclerView is reported only after all four included layouts
      // have been found and bound.
      id = R.id.rvInvoiceItems;
      RecyclerView rvInvoiceItems = ViewBindings.findChildViewById(rootView, id);
      if (rvInvoiceItems == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type throws ClassCastException at
      // this final step.
      return new InvoiceDetailBinding((FrameLayout) rootView, binding_invoiceControls,
          binding_invoiceHeader, binding_invoiceTotal, binding_itemsHeader, rvInvoiceItems);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
