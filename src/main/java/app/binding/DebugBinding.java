/*
 * Keeps references to the views of the activity_debug layout under a ConstraintLayout root: an
 * apply button, a RadioGroup, six RadioButtons and two text views. Two inflate forms are offered;
 * the one-argument form delegates to the three-argument form with no parent. Both end in bind,
 * which looks up ten ids in a fixed order and throws a NullPointerException naming the first one
 * that is absent. The constructor just stores the found views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DebugBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button applyDebugSettingsButton;

  @NonNull
  public final RadioButton d1;

  @NonNull
  public final RadioButton d2;

  @NonNull
  public final RadioButton d3;

  @NonNull
  public final RadioButton prod;

  @NonNull
  public final RadioButton qa;

  @NonNull
  public final RadioGroup serverEndpoint;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final RadioButton uat;

  public DebugBinding(@NonNull ConstraintLayout rootView, @NonNull Button applyDebugSettingsButton,
      @NonNull RadioButton d1, @NonNull RadioButton d2, @NonNull RadioButton d3,
      @NonNull RadioButton prod, @NonNull RadioButton qa, @NonNull RadioGroup serverEndpoint,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull RadioButton uat) {
    this.rootView = rootView;
    this.applyDebugSettingsButton = applyDebugSettingsButton;
    this.d1 = d1;
    this.d2 = d2;
    this.d3 = d3;
    this.prod = prod;
    this.qa = qa;
    this.serverEndpoint = serverEndpoint;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.uat = uat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout params from a parent and is not
    // attached. The caller must place it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root rather than the parent, which is the view
    // bind expects.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing.
    int id;
    // Each lookup sets id first, so if several views are missing, only the earliest in this order
    // (btnApplyDebugSettings first, uat last) is reported.
    missingId: {
      id = R.id.btnApplyDebugSettings;
      Button applyDebugSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (applyDebugSettingsButton == null) {
        break missingId;
      }

      id = R.id.d1;
      RadioButton d1 = ViewBindings.findChildViewById(rootView, id);
      if (d1 == null) {
        break missingId;
      }

      id = R.id.d2;
      RadioButton d2 = ViewBindings.findChildViewById(rootView, id);
      if (d2 == null) {
        break missingId;
      }

      id = R.id.d3;
      RadioButton d3 = ViewBindings.findChildViewById(rootView, id);
      if (d3 == null) {
        break missingId;
      }

      id = R.id.prod;
      RadioButton prod = ViewBindings.findChildViewById(rootView, id);
      if (prod == null) {
        break missingId;
      }

      id = R.id.qa;
      RadioButton qa = ViewBindings.findChildViewById(rootView, id);
      if (qa == null) {
        break missingId;
      }

      id = R.id.serverEndpoint;
      RadioGroup serverEndpoint = ViewBindings.findChildViewById(rootView, id);
      if (serverEndpoint == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.uat;
      RadioButton uat = ViewBindings.findChildViewById(rootView, id);
      if (uat == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all ten lookups have passed.
      return new DebugBinding((ConstraintLayout) rootView, applyDebugSettingsButton, d1, d2, d3,
          prod, qa, serverEndpoint, textView4, textView5, uat);
    }
    // Example: if textView5 alone is absent, eight lookups succeed before it, id is left at
    // R.id.textView5, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
