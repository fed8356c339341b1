/*
 * Binds the fragment_invoices layout: a LinearLayout root holding a RadioGroup with two
 * RadioButtons, a RecyclerView and a SwipeRefreshLayout. inflate creates the tree and passes it to
 * bind. bind looks up each child by id in a fixed order and returns a binding that holds all five
 * views plus the root, and callers read its public final fields directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class InvoicesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioButton rbPaid;

  @NonNull
  public final RadioButton rbUnpaid;

  @NonNull
  public final RadioGroup rgInvoiceFilter;

  @NonNull
  public final RecyclerView rvInvoices;

  @NonNull
  public final SwipeRefreshLayout srlInvoices;

  public InvoicesBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbPaid,
      @NonNull RadioButton rbUnpaid, @NonNull RadioGroup rgInvoiceFilter,
      @NonNull RecyclerView rvInvoices, @NonNull SwipeRefreshLayout srlInvoices) {
    this.rootView = rootView;
    this.rbPaid = rbPaid;
    this.rbUnpaid = rbUnpaid;
    this.rgInvoiceFilter = rgInvoiceFilter;
    this.rvInvoices = rvInvoices;
    this.srlInvoices = srlInvoices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used here only to build layout params. Adding to it happens
    // separately below, so attachToParent true with a null parent ends in a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_invoices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoicesBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set so it can be reported.
    int id;
    // Lookups run in alphabetical order of id. If rbUnpaid and rvInvoices are both absent, the
    // exception names rbUnpaid, the first one checked. The block is left only by returning or by
    // break.
    missingId: {
      id = R.id.rbPaid;
      RadioButton rbPaid = ViewBindings.findChildViewById(rootView, id);
      if (rbPaid == null) {
        break missingId;
      }

      id = R.id.rbUnpaid;
      RadioButton rbUnpaid = ViewBindings.findChildViewById(rootView, id);
      if (rbUnpaid == null) {
        break missingId;
      }

      id = R.id.rgInvoiceFilter;
      RadioGroup rgInvoiceFilter = ViewBindings.findChildViewById(rootView, id);
      if (rgInvoiceFilter == null) {
        break missingId;
      }

      id = R.id.rvInvoices;
      RecyclerView rvInvoices = ViewBindings.findChildViewById(rootView, id);
      if (rvInvoices == null) {
        break missingId;
      }

      id = R.id.srlInvoices;
      SwipeRefreshLayout srlInvoices = ViewBindings.findChildViewById(rootView, id);
      if (srlInvoices == null) {
        break missingId;
      }

      // rootView is cast, not checked. Calling bind on a view whose root is not a LinearLayout
      // throws ClassCastException, even when every child was found.
      return new InvoicesBinding((LinearLayout) rootView, rbPaid, rbUnpaid, rgInvoiceFilter,
          rvInvoices, srlInvoices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
