/*
 * Holds typed references to the views of the fragment_about layout. inflate builds the view tree
 * and hands it to bind, which looks up each required child by id and wraps the nested about-us
 * section in an AboutUsBinding. bind either returns a fully populated instance or throws a
 * NullPointerException naming the first id it could not find, so callers never get a half-filled
 * binding. All fields are final and set once in the constructor, and getRoot returns the same
 * LinearLayout that bind was given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rendarel.android.R;
import com.rendarel.android.ui.EditTextWithOverflowHint;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AboutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Built by AboutUsBinding.bind from the view with id aboutUsLayout, so that section's own five
   * text views are checked when this binding is created.
   */
  @NonNull
  public final AboutUsBinding aboutUsSection;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditTextWithOverflowHint comments;

  @NonNull
  public final EditTextWithOverflowHint email;

  @NonNull
  public final EditTextWithOverflowHint name;

  @NonNull
  public final EditTextWithOverflowHint organization;

  @NonNull
  public final EditTextWithOverflowHint phone;

  public AboutBinding(@NonNull LinearLayout rootView, @NonNull AboutUsBinding aboutUsSection,
      @NonNull Button submitButton, @NonNull EditTextWithOverflowHint comments,
      @NonNull EditTextWithOverflowHint email, @NonNull EditTextWithOverflowHint name,
      @NonNull EditTextWithOverflowHint organization, @NonNull EditTextWithOverflowHint phone) {
    this.rootView = rootView;
    this.aboutUsSection = aboutUsSection;
    this.submitButton = submitButton;
    this.comments = comments;
    this.email = email;
    this.name = name;
    this.organization = organization;
    this.phone = phone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * addView.
   */
  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses the parent for layout parameters, but returns
    // the new root itself, so bind receives the layout's root rather than the parent. The view is
    // attached separately just below.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named below.
    int id;
    // Each lookup sets id first, and a null result breaks out of the block so the shared code
    // after it reports that id. For example, if et_email is missing, id still holds R.id.et_email
    // when the break runs.
    missingId: {
      id = R.id.aboutUsLayout;
      View aboutUsLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsLayout == null) {
        break missingId;
      }
      // A missing view inside the about-us section throws from AboutUsBinding.bind with that
      // section's id, before the submit button and text fields here are checked.
      AboutUsBinding binding_aboutUsSection = AboutUsBinding.bind(aboutUsLayout);

      id = R.id.btn_submit;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.et_comments;
      EditTextWithOverflowHint comments = (EditTextWithOverflowHint) ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditTextWithOverflowHint email = (EditTextWithOverflowHint) ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditTextWithOverflowHint name = (EditTextWithOverflowHint) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.et_organization;
      EditTextWithOverflowHint organization = (EditTextWithOverflowHint) ViewBindings.findChildViewById(rootView, id);
      if (organization == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditTextWithOverflowHint phone = (EditTextWithOverflowHint) ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root type fails this cast with a
      // ClassCastException rather than the missing-view error.
      return new AboutBinding((LinearLayout) rootView, binding_aboutUsSection, submitButton,
          comments, email, name, organization, phone);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
