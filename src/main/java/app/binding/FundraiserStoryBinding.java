/*
 * Binds the fundraiser story block: bind finds the story EditText by ID etFundraiserStory under a
 * LinearLayout root, or throws a NullPointerException naming that ID.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class FundraiserStoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText storyInput;

  public FundraiserStoryBinding(@NonNull LinearLayout rootView, @NonNull EditText storyInput) {
    this.rootView = rootView;
    this.storyInput = storyInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FundraiserStoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etFundraiserStory;
      EditText storyInput = ViewBindings.findChildViewById(rootView, id);
      if (storyInput == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new FundraiserStoryBinding((LinearLayout) rootView, storyInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
