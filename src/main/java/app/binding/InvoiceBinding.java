/*
 * Gives typed access to an invoice row's date, price and title text views in an already built
 * view; no inflate method is provided. bind searches for them in that order and reports the first
 * one not found by resource name through a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class InvoiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView titleText;

  public InvoiceBinding(@NonNull LinearLayout rootView, @NonNull TextView dateText,
      @NonNull TextView priceText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.priceText = priceText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // If the date view is missing, the price and title lookups are skipped and tvInvoiceDate is
    // the id reported.
    missingId: {
      id = R.id.tvInvoiceDate;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tvInvoicePrice;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tvInvoiceTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here rather than the
      // missing-view error.
      return new InvoiceBinding((LinearLayout) rootView, dateText, priceText, titleText);
    }
    // getResourceName can itself throw Resources.NotFoundException if the id is not known to the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
