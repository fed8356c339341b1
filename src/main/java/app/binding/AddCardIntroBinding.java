/*
 * Holds typed references to the views of a card-entry intro layout whose root is a LinearLayout,
 * with the embedded payment form wrapped in its own PaymentFormBinding. bind looks up each
 * required child by id in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first id it could not find. getRoot returns the same root that
 * was passed to bind.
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

public final class AddCardIntroBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PaymentFormBinding AddCCLayout;

  @NonNull
  public final MaterialButton btnIntroAddCC;

  @NonNull
  public final TextView skipAddCCStep;

  @NonNull
  public final TextView tvGoBack;

  public AddCardIntroBinding(@NonNull LinearLayout rootView,
      @NonNull PaymentFormBinding AddCCLayout, @NonNull MaterialButton btnIntroAddCC,
      @NonNull TextView skipAddCCStep, @NonNull TextView tvGoBack) {
    this.rootView = rootView;
    this.AddCCLayout = AddCCLayout;
    this.btnIntroAddCC = btnIntroAddCC;
    this.skipAddCCStep = skipAddCCStep;
    this.tvGoBack = tvGoBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCardIntroBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.AddCCLayout;
      View AddCCLayout = ViewBindings.findChildViewById(rootView, id);
      if (AddCCLayout == null) {
        break missingId;
      }
      // The nested form is bound before btnIntroAddCC is looked up, so this call runs even when a
      // later id is missing and bind then throws.
      PaymentFormBinding binding_AddCCLayout = PaymentFormBinding.bind(AddCCLayout);

      id = R.id.btnIntroAddCC;
      MaterialButton btnIntroAddCC = ViewBindings.findChildViewById(rootView, id);
      if (btnIntroAddCC == null) {
        break missingId;
      }

      id = R.id.skipAddCCStep;
      TextView skipAddCCStep = ViewBindings.findChildViewById(rootView, id);
      if (skipAddCCStep == null) {
        break missingId;
      }

      id = R.id.tvGoBack;
      TextView tvGoBack = ViewBindings.findChildViewById(rootView, id);
      if (tvGoBack == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type fails here with
      // a ClassCastException, even after every child was found.
      return new AddCardIntroBinding((LinearLayout) rootView, binding_AddCCLayout, btnIntroAddCC,
          skipAddCCStep, tvGoBack);
    }
    // Reached only through a break, with id still set to the lookup that failed; for example, if
    // only tvGoBack is absent, the message ends with that id's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
