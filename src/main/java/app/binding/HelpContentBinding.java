/*
 * Binds a LinearLayout root holding one TextView, found under the id tv_help_content; that
 * spelling differs from the field name tvHelpContent. bind either returns the pair or throws
 * naming that id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HelpContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvHelpContent;

  public HelpContentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHelpContent) {
    this.rootView = rootView;
    this.tvHelpContent = tvHelpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_help_content;
      TextView tvHelpContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHelpContent == null) {
        break missingId;
      }

      return new HelpContentBinding((LinearLayout) rootView, tvHelpContent);
    }
    // Only reachable when the single lookup fails, so id here is R.id.tv_help_content and the
    // message names that resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
