/*
 * Binds a LinearLayout that holds two text views. bind is the only entry point and takes a view
 * the caller has already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class TwoMessagesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView firstMsg;

  @NonNull
  public final TextView secondMsg;

  public TwoMessagesBinding(@NonNull LinearLayout root, @NonNull TextView firstMsg,
      @NonNull TextView secondMsg) {
    this.root = root;
    this.firstMsg = firstMsg;
    this.secondMsg = secondMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TwoMessagesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report its name.
    int id;
    // Field names drop the TV suffix of the ids. firstMsgTV is checked before secondMsgTV, so when
    // both are missing only firstMsgTV is reported.
    missingId: {
      id = R.id.firstMsgTV;
      TextView firstMsg = ViewBindings.findChildViewById(rootView, id);
      if (firstMsg == null) {
        break missingId;
      }

      id = R.id.secondMsgTV;
      TextView secondMsg = ViewBindings.findChildViewById(rootView, id);
      if (secondMsg == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new TwoMessagesBinding((LinearLayout) rootView, firstMsg, secondMsg);
    }
    // Turns the id remembered at the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
