/*
 * Wraps a layout whose FrameLayout root holds one required WebView, giving callers a typed
 * reference to it. Both inflate forms end in bind. bind throws a NullPointerException naming the
 * webView id if that view is absent, or a ClassCastException if the root is not a FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditRecurringDonationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final WebView webView;

  public EditRecurringDonationBinding(@NonNull FrameLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditRecurringDonationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached and without parent layout params, ready to
    // be set as content by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditRecurringDonationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root rather than the parent. The addView below
    // does any attaching.
    View root = inflater.inflate(R.layout.activity_edit_recurring_donation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditRecurringDonationBinding bind(@NonNull View rootView) {
    // Breaks out when the required view is missing.
    int id;
    missingId: {
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only if the WebView was found; the FrameLayout cast can still fail for a root of
      // another type.
      return new EditRecurringDonationBinding((FrameLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
