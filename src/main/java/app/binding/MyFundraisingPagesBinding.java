/*
 * Binds a ConstraintLayout root with a single text view. bind uses one direct check instead of a
 * labeled block and throws a NullPointerException naming tvMyFundraisingPages if that view is
 * missing.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyFundraisingPagesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView myFundraisingPages;

  public MyFundraisingPagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView myFundraisingPages) {
    this.rootView = rootView;
    this.myFundraisingPages = myFundraisingPages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyFundraisingPagesBinding bind(@NonNull View rootView) {
    int id = R.id.tvMyFundraisingPages;
    TextView myFundraisingPages = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (myFundraisingPages == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout; the text view lookup has already succeeded here.
    return new MyFundraisingPagesBinding((ConstraintLayout) rootView, myFundraisingPages);
  }
}
