/*
 * Binds a registration prompt in a ConstraintLayout: a bottom guideline, a register button, a key
 * image and two text views. bind looks up the five children by ID in a fixed order and passes them
 * with the root to the constructor. It throws a NullPointerException naming the first ID that
 * yields no view. getRoot returns the ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RegisterPromptBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Guideline draws nothing; keeping a reference lets code read or move the line that other
   * views are constrained to.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final MaterialButton btnRegisterNow;

  @NonNull
  public final ImageView ivMonitorKey;

  @NonNull
  public final TextView requireRegisterText;

  @NonNull
  public final TextView swipeRightToLeftText;

  public RegisterPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull MaterialButton btnRegisterNow,
      @NonNull ImageView ivMonitorKey, @NonNull TextView requireRegisterText,
      @NonNull TextView swipeRightToLeftText) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.btnRegisterNow = btnRegisterNow;
    this.ivMonitorKey = ivMonitorKey;
    this.requireRegisterText = requireRegisterText;
    this.swipeRightToLeftText = swipeRightToLeftText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterPromptBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so at a break it holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.bottomGuideline;
      // Only the first missing ID is reported, because the break skips all remaining lookups.
      Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.btnRegisterNow;
      MaterialButton btnRegisterNow = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterNow == null) {
        break missingId;
      }

      id = R.id.ivMonitorKey;
      ImageView ivMonitorKey = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMonitorKey == null) {
        break missingId;
      }

      id = R.id.requireRegisterText;
      TextView requireRegisterText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (requireRegisterText == null) {
        break missingId;
      }

      id = R.id.swipeRightToLeftText;
      TextView swipeRightToLeftText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (swipeRightToLeftText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, and it runs only after every lookup has
      // succeeded.
      return new RegisterPromptBinding((ConstraintLayout) rootView, bottomGuideline, btnRegisterNow,
          ivMonitorKey, requireRegisterText, swipeRightToLeftText);
    }
    // Example: if btnRegisterNow is absent, id is R.id.btnRegisterNow, and the message ends with
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
