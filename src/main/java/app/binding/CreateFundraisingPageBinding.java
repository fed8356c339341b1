/*
 * Wraps a ConstraintLayout that holds a create-fundraising-page button. Only bind exists, so the
 * view tree must be created elsewhere and handed in.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

public final class CreateFundraisingPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialButton btnCreateFundraisingPage;

  /**
   * Refers to the same view object as root.
   */
  @NonNull
  public final ConstraintLayout layout;

  public CreateFundraisingPageBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialButton btnCreateFundraisingPage, @NonNull ConstraintLayout layout) {
    this.root = root;
    this.btnCreateFundraisingPage = btnCreateFundraisingPage;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CreateFundraisingPageBinding bind(@NonNull View rootView) {
    // With only one required child, the lookup and failure check are inline rather than in a
    // labeled block. If the button is absent, the exception names btnCreateFundraisingPage.
    MaterialButton btnCreateFundraisingPage = ViewBindings.findChildViewById(rootView, R.id.btnCreateFundraisingPage);
    if (btnCreateFundraisingPage == null) {
      String missingId = rootView.getResources().getResourceName(R.id.btnCreateFundraisingPage);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs after the button check, so a missing button is reported before a wrong root
    // type.
    ConstraintLayout layout = (ConstraintLayout) rootView;

    return new CreateFundraisingPageBinding(
        (ConstraintLayout) rootView, btnCreateFundraisingPage, layout);
  }
}
