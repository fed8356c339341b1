/*
 * Binds the admin login verification screen: confirm and decline buttons, a header and two lines
 * of text, and an included progress layout wrapped in its own FrameRootBinding. Both inflate
 * methods end in bind, which looks up each view in order and wraps progressRoot as soon as it is
 * found. It throws a NullPointerException with the resource name of the first view that is
 * missing. A root that is not a ConstraintLayout fails the final cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class VerifyAdminLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button declineButton;

  /**
   * Holds the FrameRootBinding built from the progressRoot view rather than the view itself.
   */
  @NonNull
  public final FrameRootBinding progressLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView line1Text;

  @NonNull
  public final TextView line2Text;

  public VerifyAdminLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull Button declineButton,
      @NonNull FrameRootBinding progressLayout, @NonNull TextView headerText,
      @NonNull TextView line1Text, @NonNull TextView line2Text) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.declineButton = declineButton;
    this.progressLayout = progressLayout;
    this.headerText = headerText;
    this.line1Text = line1Text;
    this.line2Text = line2Text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyAdminLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the screen root is neither attached nor given container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyAdminLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it supply layout params while keeping the inflated
    // root as the value bound below.
    View root = inflater.inflate(R.layout.fragment_verify_admin_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyAdminLoginBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // A missing confirm button ends the lookup at once and names btnVerifyConfirm; the decline,
      // progress and text views are not searched.
      id = R.id.btnVerifyConfirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.btnVerifyDecline;
      Button declineButton = ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      id = R.id.progressRoot;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      // Runs before the header lookup, so the three text views are searched only after the nested
      // binding exists.
      FrameRootBinding binding_progressLayout = FrameRootBinding.bind(progressLayout);

      id = R.id.tvVerifyHeader;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.tvVerifyLine1;
      TextView line1Text = ViewBindings.findChildViewById(rootView, id);
      if (line1Text == null) {
        break missingId;
      }

      id = R.id.tvVerifyLine2;
      TextView line2Text = ViewBindings.findChildViewById(rootView, id);
      if (line2Text == null) {
        break missingId;
      }

      return new VerifyAdminLoginBinding((ConstraintLayout) rootView, confirmButton, declineButton,
          binding_progressLayout, headerText, line1Text, line2Text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
