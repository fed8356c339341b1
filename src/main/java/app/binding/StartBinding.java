/*
 * Binds the start screen under a TopAlertView root: a phone registration button, a terms checkbox
 * with its container and labels, a logo, a view pager with a page indicator, and a text label.
 * inflate builds the tree, and bind resolves the children by id in order, stopping at the first
 * missing one with a NullPointerException. The root is exposed twice, as root and as alertView, so
 * both fields refer to the same TopAlertView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;
import com.rendarel.android.ui.TopAlertView;
import com.viewpagerindicator.CirclePageIndicator;

public final class StartBinding implements ViewBinding {
  @NonNull
  public final TopAlertView root;

  @NonNull
  public final MaterialButton btnRegisterWithPhone;

  @NonNull
  public final CheckBox cbTermsAccept;

  @NonNull
  public final FrameLayout flCheckTermsContainer;

  @NonNull
  public final LinearLayout llTerms;

  @NonNull
  public final ImageView startLogo;

  @NonNull
  public final ViewPager startVp;

  @NonNull
  public final CirclePageIndicator startVpIndicator;

  /**
   * The same object as root, obtained by casting rather than by lookup.
   */
  @NonNull
  public final TopAlertView alertView;

  @NonNull
  public final TextView tvAssetManagement;

  @NonNull
  public final TextView tvTermsAndConditionsText;

  @NonNull
  public final TextView tvTermsLabel;

  public StartBinding(@NonNull TopAlertView root, @NonNull MaterialButton btnRegisterWithPhone,
      @NonNull CheckBox cbTermsAccept, @NonNull FrameLayout flCheckTermsContainer,
      @NonNull LinearLayout llTerms, @NonNull ImageView startLogo, @NonNull ViewPager startVp,
      @NonNull CirclePageIndicator startVpIndicator, @NonNull TopAlertView alertView,
      @NonNull TextView tvAssetManagement, @NonNull TextView tvTermsAndConditionsText,
      @NonNull TextView tvTermsLabel) {
    this.root = root;
    this.btnRegisterWithPhone = btnRegisterWithPhone;
    this.cbTermsAccept = cbTermsAccept;
    this.flCheckTermsContainer = flCheckTermsContainer;
    this.llTerms = llTerms;
    this.startLogo = startLogo;
    this.startVp = startVp;
    this.startVpIndicator = startVpIndicator;
    this.alertView = alertView;
    this.tvAssetManagement = tvAssetManagement;
    this.tvTermsAndConditionsText = tvTermsAndConditionsText;
    this.tvTermsLabel = tvTermsLabel;
  }

  @Override
  @NonNull
  public TopAlertView getRoot() {
    return root;
  }

  @NonNull
  public static StartBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching mean the returned root is detached and has no parent layout
    // parameters applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false, so the inflater returns the TopAlertView root instead of the parent; a
    // parent, when given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    // Requires a non-null parent; a null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report its name.
    int id;
    // The ids here mix snake_case and camelCase names. Each is tried in turn, and the first
    // missing one leaves its id for the error below.
    missingId: {
      id = R.id.btn_register_with_phone;
      MaterialButton btnRegisterWithPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterWithPhone == null) {
        break missingId;
      }

      id = R.id.cb_terms_accept;
      CheckBox cbTermsAccept = ViewBindings.findChildViewById(rootView, id);
      if (cbTermsAccept == null) {
        break missingId;
      }

      id = R.id.fl_check_terms_container;
      FrameLayout flCheckTermsContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCheckTermsContainer == null) {
        break missingId;
      }

      id = R.id.ll_terms;
      LinearLayout llTerms = ViewBindings.findChildViewById(rootView, id);
      if (llTerms == null) {
        break missingId;
      }

      id = R.id.startLogo;
      ImageView startLogo = ViewBindings.findChildViewById(rootView, id);
      if (startLogo == null) {
        break missingId;
      }

      id = R.id.start_vp;
      ViewPager startVp = ViewBindings.findChildViewById(rootView, id);
      if (startVp == null) {
        break missingId;
      }

      id = R.id.start_vp_indicator;
      CirclePageIndicator startVpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (startVpIndicator == null) {
        break missingId;
      }

      // The alert view is the root itself, which the child lookup cannot return, so it is cast.
      // The cast sits between lookups, so a wrong root type fails with ClassCastException before
      // the later ids are checked.
      TopAlertView alertView = (TopAlertView) rootView;

      id = R.id.tvAssetManagement;
      TextView tvAssetManagement = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetManagement == null) {
        break missingId;
      }

      id = R.id.tv_terms_and_conditions_text;
      TextView tvTermsAndConditionsText = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndConditionsText == null) {
        break missingId;
      }

      id = R.id.tv_terms_label;
      TextView tvTermsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsLabel == null) {
        break missingId;
      }

      // The root is passed twice, once as root and once as alertView.
      return new StartBinding((TopAlertView) rootView, btnRegisterWithPhone, cbTermsAccept,
          flCheckTermsContainer, llTerms, startLogo, startVp, startVpIndicator, alertView,
          tvAssetManagement, tvTermsAndConditionsText, tvTermsLabel);
    }
    // Reached only after a break. For example, a missing tv_terms_label leaves id at that value
    // after all the earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
