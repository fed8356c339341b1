/*
 * Binds one invoice line layout, a LinearLayout root with four text views for the item number,
 * name and two prices. inflate creates the activity_invoice_detail_invoice_item_layout layout,
 * optionally adds it to a parent, and passes it to bind. bind looks up the four text views by id
 * and throws a NullPointerException naming the first one missing. A list of lines can be built by
 * calling inflate once per item with the same parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class InvoiceItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * tvInvoiceItemCurPrice and tvInvoiceItemValuePrice are separate views; bind requires both, so
   * the layout must contain two price fields.
   */
  @NonNull
  public final TextView tvInvoiceItemCurPrice;

  @NonNull
  public final TextView tvInvoiceItemName;

  @NonNull
  public final TextView tvInvoiceItemNumber;

  @NonNull
  public final TextView tvInvoiceItemValuePrice;

  public InvoiceItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvInvoiceItemCurPrice, @NonNull TextView tvInvoiceItemName,
      @NonNull TextView tvInvoiceItemNumber, @NonNull TextView tvInvoiceItemValuePrice) {
    this.rootView = rootView;
    this.tvInvoiceItemCurPrice = tvInvoiceItemCurPrice;
    this.tvInvoiceItemName = tvInvoiceItemName;
    this.tvInvoiceItemNumber = tvInvoiceItemNumber;
    this.tvInvoiceItemValuePrice = tvInvoiceItemValuePrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so layout params come from parent without adding the view
    // yet; the optional add below happens once at most.
    View root = inflater.inflate(R.layout.activity_invoice_detail_invoice_item_layout, parent, false
    );
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, despite the
      // @Nullable mark.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoiceItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The lookups run in alphabetical field order, current price first, so that field is
      // reported first when several are missing.
      id = R.id.tvInvoiceItemCurPrice;
      TextView tvInvoiceItemCurPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceItemCurPrice == null) {
        break missingId;
      }

      id = R.id.tvInvoiceItemName;
      TextView tvInvoiceItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceItemName == null) {
        break missingId;
      }

      id = R.id.tvInvoiceItemNumber;
      TextView tvInvoiceItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceItemNumber == null) {
        break missingId;
      }

      id = R.id.tvInvoiceItemValuePrice;
      TextView tvInvoiceItemValuePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceItemValuePrice == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new InvoiceItemBinding((LinearLayout) rootView, tvInvoiceItemCurPrice,
          tvInvoiceItemName, tvInvoiceItemNumber, tvInvoiceItemValuePrice);
    }
    // id still holds the failing id; for example, if only tvInvoiceItemNumber is absent, the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
