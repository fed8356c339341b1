/*
 * Binds the genetics start screen under a TopAlertView root: a phone registration button, a layout
 * guideline, a logo, and title, subtitle and terms text. inflate creates the tree and passes the
 * root to bind, which looks up six children in order and throws, naming the first one absent. The
 * root also doubles as alertView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;
import com.rendarel.android.ui.TopAlertView;

public final class StartGeneticsBinding implements ViewBinding {
  @NonNull
  public final TopAlertView root;

  @NonNull
  public final MaterialButton btnRegisterWithPhone;

  /**
   * A ConstraintLayout Guideline, which must carry its id in the layout because bind requires it
   * like any other child.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView startLogo;

  @NonNull
  public final TopAlertView alertView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView termsGenetics;

  public StartGeneticsBinding(@NonNull TopAlertView root,
      @NonNull MaterialButton btnRegisterWithPhone, @NonNull Guideline guideline,
      @NonNull ImageView startLogo, @NonNull TopAlertView alertView, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull TextView termsGenetics) {
    this.root = root;
    this.btnRegisterWithPhone = btnRegisterWithPhone;
    this.guideline = guideline;
    this.startLogo = startLogo;
    this.alertView = alertView;
    this.subtitle = subtitle;
    this.title = title;
    this.termsGenetics = termsGenetics;
  }

  @Override
  @NonNull
  public TopAlertView getRoot() {
    return root;
  }

  @NonNull
  public static StartGeneticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartGeneticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root rather than the parent, because attach is false; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_start_genetics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartGeneticsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report its name.
    int id;
    missingId: {
      id = R.id.btn_register_with_phone;
      MaterialButton btnRegisterWithPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterWithPhone == null) {
        break missingId;
      }

      // Written with the fully qualified R class, which is the same R imported above.
      id = com.rendarel.android.R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.startLogo;
      ImageView startLogo = ViewBindings.findChildViewById(rootView, id);
      if (startLogo == null) {
        break missingId;
      }

      // Cast, not looked up, since the search covers only descendants of rootView. A root that is
      // not a TopAlertView fails here, before subtitle, title and terms are checked.
      TopAlertView alertView = (TopAlertView) rootView;

      id = R.id.tv_start_page_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tv_start_page_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_terms_and_conditions_genetics;
      TextView termsGenetics = ViewBindings.findChildViewById(rootView, id);
      if (termsGenetics == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so root and alertView hold the same object.
      return new StartGeneticsBinding((TopAlertView) rootView, btnRegisterWithPhone, guideline,
          startLogo, alertView, subtitle, title, termsGenetics);
    }
    // For example, a missing title leaves id at tv_start_page_title, whose resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
