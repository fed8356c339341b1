/*
 * Binds a PIN-entry layout: a LinearLayout root holding a PinCodeView and three TextViews. inflate
 * builds the tree from R.layout.fragment_enter_pin_code and hands the new root to bind. bind
 * resolves each child id in order and either returns the filled binding or throws for the first id
 * it cannot find. The fields are final, so a binding keeps the views found at bind time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rendarel.android.R;
import com.rendarel.android.ui.PinCodeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EnterPinCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnGoBack;

  @NonNull
  public final TextView btnResendCode;

  @NonNull
  public final PinCodeView pinCodeView;

  @NonNull
  public final TextView tvTittle;

  public EnterPinCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGoBack,
      @NonNull TextView btnResendCode, @NonNull PinCodeView pinCodeView,
      @NonNull TextView tvTittle) {
    this.rootView = rootView;
    this.btnGoBack = btnGoBack;
    this.btnResendCode = btnResendCode;
    this.pinCodeView = pinCodeView;
    this.tvTittle = tvTittle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent for layout
    // parameters without adding the view. The returned value is then the new root, not the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_enter_pin_code, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterPinCodeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the missing view. For example, a layout lacking pinCodeView leaves id at
    // R.id.pinCodeView, and tvTittle is never looked up.
    missingId: {
      id = R.id.btnGoBack;
      TextView btnGoBack = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnGoBack == null) {
        break missingId;
      }

      id = R.id.btnResendCode;
      TextView btnResendCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnResendCode == null) {
        break missingId;
      }

      id = R.id.pinCodeView;
      PinCodeView pinCodeView = (PinCodeView) ViewBindings.findChildViewById(rootView, id);
      if (pinCodeView == null) {
        break missingId;
      }

      id = R.id.tvTittle;
      TextView tvTittle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTittle == null) {
        break missingId;
      }

      return new EnterPinCodeBinding((LinearLayout) rootView, btnGoBack, btnResendCode,
          pinCodeView, tvTittle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
