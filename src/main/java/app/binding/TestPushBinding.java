/*
 * Keeps references to a MaterialButton, an icon and a hint text under a RelativeLayout root. bind
 * finds btn_test_msg, question_mark and tv_test_push_hint in that order, and throws a
 * NullPointerException naming the first id that is absent. The two getters at the end return the
 * button and the hint fields under second names. The icon is reachable only through its field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TestPushBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialButton testMessageButton;

  @NonNull
  public final ImageView questionMarkIcon;

  @NonNull
  public final TextView testPushHintText;

  public TestPushBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton testMessageButton, @NonNull ImageView questionMarkIcon,
      @NonNull TextView testPushHintText) {
    this.rootView = rootView;
    this.testMessageButton = testMessageButton;
    this.questionMarkIcon = questionMarkIcon;
    this.testPushHintText = testPushHintText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestPushBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_test_msg;
      MaterialButton testMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (testMessageButton == null) {
        break missingId;
      }

      id = R.id.question_mark;
      ImageView questionMarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (questionMarkIcon == null) {
        break missingId;
      }

      id = R.id.tv_test_push_hint;
      TextView testPushHintText = ViewBindings.findChildViewById(rootView, id);
      if (testPushHintText == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all three lookups pass, so a wrong root type
      // throws ClassCastException here.
      return new TestPushBinding((RelativeLayout) rootView, testMessageButton, questionMarkIcon,
          testPushHintText);
    }
    // Example: if only question_mark is absent, the button lookup succeeds, id is left at
    // R.id.question_mark, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The views under the names the alerts settings read them by. */
  @NonNull
  public MaterialButton getSendTestButton() {
    // Returns the testMessageButton field itself, so both names reach one view.
    return testMessageButton;
  }

  @NonNull
  public TextView getPushMessagesHintText() {
    // Same object as the testPushHintText field.
    return testPushHintText;
  }
}
