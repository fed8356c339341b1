/*
 * Wraps the LinearLayout root of the empty-invoice view and its single message TextView. bind
 * looks up that one child by id, throws with its resource name if it is absent, and casts the root
 * to LinearLayout.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendarel.android.R;

public final class EmptyInvoiceBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView emptyInvoiceMessage;

  public EmptyInvoiceBinding(LinearLayout rootView,
      TextView emptyInvoiceMessage) {
    this.rootView = rootView;
    this.emptyInvoiceMessage = emptyInvoiceMessage;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static EmptyInvoiceBinding bind(View rootView) {
    int id;
    missingId: {
      // The field is called emptyInvoiceMessage but is found by R.id.tvEmptyInvoiceMessage.
      id = R.id.tvEmptyInvoiceMessage;
      TextView emptyInvoiceMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyInvoiceMessage == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new EmptyInvoiceBinding((LinearLayout) rootView, emptyInvoiceMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
