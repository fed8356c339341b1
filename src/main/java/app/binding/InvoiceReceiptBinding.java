/*
 * Binds a receipt header layout under a FrameLayout root: a close image plus text views for the
 * auction name, date, document kind and user name with paddle. bind looks up each child by id in
 * field order. It throws a NullPointerException naming the first id it cannot find, or returns a
 * binding whose getRoot is the root it was given.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class InvoiceReceiptBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * An ImageView, so the close control here is an image.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvInvoiceAuctionName;

  @NonNull
  public final TextView tvInvoiceDate;

  @NonNull
  public final TextView tvReceiptOrInvoice;

  @NonNull
  public final TextView tvUserNameAndPaddle;

  public InvoiceReceiptBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView tvInvoiceAuctionName, @NonNull TextView tvInvoiceDate,
      @NonNull TextView tvReceiptOrInvoice, @NonNull TextView tvUserNameAndPaddle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvInvoiceAuctionName = tvInvoiceAuctionName;
    this.tvInvoiceDate = tvInvoiceDate;
    this.tvReceiptOrInvoice = tvReceiptOrInvoice;
    this.tvUserNameAndPaddle = tvUserNameAndPaddle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceReceiptBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // btnClose is checked first, so a layout without it fails before any text view is looked up.
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tvInvoiceAuctionName;
      TextView tvInvoiceAuctionName = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceAuctionName == null) {
        break missingId;
      }

      id = R.id.tvInvoiceDate;
      TextView tvInvoiceDate = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceDate == null) {
        break missingId;
      }

      id = R.id.tvReceiptOrInvoice;
      TextView tvReceiptOrInvoice = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptOrInvoice == null) {
        break missingId;
      }

      // tvUserNameAndPaddle is one text view, so the name and paddle are shown in the same field.
      id = R.id.tvUserNameAndPaddle;
      TextView tvUserNameAndPaddle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameAndPaddle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even after all five children
      // were found.
      return new InvoiceReceiptBinding((FrameLayout) rootView, btnClose, tvInvoiceAuctionName,
          tvInvoiceDate, tvReceiptOrInvoice, tvUserNameAndPaddle);
    }
    // Reached only by a break; for example, with tvInvoiceDate missing, id is that view's id and
    // the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
