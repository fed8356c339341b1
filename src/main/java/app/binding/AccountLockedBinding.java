/*
 * Holds typed references to the views of the account-locked layout. inflate builds the layout and
 * hands its root to bind, which looks up two buttons and three text views by ID and wraps them
 * with the root in one immutable object. A successful bind sets every field once, and none is
 * null; a missing view instead ends binding with a NullPointerException naming that view's
 * resource, so callers get either a complete binding or none.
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

public final class AccountLockedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnRegisterOrLogin;

  @NonNull
  public final Button btnStartOver;

  /**
   * Bound from the view with ID tvAccountLockedHint; the two hint fields below come from IDs with
   * the same tv prefix.
   */
  @NonNull
  public final TextView accountLockedHint;

  @NonNull
  public final TextView clickRegisterHint;

  @NonNull
  public final TextView loginAgainHint;

  public AccountLockedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRegisterOrLogin, @NonNull Button btnStartOver,
      @NonNull TextView accountLockedHint, @NonNull TextView clickRegisterHint,
      @NonNull TextView loginAgainHint) {
    this.rootView = rootView;
    this.btnRegisterOrLogin = btnRegisterOrLogin;
    this.btnStartOver = btnStartOver;
    this.accountLockedHint = accountLockedHint;
    this.clickRegisterHint = clickRegisterHint;
    this.loginAgainHint = loginAgainHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountLockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachToRoot false lets the inflater use the parent's layout
    // parameters without attaching; attachment happens only on request below, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.fragment_account_locked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountLockedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, and the first null breaks out with id still holding the ID tried,
    // so if btnStartOver is absent the error names that ID and no later lookup runs.
    missingId: {
      id = R.id.btnRegisterOrLogin;
      Button btnRegisterOrLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterOrLogin == null) {
        break missingId;
      }

      id = R.id.btnStartOver;
      Button btnStartOver = ViewBindings.findChildViewById(rootView, id);
      if (btnStartOver == null) {
        break missingId;
      }

      id = R.id.tvAccountLockedHint;
      TextView accountLockedHint = ViewBindings.findChildViewById(rootView, id);
      if (accountLockedHint == null) {
        break missingId;
      }

      id = R.id.tvClickRegisterHint;
      TextView clickRegisterHint = ViewBindings.findChildViewById(rootView, id);
      if (clickRegisterHint == null) {
        break missingId;
      }

      id = R.id.tvLoginAgainHint;
      TextView loginAgainHint = ViewBindings.findChildViewById(rootView, id);
      if (loginAgainHint == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new AccountLockedBinding((ConstraintLayout) rootView, btnRegisterOrLogin, btnStartOver,
          accountLockedHint, clickRegisterHint, loginAgainHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
