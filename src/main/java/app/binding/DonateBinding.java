/*
 * Binds a LinearLayout root holding one MaterialButton found by id btnDonate. There is no inflate
 * method, so callers pass an already inflated root to bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DonateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDonate;

  public DonateBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnDonate) {
    this.rootView = rootView;
    this.btnDonate = btnDonate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DonateBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break the error message can name it.
    int id;
    missingId: {
      id = R.id.btnDonate;
      MaterialButton btnDonate = ViewBindings.findChildViewById(rootView, id);
      if (btnDonate == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new DonateBinding((LinearLayout) rootView, btnDonate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
