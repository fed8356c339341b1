/*
 * Wraps the fragment_basic_bottom_sheet layout: a ScrollView root holding an arrow image, a close
 * text, a title and a FrameLayout container. inflate creates the layout, optionally adds it to a
 * parent, and hands the new root to bind. bind looks up the four children by id and throws a
 * NullPointerException naming the first one missing. Callers either use inflate or pass an already
 * inflated root straight to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class BasicBottomSheetBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView btnArrowDown;

  /**
   * A TextView here, so click handling and styling go through text view APIs rather than an image.
   */
  @NonNull
  public final TextView btnClose;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView title;

  public BasicBottomSheetBinding(@NonNull ScrollView rootView, @NonNull ImageView btnArrowDown,
      @NonNull TextView btnClose, @NonNull FrameLayout container, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnArrowDown = btnArrowDown;
    this.btnClose = btnClose;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view. The add happens below only on request, so the view is never added
    // twice.
    View root = inflater.inflate(R.layout.fragment_basic_bottom_sheet, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null even though it is marked @Nullable; a
      // null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicBottomSheetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btnArrowDown;
      ImageView btnArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (btnArrowDown == null) {
        break missingId;
      }

      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ScrollView.
      return new BasicBottomSheetBinding((ScrollView) rootView, btnArrowDown, btnClose, container,
          title);
    }
    // For example, if btnClose is absent, id is still the btnClose id, and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
