/*
 * Binds a ConstraintLayout that contains a single card icon image. bind is the only entry point
 * and takes an already inflated view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class CreditCardIconBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView creditCardIcon;

  public CreditCardIconBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView creditCardIcon) {
    this.root = root;
    this.creditCardIcon = creditCardIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CreditCardIconBinding bind(@NonNull View rootView) {
    // The field creditCardIcon maps to the id ivCreditCardIcon; if that view is absent, a
    // NullPointerException naming the id is thrown.
    ImageView creditCardIcon = ViewBindings.findChildViewById(rootView, R.id.ivCreditCardIcon);
    if (creditCardIcon == null) {
      String missingId = rootView.getResources().getResourceName(R.id.ivCreditCardIcon);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casting the root fails with ClassCastException if it is not a ConstraintLayout.
    return new CreditCardIconBinding((ConstraintLayout) rootView, creditCardIcon);
  }
}
