/*
 * Binds an already inflated fundraiser prompt: the outer linear layout, a constraint layout, an
 * icon, a title, a hint text and a nested binding for an included create-page button. Only bind is
 * offered, so the caller supplies the root view. Each child is searched by id in a fixed order,
 * and the first one missing ends the search with a NullPointerException naming its resource.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class BecomeFundraiserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * This field is the binding of an included layout, not a plain view; it is built from the view
   * found under createPageButtonComponent.
   */
  @NonNull
  public final CreateFundraisingPageBinding createPageButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView hint;

  public BecomeFundraiserBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull CreateFundraisingPageBinding createPageButton,
      @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView hint) {
    this.rootView = rootView;
    this.layout = layout;
    this.createPageButton = createPageButton;
    this.icon = icon;
    this.title = title;
    this.hint = hint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BecomeFundraiserBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id at the first view that was not found.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are absent; the constraint
      // layout is checked first.
      id = R.id.clBecomeFundraiser;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.createPageButtonComponent;
      View createPageButton = ViewBindings.findChildViewById(rootView, id);
      if (createPageButton == null) {
        break missingId;
      }
      // The nested bind runs its own lookups inside the included view and can throw for its own
      // missing ids before the icon, title and hint are searched.
      CreateFundraisingPageBinding binding_createPageButton = CreateFundraisingPageBinding.bind(createPageButton);

      id = R.id.ivBecomeFundraiser;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvBecomeFundraiser;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvCreateFundraisingPageHint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      return new BecomeFundraiserBinding((LinearLayout) rootView, layout, binding_createPageButton,
          icon, title, hint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
