/*
 * Keeps references to the views of the app update layout under a ConstraintLayout root: two
 * buttons, an image, a ConstraintLayout Group and three text views. inflate creates the tree from
 * R.layout.fragment_app_update and passes its root to bind. bind checks seven ids in a fixed order
 * and stops at the first one that is absent, throwing a NullPointerException that names it. The
 * constructor only stores the found views in final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppUpdateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button upgradeButton;

  @NonNull
  public final Button useThisVersionButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Group sendLoginLinkGroup;

  @NonNull
  public final TextView upgradeTimeText;

  @NonNull
  public final TextView upgradeTimeHintText;

  @NonNull
  public final TextView downloadLinkHintText;

  public AppUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull Button upgradeButton,
      @NonNull Button useThisVersionButton, @NonNull ImageView imageView,
      @NonNull Group sendLoginLinkGroup, @NonNull TextView upgradeTimeText,
      @NonNull TextView upgradeTimeHintText, @NonNull TextView downloadLinkHintText) {
    this.rootView = rootView;
    this.upgradeButton = upgradeButton;
    this.useThisVersionButton = useThisVersionButton;
    this.imageView = imageView;
    this.sendLoginLinkGroup = sendLoginLinkGroup;
    this.upgradeTimeText = upgradeTimeText;
    this.upgradeTimeHintText = upgradeTimeHintText;
    this.downloadLinkHintText = downloadLinkHintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root itself rather than the parent, and the parent,
    // if given, still provides layout params. Attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_app_update, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppUpdateBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing.
    int id;
    // The labeled block is left either by the final return or by a break. A break skips the
    // construction entirely and falls through to the exception below.
    missingId: {
      id = R.id.btnUpgrade;
      Button upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      id = R.id.btnUseThisVersion;
      Button useThisVersionButton = ViewBindings.findChildViewById(rootView, id);
      if (useThisVersionButton == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.sendLoginLinkGroup;
      Group sendLoginLinkGroup = ViewBindings.findChildViewById(rootView, id);
      if (sendLoginLinkGroup == null) {
        break missingId;
      }

      id = R.id.tvTimeUpgrade;
      TextView upgradeTimeText = ViewBindings.findChildViewById(rootView, id);
      if (upgradeTimeText == null) {
        break missingId;
      }

      id = R.id.tvTimeUpgradeHint;
      TextView upgradeTimeHintText = ViewBindings.findChildViewById(rootView, id);
      if (upgradeTimeHintText == null) {
        break missingId;
      }

      id = R.id.tvUpgradeDownloadLinkHint;
      TextView downloadLinkHintText = ViewBindings.findChildViewById(rootView, id);
      if (downloadLinkHintText == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all seven lookups, so a root of another type throws
      // ClassCastException only once every child was found.
      return new AppUpdateBinding((ConstraintLayout) rootView, upgradeButton, useThisVersionButton,
          imageView, sendLoginLinkGroup, upgradeTimeText, upgradeTimeHintText,
          downloadLinkHintText);
    }
    // Example: if only tvTimeUpgradeHint is absent, the first five lookups succeed, id stays
    // R.id.tvTimeUpgradeHint, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
