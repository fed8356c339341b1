/*
 * Binds a form label row: a LinearLayout root with an ImageView and a TextView. bind looks up the
 * two ids in order and returns the binding, or throws naming the first id absent from the tree.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormLabelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivLabelHelp;

  @NonNull
  public final TextView tvFormLabel;

  public FormLabelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLabelHelp,
      @NonNull TextView tvFormLabel) {
    this.rootView = rootView;
    this.ivLabelHelp = ivLabelHelp;
    this.tvFormLabel = tvFormLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormLabelBinding bind(@NonNull View rootView) {
    int id;
    // If ivLabelHelp is missing, the block exits before tvFormLabel is checked, so the error names
    // only ivLabelHelp even when both views are absent.
    missingId: {
      id = R.id.ivLabelHelp;
      ImageView ivLabelHelp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLabelHelp == null) {
        break missingId;
      }

      id = R.id.tvFormLabel;
      TextView tvFormLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFormLabel == null) {
        break missingId;
      }

      // ClassCastException results here if the root passed in is not a LinearLayout.
      return new FormLabelBinding((LinearLayout) rootView, ivLabelHelp, tvFormLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
