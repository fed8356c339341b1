/*
 * Binds an SSO login screen: a ConstraintLayout root with a login button, a logo, a header, body
 * text and a privacy policy text view. inflate creates fragment_sso_login and passes the result to
 * bind. bind looks up the five children by ID and builds the holder, or throws a
 * NullPointerException naming the first ID it does not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class SsoLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnSSOLogin;

  @NonNull
  public final ImageView ivSsoLogo;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvSSOHeader;

  @NonNull
  public final TextView tvSSOText;

  /**
   * The constructor stores the views as given and runs no checks; bind is where their presence is
   * enforced.
   */
  public SsoLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSSOLogin,
      @NonNull ImageView ivSsoLogo, @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvSSOHeader,
      @NonNull TextView tvSSOText) {
    this.rootView = rootView;
    this.btnSSOLogin = btnSSOLogin;
    this.ivSsoLogo = ivSsoLogo;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvSSOHeader = tvSSOHeader;
    this.tvSSOText = tvSSOText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SsoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching the view. The addView call
    // below then attaches it, so a true flag requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_sso_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind works the same on a detached root and a just-attached one, because its lookups search
    // the root's children rather than the parent.
    return bind(root);
  }

  @NonNull
  public static SsoLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSSOLogin;
      Button btnSSOLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnSSOLogin == null) {
        break missingId;
      }

      id = R.id.ivSsoLogo;
      ImageView ivSsoLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSsoLogo == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvSSOHeader;
      TextView tvSSOHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSSOHeader == null) {
        break missingId;
      }

      id = R.id.tvSSOText;
      TextView tvSSOText = ViewBindings.findChildViewById(rootView, id);
      if (tvSSOText == null) {
        break missingId;
      }

      // The root is cast last, so a missing child is reported before a wrong root type.
      return new SsoLoginBinding((ConstraintLayout) rootView, btnSSOLogin, ivSsoLogo,
          tvPrivacyPolicy, tvSSOHeader, tvSSOText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
