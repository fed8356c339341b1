/*
 * Binds the start_activity_page layout: a FrameLayout root with a background image, a title and a
 * subtitle. inflate creates the page, optionally adds it to a parent, and passes the new root to
 * bind. bind looks up the three children by their snake_case ids and throws a NullPointerException
 * naming the first one missing. A pager or list can call inflate once per page.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class StartPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivStartPageBackground;

  @NonNull
  public final TextView tvStartPageSubtitle;

  @NonNull
  public final TextView tvStartPageTitle;

  public StartPageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivStartPageBackground,
      @NonNull TextView tvStartPageSubtitle, @NonNull TextView tvStartPageTitle) {
    this.rootView = rootView;
    this.ivStartPageBackground = ivStartPageBackground;
    this.tvStartPageSubtitle = tvStartPageSubtitle;
    this.tvStartPageTitle = tvStartPageTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only gives layout params; the optional add below keeps the view
    // from being added twice.
    View root = inflater.inflate(R.layout.start_activity_page, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException
      // despite @Nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartPageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The ids are snake_case, for example iv_start_page_background feeding
      // ivStartPageBackground, so renaming a field does not change which id is looked up.
      id = R.id.iv_start_page_background;
      ImageView ivStartPageBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivStartPageBackground == null) {
        break missingId;
      }

      // The subtitle is checked before the title, so when both are absent the error names
      // tv_start_page_subtitle.
      id = R.id.tv_start_page_subtitle;
      TextView tvStartPageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPageSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_start_page_title;
      TextView tvStartPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPageTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the page root is not a FrameLayout.
      return new StartPageBinding((FrameLayout) rootView, ivStartPageBackground,
          tvStartPageSubtitle, tvStartPageTitle);
    }
    // For example, with only tv_start_page_title missing, id holds that id and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
