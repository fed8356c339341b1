/*
 * Wraps the five text views of the about-us section found under a given root. AboutBinding.bind
 * builds it from its aboutUsLayout view, and it can also be used on its own. There is no inflate
 * method here, so the caller supplies an already inflated view whose type must be LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AboutUsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView aboutUs;

  @NonNull
  public final TextView aboutUsTitle;

  @NonNull
  public final TextView currentUse;

  @NonNull
  public final TextView currentUseTitle;

  @NonNull
  public final TextView currentUseVersion;

  /**
   * Stores references only and checks no argument, so the null checks are done in bind.
   */
  public AboutUsBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutUs,
      @NonNull TextView aboutUsTitle, @NonNull TextView currentUse,
      @NonNull TextView currentUseTitle, @NonNull TextView currentUseVersion) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.aboutUsTitle = aboutUsTitle;
    this.currentUse = currentUse;
    this.currentUseTitle = currentUseTitle;
    this.currentUseVersion = currentUseVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutUsBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named below.
    int id;
    // Five required views are checked in field order. The first null result from a lookup stops the
    // checks.
    missingId: {
      id = R.id.tv_about_us;
      TextView aboutUs = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.tv_about_us_title;
      TextView aboutUsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutUsTitle == null) {
        break missingId;
      }

      id = R.id.tv_current_use;
      TextView currentUse = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentUse == null) {
        break missingId;
      }

      id = R.id.tv_current_use_title;
      TextView currentUseTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentUseTitle == null) {
        break missingId;
      }

      id = R.id.tv_current_use_version;
      TextView currentUseVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentUseVersion == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root is cast to LinearLayout, so a
      // different root type throws ClassCastException.
      return new AboutUsBinding((LinearLayout) rootView, aboutUs, aboutUsTitle, currentUse,
          currentUseTitle, currentUseVersion);
    }
    // id still holds the lookup that failed, for example R.id.tv_current_use when that view is
    // absent, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
