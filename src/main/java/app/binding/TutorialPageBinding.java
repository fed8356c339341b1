/*
 * Binds the layout fragment_tutorial_page: a FrameLayout root with an ImageView, a PlayerView from
 * ExoPlayer and a LinearLayout. inflate creates the tree and passes its root to bind. bind finds
 * the three children in order and throws naming the first missing id. The root appears twice, as
 * rootView and tutorialPageContainer, and both are set from the view passed to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.PlayerView;
import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TutorialPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final LinearLayout retryBtn;

  // The root layout itself, exposed under its own field.
  @NonNull
  public final FrameLayout tutorialPageContainer;

  public TutorialPageBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull PlayerView playerView, @NonNull LinearLayout retryBtn,
      @NonNull FrameLayout tutorialPageContainer) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.playerView = playerView;
    this.retryBtn = retryBtn;
    this.tutorialPageContainer = tutorialPageContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the page root. If attachToParent is true, the
    // caller must pass a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_tutorial_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.retryBtn;
      LinearLayout retryBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      // This value comes from the root itself rather than from a lookup, so it needs no null check
      // and cannot trigger the missing-view error. It is the same object that is stored in
      // rootView.
      FrameLayout tutorialPageContainer = (FrameLayout) rootView;

      return new TutorialPageBinding((FrameLayout) rootView, imageView, playerView, retryBtn,
          tutorialPageContainer);
    }
    // Only the three child lookups can lead here. For example, if retryBtn is absent, id holds
    // R.id.retryBtn, while imageView and playerView were already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
