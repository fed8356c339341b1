/*
 * Binds a view tree rooted at a RelativeLayout that holds an ImageView and a TextView, both found
 * by id in bind. A missing one raises a NullPointerException naming it. getMuteHintText returns
 * the same TextView object as the public field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class MuteHintBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView questionMark;

  @NonNull
  public final TextView tvMutePushHint;

  public MuteHintBinding(@NonNull RelativeLayout rootView, @NonNull ImageView questionMark,
      @NonNull TextView tvMutePushHint) {
    this.rootView = rootView;
    this.questionMark = questionMark;
    this.tvMutePushHint = tvMutePushHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be an already inflated RelativeLayout, or the cast at the return throws
   * ClassCastException. question_mark is checked before tv_mute_push_hint, so that order decides
   * which id a failure names.
   */
  @NonNull
  public static MuteHintBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set so it can be reported.
    int id;
    missingId: {
      id = R.id.question_mark;
      ImageView questionMark = ViewBindings.findChildViewById(rootView, id);
      if (questionMark == null) {
        break missingId;
      }

      id = R.id.tv_mute_push_hint;
      TextView tvMutePushHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMutePushHint == null) {
        break missingId;
      }

      return new MuteHintBinding((RelativeLayout) rootView, questionMark, tvMutePushHint);
    }
    // getResourceName turns the numeric id back into its full resource name, so the message ends
    // in id/question_mark rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The hint under the name the alerts settings read it by. */
  @NonNull
  public TextView getMuteHintText() {
    return tvMutePushHint;
  }
}
