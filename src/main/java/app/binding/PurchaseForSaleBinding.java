/*
 * Binds an already inflated LinearLayout tree holding a PurchaseView, a MaterialButton and a
 * TextView. bind finds each by id and stops at the first absent one with a NullPointerException
 * that names it. Otherwise it returns a binding whose final fields expose the three views and the
 * root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;
import com.rendarel.android.ui.PurchaseView;

public final class PurchaseForSaleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PurchaseView btnPurchaseForSale;

  @NonNull
  public final MaterialButton purchaseViewPurchase;

  @NonNull
  public final TextView tvForSaleClosed;

  public PurchaseForSaleBinding(@NonNull LinearLayout rootView,
      @NonNull PurchaseView btnPurchaseForSale,
      @NonNull MaterialButton purchaseViewPurchase, @NonNull TextView tvForSaleClosed) {
    this.rootView = rootView;
    this.btnPurchaseForSale = btnPurchaseForSale;
    this.purchaseViewPurchase = purchaseViewPurchase;
    this.tvForSaleClosed = tvForSaleClosed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseForSaleBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set so it can be reported.
    int id;
    missingId: {
      id = R.id.btnPurchaseForSale;
      // findChildViewById is generic, so the declared variable type sets the cast. A view with
      // this id that is not a PurchaseView fails with ClassCastException rather than taking the
      // missing-view path.
      PurchaseView btnPurchaseForSale = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseForSale == null) {
        break missingId;
      }

      id = R.id.purchaseViewPurchase;
      MaterialButton purchaseViewPurchase = ViewBindings.findChildViewById(rootView, id);
      if (purchaseViewPurchase == null) {
        break missingId;
      }

      id = R.id.tvForSaleClosed;
      TextView tvForSaleClosed = ViewBindings.findChildViewById(rootView, id);
      if (tvForSaleClosed == null) {
        break missingId;
      }

      // Only the root is cast explicitly, and it must be a LinearLayout; the three children were
      // already type-checked by their assignments above.
      return new PurchaseForSaleBinding((LinearLayout) rootView, btnPurchaseForSale,
          purchaseViewPurchase, tvForSaleClosed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
